package unnamed;

/**
 * Second toast entry used by some screens; shows through {@link ToastUtil}.
 */
public class ToastUtils {

    public static void show(CharSequence msg) {
        ToastUtil.showText(msg);
    }

    public static void showShort(String msg) {
        ToastUtil.showText(msg);
    }
}

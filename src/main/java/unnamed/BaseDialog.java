package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Window;
import android.view.WindowManager;

import com.bramebex.readers.R;

/**
 * The app's dialog: no title, transparent window behind its own layout, dimmed backdrop.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.util_BaseDialog);
    }

    /**
     * Lets the dialog's window cover the whole screen, for dialogs whose layout draws its own
     * full-screen backdrop; in landscape ({@link Configuration#ORIENTATION_LANDSCAPE}) it is laid
     * out full screen and into the display cutout, as the landscape screens are.
     */
    public void setDialogBigParams(int orientation) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            WindowUtils.setCutoutMode(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        }
        window.setAttributes(lp);
    }
}

package unnamed;

import android.content.Context;

import com.bramebex.readers.R;

/**
 * A spinner shown while a request runs; it can't be dismissed by a tap outside.
 */
public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.util_dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}

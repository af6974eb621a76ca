/*
 * Builds and shows a non-cancelable confirm dialog with DialogX's CustomDialog, inflating the
 * dialog_confirm layout. It fills in the title, content and button text, then returns the dialog
 * that is already showing.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bramebex.readers.R;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;

public class DialogUtils {
    public static CustomDialog showConfirmDialog(Context activity, final String title, final String content, final String buttonText) {
        // The mask color is resolved from a color resource. The three strings are captured as
        // finals and bound in onBind once the custom layout is inflated.
        return CustomDialog.build().setMaskColor(ResourceUtils.getColor(activity, R.color.confirm_dialog_mask)).setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_confirm) {
            @Override
            public void onBind(CustomDialog customDialog, View view) {
                TextView titleText = view.findViewById(R.id.confirm_title);
                TextView contentText = view.findViewById(R.id.confirm_content);
                titleText.setText(title);
                contentText.setText(content);
                TextView sureText = view.findViewById(R.id.confirm_sure);
                sureText.setText(buttonText);
                // The dialog is built non-cancelable, so dismissing it from this button is the
                // only close action set up here.
                sureText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        customDialog.dismiss();
                    }
                });
            }
        }).setCancelable(false).show();
    }
}

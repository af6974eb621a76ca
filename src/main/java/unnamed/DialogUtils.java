package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;

public class DialogUtils {
    public static CustomDialog showConfirmDialog(Context activity, final String title, final String content, final String buttonText) {
        // The dialog is built and shown in one chain, and the shown dialog is returned. The mask
        // colour, layout and view ids come from resource ids.
        return CustomDialog.build().setMaskColor(ResourceUtils.getColor(activity, 2131099874)).setCustomView(new OnBindView<CustomDialog>(2131558548) {
            @Override
            public void onBind(CustomDialog customDialog, View view) {
                TextView textView = (TextView) view.findViewById(2131362250);
                TextView textView2 = (TextView) view.findViewById(2131362248);
                textView.setText(title);
                textView2.setText(content);
                TextView textView3 = (TextView) view.findViewById(2131362249);
                textView3.setText(buttonText);
                textView3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        customDialog.dismiss();
                    }
                });
            }
        }).setCancelable(false).show();
    }
}

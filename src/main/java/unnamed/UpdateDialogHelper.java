package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bramebex.readers.R;
import com.bramebex.readers.base.DataManager;
import com.bramebex.readers.entity.UpdateBean;

/**
 * The new-version dialog. updateStatus 1 is a required update: it has no "not now" and can't be cancelled.
 * Status 2 can be put off; "not now" stores the version so that it is not offered again.
 * "Update" opens the app's download address.
 */
public class UpdateDialogHelper {

    public static void show(final Activity activity, final UpdateBean bean) {
        final boolean required = bean.getUpdateStatus() == 1;
        CharSequence message = bean.getUpdateContent() == null ? "" : bean.getUpdateContent();
        TwoButtonDialog dialog = new TwoButtonDialog(activity, message,
                R.string.util_update_later, R.string.util_update_now) {
            @Override
            protected void onNegative() {
                DataManager.getInstance().setVersionHide(bean.getAppVersion());
            }

            @Override
            protected void onPositive() {
                if (bean.getApplicationUrl() != null) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getApplicationUrl())));
                }
            }
        };
        if (required) {
            dialog.findViewById(R.id.util_dialog_negative).setVisibility(View.GONE);
        }
        dialog.setCancelable(!required);
        dialog.show();
    }
}

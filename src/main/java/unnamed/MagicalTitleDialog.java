/*
 * Builds all its content in the constructor, filling name, star label, rating and icon, then wires
 * the close button and a dismiss hook. The hook reads dismissListener only when the dialog closes,
 * so setDismissListener may be called any time before that.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bramebex.readers.R;
import com.bumptech.glide.Glide;

/**
 * Announces a new magical title: its icon, name, star label and star count. Closing it runs the
 * dismiss listener.
 */
public class MagicalTitleDialog extends BaseDialog {
    private Runnable dismissListener;

    /**
     * sort is handed to the rating bar as its rating, so a sort of 3 fills three stars.
     */
    public MagicalTitleDialog(Context context, String name, String star, int sort, String icon) {
        super(context);
        setContentView(R.layout.util_dialog_magical_title);
        ((TextView) findViewById(R.id.util_magical_name)).setText(name);
        ((TextView) findViewById(R.id.util_magical_star)).setText(star);
        ((RatingBar) findViewById(R.id.util_magical_rating)).setRating(sort);
        ImageView iconView = findViewById(R.id.util_magical_icon);
        // With no icon URL no image load starts and the icon view keeps whatever its layout gives
        // it.
        if (!TextUtils.isEmpty(icon)) {
            Glide.with(context).load(icon).into(iconView);
        }
        findViewById(R.id.util_magical_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Fires on any dismissal, the close button included, so the listener runs whichever way
        // the dialog closes.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.run();
                }
            }
        });
    }

    public void setDismissListener(Runnable listener) {
        this.dismissListener = listener;
    }
}

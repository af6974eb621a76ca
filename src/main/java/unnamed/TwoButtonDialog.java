/*
 * The layout and both listeners are set in the constructor, so callers can reach the buttons right
 * after construction, for instance to hide one. Subclasses supply the two actions.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bramebex.readers.R;

/**
 * A message with a negative and a positive button; either button dismisses the dialog first.
 */
public abstract class TwoButtonDialog extends BaseDialog {

    /**
     * negativeText and positiveText are string resource ids for the button labels.
     */
    TwoButtonDialog(Context context, CharSequence message, int negativeText, int positiveText) {
        super(context);
        setContentView(R.layout.util_dialog_two_buttons);
        ((TextView) findViewById(R.id.util_dialog_message)).setText(message);
        TextView negative = findViewById(R.id.util_dialog_negative);
        TextView positive = findViewById(R.id.util_dialog_positive);
        negative.setText(negativeText);
        positive.setText(positiveText);
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is already gone when the subclass action runs.
                dismiss();
                onNegative();
            }
        });
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onPositive();
            }
        });
    }

    protected abstract void onNegative();

    protected abstract void onPositive();
}

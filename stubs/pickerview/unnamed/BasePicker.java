// Part of the Android-PickerView 4.1 stand-in (the renamed picker classes this project's code uses): shows
// a picker's layout at the bottom of the decor view it is given, over a backdrop, until dismissed.
package unnamed;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.R;
import com.contrarywind.view.WheelView;

abstract class BasePicker {

    protected final PickerConfig config;
    protected final View contentView;
    private final FrameLayout rootView;

    BasePicker(PickerConfig config) {
        this.config = config;
        rootView = new FrameLayout(config.context);
        rootView.setBackgroundColor(config.backgroundColor);
        // Taps on the backdrop are only swallowed here, while the library's picker, which is
        // cancelable by default, closes on them.
        rootView.setClickable(true);
        contentView = LayoutInflater.from(config.context).inflate(config.layoutId, rootView, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        rootView.addView(contentView, params);
        if (config.customLayoutListener != null) {
            config.customLayoutListener.customLayout(contentView);
        } else {
            bindDefaultLayout();
        }
    }

    /**
     * The buttons of the library's own layouts (pickerview_options, pickerview_time).
     */
    private void bindDefaultLayout() {
        TextView submit = contentView.findViewById(R.id.btnSubmit);
        TextView cancel = contentView.findViewById(R.id.btnCancel);
        TextView title = contentView.findViewById(R.id.tvTitle);
        if (config.submitText != null) {
            submit.setText(config.submitText);
        }
        if (config.cancelText != null) {
            cancel.setText(config.cancelText);
        }
        submit.setTextColor(config.submitColor);
        cancel.setTextColor(config.cancelColor);
        title.setText(config.title == null ? "" : config.title);
        title.setTextColor(config.titleTextColor);
        submit.setOnClickListener(v -> {
            confirmSelection();
            dismiss();
        });
        cancel.setOnClickListener(v -> {
            if (config.cancelClickListener != null) {
                config.cancelClickListener.onClick(v);
            }
            dismiss();
        });
    }

    /**
     * Gives a wheel the look set in the config.
     */
    protected void style(WheelView wheel, boolean cyclic, String label, boolean alphaGradient) {
        wheel.setItemsVisibleCount(config.itemsVisibleCount);
        wheel.setTextSize(config.textSizeCenter);
        wheel.setLineSpacingMultiplier(config.lineSpacingMultiplier);
        wheel.setTextColorCenter(config.textColorWheel);
        wheel.setTextColorOut(config.textColorOut);
        wheel.setDividerColor(config.dividerColorWheel);
        wheel.setDividerType(config.dividerType);
        wheel.setCyclic(cyclic);
        wheel.setLabel(label);
        wheel.setAlphaGradient(alphaGradient);
    }

    public void show() {
        if (!isShowing()) {
            // The picker appears and goes at once here, without the library's slide-in and
            // slide-out animations.
            config.decorView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (isShowing()) {
            config.decorView.removeView(rootView);
        }
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    /**
     * Hands the current selection to the picker's listener.
     */
    public abstract void confirmSelection();
}

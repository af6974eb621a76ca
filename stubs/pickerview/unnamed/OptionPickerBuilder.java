// Stand-in for Android-PickerView 4.1's OptionsPickerBuilder, under the name this project's code uses: sets
// up a PickerConfig for an OptionPicker.
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

public class OptionPickerBuilder {

    private final PickerConfig config = new PickerConfig(1);
    private boolean alphaGradient;

    public OptionPickerBuilder(Context context, OptionsSelectListener listener) {
        config.context = context;
        config.optionsSelectListener = listener;
    }

    /**
     * The colour behind the picker, over the screen.
     */
    public OptionPickerBuilder setBackgroundColor(int color) {
        config.backgroundColor = color;
        return this;
    }

    /**
     * The wheels' text size in sp.
     */
    public OptionPickerBuilder setContentTextSize(int size) {
        config.textSizeCenter = size;
        return this;
    }

    public OptionPickerBuilder setTextColorCenter(int color) {
        config.textColorWheel = color;
        return this;
    }

    public OptionPickerBuilder setTextColorOut(int color) {
        config.textColorOut = color;
        return this;
    }

    public OptionPickerBuilder setLineSpacingMultiplier(float multiplier) {
        config.lineSpacingMultiplier = multiplier;
        return this;
    }

    /**
     * The option shown first.
     */
    public OptionPickerBuilder setSelectOptions(int option1) {
        config.option1 = option1;
        return this;
    }

    /**
     * A layout of the caller's own, holding an options1 WheelView; listener binds its buttons.
     */
    public OptionPickerBuilder setLayoutRes(int layoutId, CustomLayoutListener listener) {
        config.layoutId = layoutId;
        config.customLayoutListener = listener;
        return this;
    }

    public OptionPickerBuilder setItemVisibleCount(int count) {
        config.itemsVisibleCount = count;
        return this;
    }

    public OptionPickerBuilder setDividerColor(int color) {
        config.dividerColorWheel = color;
        return this;
    }

    /**
     * The view the picker is shown in.
     */
    public OptionPickerBuilder setDecorView(ViewGroup decorView) {
        config.decorView = decorView;
        return this;
    }

    public OptionPickerBuilder setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
        return this;
    }

    public OptionPicker build() {
        return new OptionPicker(config, alphaGradient);
    }
}

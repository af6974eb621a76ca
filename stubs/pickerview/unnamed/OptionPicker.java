// Stand-in for Android-PickerView 4.1's OptionsPickerView, under the name this project's code uses: one
// wheel of options (the layout's options1); confirmSelection gives its index to the OptionsSelectListener.
package unnamed;

import com.bigkoo.pickerview.R;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionPicker extends BasePicker {

    private final WheelView wheel;

    OptionPicker(PickerConfig config, boolean alphaGradient) {
        super(config);
        wheel = contentView.findViewById(R.id.options1);
        style(wheel, config.optionCyclic1, config.optionLabel1, alphaGradient);
    }

    /**
     * The options of the wheel; the one set with setSelectOptions is shown first.
     */
    public void setPicker(List<String> options) {
        wheel.setItems(options);
        wheel.setCurrentItem(config.option1);
    }

    @Override
    public void confirmSelection() {
        if (config.optionsSelectListener != null) {
            config.optionsSelectListener.onOptionsSelect(wheel.getCurrentItem(), 0, 0, null);
        }
    }
}

// Stand-in for Android-PickerView 4.1's TimePickerBuilder, under the name this project's code uses: sets up a
// PickerConfig for a DatePicker.
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class DatePickerBuilder {

    private final PickerConfig config = new PickerConfig(2);
    private boolean alphaGradient;

    public DatePickerBuilder(Context context, OnDateSelectedListener listener) {
        config.context = context;
        config.timeSelectListener = listener;
    }

    /**
     * The colour behind the picker, over the screen.
     */
    public DatePickerBuilder setBackgroundColor(int color) {
        config.backgroundColor = color;
        return this;
    }

    /**
     * The date shown first.
     */
    public DatePickerBuilder setDate(Calendar date) {
        config.date = date;
        return this;
    }

    /**
     * The first and last date that can be picked.
     */
    public DatePickerBuilder setRangeDate(Calendar startDate, Calendar endDate) {
        config.startDate = startDate;
        config.endDate = endDate;
        return this;
    }

    /**
     * The wheels' text size in sp.
     */
    public DatePickerBuilder setContentTextSize(int size) {
        config.textSizeCenter = size;
        return this;
    }

    public DatePickerBuilder setLineSpacingMultiplier(float multiplier) {
        config.lineSpacingMultiplier = multiplier;
        return this;
    }

    public DatePickerBuilder setTextColorCenter(int color) {
        config.textColorWheel = color;
        return this;
    }

    public DatePickerBuilder setDividerType(WheelView.DividerType dividerType) {
        config.dividerType = dividerType;
        return this;
    }

    public DatePickerBuilder setDividerColor(int color) {
        config.dividerColorWheel = color;
        return this;
    }

    public DatePickerBuilder setTextColorOut(int color) {
        config.textColorOut = color;
        return this;
    }

    /**
     * A layout of the caller's own, holding year, month, day, hour, min and second WheelViews;
     * listener binds its buttons.
     */
    public DatePickerBuilder setLayoutRes(int layoutId, CustomLayoutListener listener) {
        config.layoutId = layoutId;
        config.customLayoutListener = listener;
        return this;
    }

    /**
     * The view the picker is shown in.
     */
    public DatePickerBuilder setDecorView(ViewGroup decorView) {
        config.decorView = decorView;
        return this;
    }

    public DatePickerBuilder setItemVisibleCount(int count) {
        config.itemsVisibleCount = count;
        return this;
    }

    /**
     * Which of year, month, day, hours, minutes and seconds are shown.
     */
    public DatePickerBuilder setType(boolean[] type) {
        config.typeFlags = type;
        return this;
    }

    public DatePickerBuilder setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
        return this;
    }

    public DatePicker build() {
        return new DatePicker(config, alphaGradient);
    }
}

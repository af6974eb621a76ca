// Stand-in for Android-PickerView 4.1's TimePickerView, under the name this project's code uses: year, month,
// day (and hour, minute, second) wheels of the layout, shown as setType says and kept within the range
// date; confirmSelection gives the picked date to the OnDateSelectedListener.
package unnamed;

import android.view.View;

import com.bigkoo.pickerview.R;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatePicker extends BasePicker {

    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private final WheelView hourWheel;
    private final WheelView minuteWheel;
    private final WheelView secondWheel;
    private final Calendar start;
    private final Calendar end;
    /** The value of the first item of the month and day wheels as they are filled now. */
    private int firstMonth;
    private int firstDay;

    DatePicker(PickerConfig config, boolean alphaGradient) {
        super(config);
        yearWheel = contentView.findViewById(R.id.year);
        monthWheel = contentView.findViewById(R.id.month);
        dayWheel = contentView.findViewById(R.id.day);
        hourWheel = contentView.findViewById(R.id.hour);
        minuteWheel = contentView.findViewById(R.id.min);
        secondWheel = contentView.findViewById(R.id.second);
        WheelView[] wheels = {yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel, secondWheel};
        String[] labels = {config.labelYear, config.labelMonth, config.labelDay, config.labelHours, config.labelMinutes, config.labelSeconds};
        for (int i = 0; i < wheels.length; i++) {
            style(wheels[i], config.cyclic, labels[i], alphaGradient);
            wheels[i].setVisibility(config.typeFlags[i] ? View.VISIBLE : View.GONE);
        }
        start = config.startDate != null ? (Calendar) config.startDate.clone()
                : dateOf(config.startYear > 0 ? config.startYear : DEFAULT_START_YEAR, Calendar.JANUARY, 1, 0, 0, 0);
        end = config.endDate != null ? (Calendar) config.endDate.clone()
                : dateOf(config.endYear > 0 ? config.endYear : DEFAULT_END_YEAR, Calendar.DECEMBER, 31, 23, 59, 59);

        hourWheel.setItems(numbers(0, 23));
        minuteWheel.setItems(numbers(0, 59));
        secondWheel.setItems(numbers(0, 59));
        yearWheel.setItems(numbers(start.get(Calendar.YEAR), end.get(Calendar.YEAR)));
        show(clamp(config.date != null ? (Calendar) config.date.clone() : Calendar.getInstance()));

        yearWheel.setOnItemSelectedListener(index -> show(clamp(picked())));
        monthWheel.setOnItemSelectedListener(index -> show(clamp(picked())));
        dayWheel.setOnItemSelectedListener(index -> show(clamp(picked())));
    }

    private static Calendar dateOf(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute, second);
        return calendar;
    }

    private static List<String> numbers(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    private Calendar clamp(Calendar date) {
        if (date.before(start)) {
            return (Calendar) start.clone();
        }
        if (date.after(end)) {
            return (Calendar) end.clone();
        }
        return date;
    }

    /**
     * The date the wheels show (a day past the month's end is taken as its last day).
     */
    private Calendar picked() {
        int year = start.get(Calendar.YEAR) + yearWheel.getCurrentItem();
        int month = firstMonth + monthWheel.getCurrentItem();
        Calendar date = dateOf(year, month, 1, hourWheel.getCurrentItem(), minuteWheel.getCurrentItem(), secondWheel.getCurrentItem());
        date.set(Calendar.DAY_OF_MONTH, Math.min(firstDay + dayWheel.getCurrentItem(), date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return date;
    }

    /**
     * Fills the month and day wheels for the date's year and month within the range, and turns every
     * wheel to the date.
     */
    private void show(Calendar date) {
        int year = date.get(Calendar.YEAR);
        int month = date.get(Calendar.MONTH);
        boolean startYear = year == start.get(Calendar.YEAR);
        boolean endYear = year == end.get(Calendar.YEAR);
        firstMonth = startYear ? start.get(Calendar.MONTH) : Calendar.JANUARY;
        int lastMonth = endYear ? end.get(Calendar.MONTH) : Calendar.DECEMBER;
        List<String> months = new ArrayList<>();
        for (int m = firstMonth; m <= lastMonth; m++) {
            months.add(String.valueOf(m + 1));
        }
        firstDay = startYear && month == start.get(Calendar.MONTH) ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int lastDay = endYear && month == end.get(Calendar.MONTH) ? end.get(Calendar.DAY_OF_MONTH) : date.getActualMaximum(Calendar.DAY_OF_MONTH);
        monthWheel.setItems(months);
        dayWheel.setItems(numbers(firstDay, lastDay));
        yearWheel.setCurrentItem(year - start.get(Calendar.YEAR));
        monthWheel.setCurrentItem(month - firstMonth);
        dayWheel.setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - firstDay);
        hourWheel.setCurrentItem(date.get(Calendar.HOUR_OF_DAY));
        minuteWheel.setCurrentItem(date.get(Calendar.MINUTE));
        secondWheel.setCurrentItem(date.get(Calendar.SECOND));
    }

    @Override
    public void confirmSelection() {
        if (config.timeSelectListener != null) {
            // The second argument is always null here; the library passes the view that was given
            // to show(View), which this stub has no way to take.
            config.timeSelectListener.onDateSelected(clamp(picked()).getTime(), null);
        }
    }
}

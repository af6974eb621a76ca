/*
 * Shows wheel pickers attached to an activity's content view: a date picker, and a single-column
 * option picker filled from GradeNameUtil. Each show call builds a new picker, stores it in a
 * field and shows it. The confirm, cancel and close buttons of the custom layouts act on whichever
 * picker was stored last. A choice is written into the given TextView as display text plus a tag,
 * the text colour is changed, and the per-call listener, if any, is notified.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.contrarywind.view.WheelView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PickerDialogHelper {
    /**
     * Static, so setListener on any instance replaces it for all instances; the show methods take
     * their own listener argument instead.
     */
    public static OnPickedListener listener = null;
    public OptionPicker optionPicker;
    public DatePicker datePicker;
    public ArrayList<String> options;
    public ArrayList<Object> optionItems;
    public ArrayList<ArrayList<String>> secondOptions;
    public ArrayList<ArrayList<ArrayList<String>>> thirdOptions;

    public PickerDialogHelper() {
        this.options = new ArrayList<>();
        this.optionItems = new ArrayList<>();
        this.secondOptions = new ArrayList<>();
        this.thirdOptions = new ArrayList<>();
    }

    private void onDateConfirmClick(View view) {
        // The dialog is dismissed before the selection is confirmed; cancel and close below only
        // dismiss and never confirm.
        this.datePicker.dismiss();
        this.datePicker.confirmSelection();
    }

    private void onDateCancelClick(View view) {
        this.datePicker.dismiss();
    }

    private void onDateCloseClick(View view) {
        this.datePicker.dismiss();
    }

    private void onOptionSelected(TextView textView, OnPickedListener pickedListener, int option1, int option2, int option3, View view) {
        // Only the first column index is used. The text becomes the option name at that index, and
        // the tag holds the index as an Integer, so the position can be read back from the tag.
        textView.setText(this.options.get(option1));
        textView.setTag(option1);
        textView.setTextColor(Color.parseColor("#E4A127"));
        if(pickedListener != null) {
            pickedListener.onPicked();
        }
    }

    private void onOptionConfirmClick(View view) {
        this.optionPicker.dismiss();
        this.optionPicker.confirmSelection();
    }

    private void onOptionCancelClick(View view) {
        this.optionPicker.dismiss();
    }

    private void onOptionCloseClick(View view) {
        this.optionPicker.dismiss();
    }

    public final void loadOptions() {
        // options is cleared here before names are added.
        this.options.clear();
        GradeNameUtil.addGradeNames(this.options);
    }

    private void bindOptionLayout(String title, View view) {
        // Both binders look up the same four view ids in the inflated custom layout. The casts
        // require confirm, cancel and title to be TextViews and close to be an ImageView. The
        // binders differ only in which picker their buttons act on.
        TextView confirmView = (TextView)view.findViewById(0x7F0A01D3);
        TextView cancelView = (TextView)view.findViewById(0x7F0A01D0);
        TextView titleView = (TextView)view.findViewById(0x7F0A01D4);
        ImageView closeView = (ImageView)view.findViewById(0x7F0A01D1);
        titleView.setText(title);
        confirmView.setOnClickListener((View clicked) -> this.onOptionConfirmClick(clicked));
        cancelView.setOnClickListener((View clicked) -> this.onOptionCancelClick(clicked));
        closeView.setOnClickListener((View clicked) -> this.onOptionCloseClick(clicked));
    }

    private void bindDateLayout(String title, View view) {
        TextView confirmView = (TextView)view.findViewById(0x7F0A01D3);
        TextView cancelView = (TextView)view.findViewById(0x7F0A01D0);
        TextView titleView = (TextView)view.findViewById(0x7F0A01D4);
        ImageView closeView = (ImageView)view.findViewById(0x7F0A01D1);
        titleView.setText(title);
        confirmView.setOnClickListener((View clicked) -> this.onDateConfirmClick(clicked));
        cancelView.setOnClickListener((View clicked) -> this.onDateCancelClick(clicked));
        closeView.setOnClickListener((View clicked) -> this.onDateCloseClick(clicked));
    }

    public void setListener(OnPickedListener listener) {
        PickerDialogHelper.listener = listener;
    }

    public void showDatePicker(Activity activity, TextView textView, String title, Calendar calendar, OnPickedListener pickedListener) {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so this is 1 January 1990. endDate stays at now, so
        // future dates cannot be chosen.
        startDate.set(1990, 0, 1);
        // The picker opens on the given calendar, is limited to startDate through endDate, binds
        // its custom layout through bindDateLayout with the title, and attaches to the activity's
        // content view.
        this.datePicker = new DatePickerBuilder(activity, new OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date, View view) {
                // The shown text uses slashes, while the tag uses dashes and a fixed 00:00:00 time
                // whatever time the Date carries. Both formatters use the default locale and time
                // zone.
                DateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                String tag = new SimpleDateFormat("yyyy-MM-dd 00:00:00").format(date);
                String text = format.format(date);
                textView.setText(text);
                textView.setTag(tag);
                textView.setTextColor(Color.parseColor("#E4A127"));
                if(pickedListener != null) {
                    pickedListener.onPicked();
                }
            }
        }).setBackgroundColor(0).setDate(calendar).setRangeDate(startDate, endDate).setContentTextSize(19).setLineSpacingMultiplier(2.0f).setTextColorCenter(Color.parseColor("#FFCB11")).setDividerType(WheelView.DividerType.FILL).setDividerColor(Color.parseColor("#FFE482")).setTextColorOut(Color.parseColor("#999999")).setLayoutRes(0x7F0D0092, (View view) -> this.bindDateLayout(title, view)).setDecorView((ViewGroup)activity.getWindow().getDecorView().findViewById(android.R.id.content)).setItemVisibleCount(3).setType(new boolean[]{true, true, true, false, false, false}).setAlphaGradient(true).build();
        this.datePicker.show();
    }

    public void showOptionPicker(Activity activity, TextView textView, String title, int selectedOption, OnPickedListener pickedListener) {
        // Options are reloaded before setPicker below hands this same list to the picker;
        // selectedOption is the index highlighted on opening.
        this.loadOptions();
        this.optionPicker = new OptionPickerBuilder(activity, (option1, option2, option3, view) -> this.onOptionSelected(textView, pickedListener, option1, option2, option3, view)).setBackgroundColor(0).setContentTextSize(19).setTextColorCenter(Color.parseColor("#FFCB11")).setTextColorOut(Color.parseColor("#999999")).setLineSpacingMultiplier(2.0f).setSelectOptions(selectedOption).setLayoutRes(0x7F0D009F, (View view) -> this.bindOptionLayout(title, view)).setItemVisibleCount(3).setDividerColor(Color.parseColor("#FFE482")).setDecorView((ViewGroup)activity.getWindow().getDecorView().findViewById(android.R.id.content)).setAlphaGradient(true).build();
        this.optionPicker.setPicker(this.options);
        this.optionPicker.show();
    }

    public interface OnPickedListener {
        void onPicked();
    }
}

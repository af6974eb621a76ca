/*
 * Holds the settings of a wheel picker, either an options picker with three wheels or a date-time
 * picker, as public fields with defaults; the constructor picks the layout by type.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.R;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class PickerConfig {
    /**
     * Callbacks for option and date selection, cancel clicks and custom layout setup; none is set
     * by default.
     */
    public OptionsSelectListener optionsSelectListener;
    public OnDateSelectedListener timeSelectListener;
    public View.OnClickListener cancelClickListener;
    public CustomLayoutListener customLayoutListener;

    /**
     * Labels, initial positions, horizontal offsets and wrap-around flags for each of the three
     * option wheels.
     */
    public String optionLabel1;
    public String optionLabel2;
    public String optionLabel3;
    public int option1;
    public int option2;
    public int option3;
    public int optionXOffset1;
    public int optionXOffset2;
    public int optionXOffset3;
    public boolean optionCyclic1 = false;
    public boolean optionCyclic2 = false;
    public boolean optionCyclic3 = false;
    public boolean isRestoreItem = false;

    //分别对应年月日时分秒，默认显示年月日
    public boolean[] typeFlags = new boolean[]{true, true, true, false, false, false};

    /**
     * The selected date and the allowed range for the date-time wheels; none of these is set until
     * a caller assigns them.
     */
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public int startYear;
    public int endYear;

    public boolean cyclic = false;
    public boolean isLunarCalendar = false;

    //年月日时分秒文字
    public String labelYear;
    public String labelMonth;
    public String labelDay;
    public String labelHours;
    public String labelMinutes;
    public String labelSeconds;

    /**
     * Horizontal offsets for the year through seconds wheels, all 0 by default.
     */
    public int xOffsetYear;
    public int xOffsetMonth;
    public int xOffsetDay;
    public int xOffsetHours;
    public int xOffsetMinutes;
    public int xOffsetSeconds;

    public int layoutId;      //自定义布局
    public ViewGroup decorView;
    public int gravity = 17;      //内容显示位置，默认居中

    public Context context;

    public String submitText;
    public String cancelText;
    public String title;

    /**
     * Colors are ARGB ints; every default here has alpha 0xFF, so all of them are opaque.
     */
    public int submitColor = 0xFF057DFF;
    public int cancelColor = 0xFF057DFF;

    public int textColorOut = 0xFF000000;

    public int backgroundColor = 0xFFFFFFFF;

    public int dividerColorLight = 0xFFF5F5F5;
    public int textSizeDefault = 17;
    public int textSizeCenter = 18;
    public int textSizeOut = 18;

    public int bgColorWheel = 0xFFA8A8A8;
    public int textColorWheel = 0xFF2A2A2A;

    public int dividerColorWheel = 0xFFD5D5D5;
    public int titleTextColor = 0xFFFFFFFF;

    public float lineSpacingMultiplier = 1.6F;

    public boolean isDialog;//是否是对话框模式

    public boolean isFocusable = true;//焦点是否能获取

    public boolean isCenterLabel = false;//是否只显示中间选中项的标签文字,

    /**
     * Wheel text uses the monospace typeface unless a caller replaces it.
     */
    public Typeface typeface = Typeface.MONOSPACE;

    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;//分隔线类型

    public int itemsVisibleCount = 9;//一页显示多少item

    public boolean isCyclicEnabled = false;

    public PickerConfig(int type) {
        // type为1时使用选项布局，否则使用时间布局
        if (type==1){
            layoutId = R.layout.pickerview_options;
        }else {
            layoutId = R.layout.pickerview_time;
        }
    }
}

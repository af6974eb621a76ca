// Stand-in for Android-PickerView 4.1's OnTimeSelectListener, under the name this project's code uses: told
// the picked date when a selection is confirmed.
package unnamed;

import android.view.View;

import java.util.Date;

public interface OnDateSelectedListener {
    void onDateSelected(Date date, View v);
}

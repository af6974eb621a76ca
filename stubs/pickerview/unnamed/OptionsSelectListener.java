// Stand-in for Android-PickerView 4.1's OnOptionsSelectListener, under the name this project's code uses:
// told the picked index of each options wheel when a selection is confirmed.
package unnamed;

import android.view.View;

public interface OptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}

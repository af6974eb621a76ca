// Stand-in for Android-PickerView 4.1's CustomListener, under the name this project's code uses: binds the
// buttons of a picker's own layout (set with setLayoutRes).
package unnamed;

import android.view.View;

public interface CustomLayoutListener {
    void customLayout(View v);
}

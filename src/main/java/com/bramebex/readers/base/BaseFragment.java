/*
 * Base fragment that adds two helpers: a dp-to-pixel conversion and a loading dialog. showLoading
 * opens the dialog and keeps it in hud, and hideLoading later dismisses it, either at once or
 * after a delay.
 */
package com.bramebex.readers.base;

import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.bramebex.readers.R;

import unnamed.DelayedTaskExecutor;

public class BaseFragment extends Fragment {
   /**
    * Holds the simple name of the runtime subclass, so each subclass gets its own tag.
    */
   protected final String TAG = this.getClass().getSimpleName();
    private CustomDialog hud;

    /**
     * Casts the float result to int, which truncates: at density 2.75, 10 dp gives 27.5 and
     * returns 27.
     */
    public int dp2px(int size) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) size, getResources().getDisplayMetrics());
    }


    public void hideLoading() {
        // Uses a default delay of 500 ms.
        hideLoading(500);
    }

    public void showLoading() {
        // Does nothing when the fragment is detached or its activity is finishing, so hud keeps
        // its old value.
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        hud = CustomDialog.show(new OnBindView<CustomDialog>(R.layout.view_alert_loading) {
            @Override
            public void onBind(CustomDialog dialog, View v) {

            }
        }).setCancelable(true);
    }


    public void hideLoading(int delay) {
        if (delay == 0) {
            if (hud != null && hud.isShow()) {
                hud.dismiss();
            }
        } else {
            DelayedTaskExecutor.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The check runs when the task fires, so it sees whatever dialog hud holds at
                    // that moment.
                    if (hud != null && hud.isShow()) {
                        hud.dismiss();
                    }
                }
            }, delay);
        }

    }

    public void showLoading(boolean cancelable) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        hud = CustomDialog.show(new OnBindView<CustomDialog>(R.layout.view_alert_loading) {
            @Override
            public void onBind(CustomDialog dialog, View v) {

            }
        }).setCancelable(cancelable);
    }

}

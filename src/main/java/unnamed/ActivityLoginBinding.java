package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bramebex.readers.R;

/**
 * Binding of activity_login: A country code, B agreement box, C agreement text, E code, F phone, G get-code button, H skip, I log in (LoginActivity).
 */
public class ActivityLoginBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Keys are view ids, values their slots in the bindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.login_skip, 1);
        sViewsWithIds.put(R.id.login_country, 2);
        sViewsWithIds.put(R.id.login_phone, 3);
        sViewsWithIds.put(R.id.login_code, 4);
        sViewsWithIds.put(R.id.login_get_code, 5);
        sViewsWithIds.put(R.id.login_button, 6);
        sViewsWithIds.put(R.id.login_agree, 7);
        sViewsWithIds.put(R.id.login_agreement, 8);
    }

    @NonNull
    public final TextView A;
    @NonNull
    public final CheckBox B;
    @NonNull
    public final TextView C;
    @NonNull
    public final EditText E;
    @NonNull
    public final EditText F;
    @NonNull
    public final TextView G;
    @NonNull
    public final View H;
    @NonNull
    public final View I;

    /** Starts with every flag set, so the new binding reports pending work. */
    private long mDirtyFlags = -1L;

    public ActivityLoginBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private ActivityLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.H = (View) bindings[1];
        this.A = (TextView) bindings[2];
        this.F = (EditText) bindings[3];
        this.E = (EditText) bindings[4];
        this.G = (TextView) bindings[5];
        this.I = (View) bindings[6];
        this.B = (CheckBox) bindings[7];
        this.C = (TextView) bindings[8];
        // The root keeps no layout tag once its views are mapped.
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings has cleared the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions to evaluate: executing only clears the flags.
            mDirtyFlags = 0L;
        }
    }
}

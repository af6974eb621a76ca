/*
 * Binds a challenge screen layout. The static table maps eight view ids to slots 1 to 8,
 * mapBindings fills a nine-slot array with the root in slot 0, and the second constructor hands
 * those views to the superclass. No variables are declared, so binding work is only tracking the
 * dirty flags: invalidateAll sets them and executeBindings clears them.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bramebex.readers.R;

public class ChallengeBinding extends DataBindingBase {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts nonzero, so hasPendingBindings reports true even before the constructor's
     * invalidateAll sets it to 1.
     */
    public long mDirtyFlags = -1;
    public final RelativeLayout rootConstraint;

    static {
        sViewsWithIds.put(R.id.menu_card, 1);
        sViewsWithIds.put(R.id.menu_tab_view, 2);
        sViewsWithIds.put(R.id.list_question_name, 3);
        sViewsWithIds.put(R.id.help_read_question_btn, 4);
        sViewsWithIds.put(R.id.list_question_gv, 5);
        sViewsWithIds.put(R.id.list_question_pre, 6);
        sViewsWithIds.put(R.id.list_question_next, 7);
        sViewsWithIds.put(R.id.list_question_page, 8);
    }

    public ChallengeBinding(DataBindingComponent bindingComponent, View view) {
        // Nine slots are the root plus the eight ids registered in the static block.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    public ChallengeBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Slots follow the superclass parameter order, not id order, so slot 4 comes first and
        // slot 2 last; changing either side breaks these casts.
        super(bindingComponent, view, 0, (ImageView) objArr[4], (LinearLayout) objArr[6], (RecyclerView) objArr[7], (TextView) objArr[3],
                (RecyclerView) objArr[5], (TextView) objArr[8], (ImageView) objArr[1], (View) objArr[2]);
        this.rootConstraint = (RelativeLayout) objArr[0];
        this.rootConstraint.setTag(null);
        setRootTag(view);
        // Marks the layout dirty and requests a rebind, so the first pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Uses the same lock as the flag writes in invalidateAll and executeBindings.
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is reported as not handled.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}

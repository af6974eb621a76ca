package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bramebex.readers.R;
import com.bramebex.readers.widget.RecordGradeTextView;
import com.ixrevel.widget.LevelRatingView;
import com.ixrevel.widget.UserInfoProgressBar;

/**
 * Binding of fragment_record: the child's grade, progress and reading figures (RecordFragment).
 */
public class RecordFragmentBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Keys are view ids, values their slots in the bindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.level_rating_view, 1);
        sViewsWithIds.put(R.id.grade_text, 2);
        sViewsWithIds.put(R.id.record_progress_bar, 3);
        sViewsWithIds.put(R.id.progress_hint_text, 4);
        sViewsWithIds.put(R.id.secret_view, 5);
        sViewsWithIds.put(R.id.winning_streak_view, 6);
        sViewsWithIds.put(R.id.win_day_text, 7);
        sViewsWithIds.put(R.id.read_day_text, 8);
        sViewsWithIds.put(R.id.read_time_text, 9);
        sViewsWithIds.put(R.id.read_number_text, 10);
    }

    @NonNull
    public final RecordGradeTextView gradeText;
    @NonNull
    public final LevelRatingView levelRatingView;
    @NonNull
    public final UserInfoProgressBar progressBar;
    @NonNull
    public final TextView progressHintText;
    @NonNull
    public final TextView readDayText;
    @NonNull
    public final TextView readNumberText;
    @NonNull
    public final TextView readTimeText;
    @NonNull
    public final View secretView;
    @NonNull
    public final TextView winDayText;
    @NonNull
    public final View winningStreakView;

    /** Starts with every flag set, so the new binding reports pending work. */
    private long mDirtyFlags = -1L;

    public RecordFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private RecordFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.levelRatingView = (LevelRatingView) bindings[1];
        this.gradeText = (RecordGradeTextView) bindings[2];
        this.progressBar = (UserInfoProgressBar) bindings[3];
        this.progressHintText = (TextView) bindings[4];
        this.secretView = (View) bindings[5];
        this.winningStreakView = (View) bindings[6];
        this.winDayText = (TextView) bindings[7];
        this.readDayText = (TextView) bindings[8];
        this.readTimeText = (TextView) bindings[9];
        this.readNumberText = (TextView) bindings[10];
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

/*
 * Holds typed references to the thirteen views of a share card screen, all located once when the
 * binding is built. The public constructor has mapBindings fill a 14-slot array from the static id
 * table. The private constructor casts slots 1 to 13 into fields, registers the binding on the
 * root and marks it dirty. The only state is a dirty flag guarded by the instance lock, and
 * executeBindings just clears it because there are no variables or observed fields.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bramebex.readers.R;

/**
 * Binding of activity_share_dialog: the card drawn to a bitmap and the share buttons (ShareDialogActivity).
 */
public class ActivityShareDialogBinding extends ViewDataBinding {
    /**
     * Built in the static block before any instance exists; each value is the array index its view
     * lands in.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Keys are view ids, values their slots in the bindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.share_close, 1);
        // Slot order follows the constructor's reads, not the field order below; for example
        // share_title at 4 is read into shareTitle from bindings[4].
        sViewsWithIds.put(R.id.share_user_car_all, 2);
        sViewsWithIds.put(R.id.share_video_img, 3);
        sViewsWithIds.put(R.id.share_title, 4);
        sViewsWithIds.put(R.id.share_user_head, 5);
        sViewsWithIds.put(R.id.share_child_name, 6);
        sViewsWithIds.put(R.id.share_read_day, 7);
        sViewsWithIds.put(R.id.share_book_num, 8);
        sViewsWithIds.put(R.id.share_read_time, 9);
        sViewsWithIds.put(R.id.share_qr_code, 10);
        sViewsWithIds.put(R.id.share_save, 11);
        sViewsWithIds.put(R.id.share_wechat, 12);
        // Slot 13 is the highest, hence the array size 14.
        sViewsWithIds.put(R.id.share_moments, 13);
    }

    /**
     * Fields are declared alphabetically while slots run in layout order, so match them by id, not
     * by position.
     */
    @NonNull
    public final TextView shareBookNum;
    @NonNull
    public final TextView shareChildName;
    @NonNull
    public final View shareClose;
    @NonNull
    public final View shareMoments;
    @NonNull
    public final ImageView shareQrCode;
    @NonNull
    public final TextView shareReadDay;
    @NonNull
    public final TextView shareReadTime;
    @NonNull
    public final View shareSave;
    @NonNull
    public final TextView shareTitle;
    @NonNull
    public final View shareUserCarAll;
    @NonNull
    public final ImageView shareUserHead;
    @NonNull
    public final ImageView shareVideoImg;
    @NonNull
    public final View shareWechat;

    /** Starts with every flag set, so the new binding reports pending work. */
    private long mDirtyFlags = -1L;

    public ActivityShareDialogBinding(DataBindingComponent bindingComponent, View root) {
        // 14 covers root slot 0 plus thirteen mapped views; it must stay one above the highest
        // slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private ActivityShareDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, so onFieldChange below never has anything to report.
        super(bindingComponent, root, 0);
        this.shareClose = (View) bindings[1];
        this.shareUserCarAll = (View) bindings[2];
        // shareVideoImg, shareUserHead and shareQrCode are the only ImageView casts; if the layout
        // changes their type, construction throws here.
        this.shareVideoImg = (ImageView) bindings[3];
        this.shareTitle = (TextView) bindings[4];
        this.shareUserHead = (ImageView) bindings[5];
        this.shareChildName = (TextView) bindings[6];
        this.shareReadDay = (TextView) bindings[7];
        this.shareBookNum = (TextView) bindings[8];
        this.shareReadTime = (TextView) bindings[9];
        this.shareQrCode = (ImageView) bindings[10];
        this.shareSave = (View) bindings[11];
        this.shareWechat = (View) bindings[12];
        this.shareMoments = (View) bindings[13];
        // The root keeps no layout tag once its views are mapped.
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the flag and schedules a rebind; until that runs, hasPendingBindings returns true.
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
        // Nothing is observed, so this returns false and no field change ever triggers a rebind.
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

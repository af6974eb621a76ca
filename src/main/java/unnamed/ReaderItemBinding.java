/*
 * Binds a layout made of a root RelativeLayout and five views with ids. mapBindings places them in
 * a six-slot array, and the constructor hands them to ActivityChallengeUncoverBinding. The layout
 * declares no variables, so the dirty flags only track whether a rebind is pending: invalidateAll
 * sets them and requests a rebind, and executeBindings clears them.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bramebex.readers.R;
import com.bramebex.readers.widget.AutoView;

public class ReaderItemBinding extends ActivityChallengeUncoverBinding {
   public static final ViewDataBinding.IncludedLayouts sIncludes;
   public static final SparseIntArray sViewsWithIds;
   public long mDirtyFlags;
   public final RelativeLayout rootLayout;

   static {
      sIncludes = null;
      // Values are slots in the bindings array. Slot 0 is the root, which is why mapBindings is
      // asked for 6 slots.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.uncover_auto_view, 1);
      sViewsWithIds.put(R.id.uncover_back, 2);
      sViewsWithIds.put(R.id.uncover_title, 3);
      sViewsWithIds.put(R.id.uncover_start, 4);
      sViewsWithIds.put(R.id.uncover_list, 5);
   }

   public ReaderItemBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
   }

   public ReaderItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The superclass takes the views in its own order, slots 5, 1, 4, 3 and 2. Each cast must
      // follow these slot numbers, not the order in which the ids are registered above.
      super(bindingComponent, root, 0, (RecyclerView)bindings[5], (AutoView)bindings[1], (TextView)bindings[4], (TextView)bindings[3], (ImageView)bindings[2]);
      // -1 sets every dirty bit until invalidateAll runs.
      this.mDirtyFlags = -1L;
      this.rootLayout = (RelativeLayout)bindings[0];
      this.rootLayout.setTag(null);
      setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if(this.mDirtyFlags != 0L) {
            return true;
         }

         return false;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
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
      // Only clears the flags, because there are no expressions to write into views.
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }
}

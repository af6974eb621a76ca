/*
 * Binds a layout made of a root ConstraintLayout and six views with ids. mapBindings fills a
 * seven-slot array, and the constructor passes the slots to PilotMapBinding, whose rootLayout
 * receives slot 0. The layout declares no variables, so the dirty flags only mark a pending
 * rebind: invalidateAll sets them and executeBindings clears them.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bramebex.readers.R;
import com.bramebex.readers.widget.MoveTopIcView;
import com.bramebex.readers.widget.TextExtractButton;

public class ToolbarBinding extends PilotMapBinding {
   public static final ViewDataBinding.IncludedLayouts sIncludes;
   public static final SparseIntArray sViewsWithIds;
   public long mDirtyFlags;

   static {
      sIncludes = null;
      // Values are slots in the bindings array. Slot 0 is the root, hence 7 slots.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.map_top_space, 1);
      sViewsWithIds.put(R.id.map_title, 2);
      sViewsWithIds.put(R.id.map_list, 3);
      sViewsWithIds.put(R.id.map_locate, 4);
      sViewsWithIds.put(R.id.map_back, 5);
      sViewsWithIds.put(R.id.map_top_image, 6);
   }

   public ToolbarBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
   }

   public ToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // PilotMapBinding takes the slots in the order 0, 1, 5, 4, 6, 3, 2, and each cast must match
      // the type of the view at that id.
      super(bindingComponent, root, 0, (ConstraintLayout)bindings[0], (Space)bindings[1], (ImageView)bindings[5], (ImageView)bindings[4], (MoveTopIcView)bindings[6], (RecyclerView)bindings[3], (TextExtractButton)bindings[2]);
      // -1 sets every dirty bit until invalidateAll runs.
      this.mDirtyFlags = -1L;
      // rootLayout is inherited and was set by super from slot 0.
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

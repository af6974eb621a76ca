package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding type of activity_interest (InterestActivity): z refresh, A the selected strip's row, B the selected
 * strip, C the title, D the interest grid, E the submit button, F back, G the tab marker. Its variants are
 * InterestBinding (layout) and ChallengeBinding (layout-sw600dp).
 */
public abstract class DataBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView z;

    @NonNull
    public final LinearLayout A;

    @NonNull
    public final RecyclerView B;

    @NonNull
    public final TextView C;

    @NonNull
    public final RecyclerView D;

    @NonNull
    public final TextView E;

    @NonNull
    public final ImageView F;

    @NonNull
    public final View G;

    protected DataBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView z, LinearLayout A, RecyclerView B, TextView C, RecyclerView D, TextView E, ImageView F, View G) {
        super(bindingComponent, root, localFieldCount);
        this.z = z;
        this.A = A;
        this.B = B;
        this.C = C;
        this.D = D;
        this.E = E;
        this.F = F;
        this.G = G;
    }
}

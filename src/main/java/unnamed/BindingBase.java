package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bramebex.readers.widget.AutoView;
import com.bramebex.readers.widget.ShoppingImage;
import com.ixrevel.widget.TextWeightView;

/**
 * Binding type of activity_college_home. CollegeHomeActivity reads the views under one-letter
 * names; BaseCollegeHomeActivity reads six of them under full names, which stand for the same
 * views. Its variants are CollegeHomeBinding (layout) and ContentLayoutBinding (layout-sw600dp).
 */
public abstract class BindingBase extends ViewDataBinding {
    /** The refreshing frame around the level list. */
    @NonNull
    public final AutoView z;
    /** Opens the week's grade details. */
    @NonNull
    public final TextView A;
    /** The drawer's title. */
    @NonNull
    public final TextWeightView B;
    @NonNull
    public final FrameLayout C;
    @NonNull
    public final LinearLayout D;
    @NonNull
    public final RecyclerView E;
    @NonNull
    public final RecyclerView F;
    /** The purchase button. */
    @NonNull
    public final ShoppingImage G;
    /** Contact the teacher. */
    @NonNull
    public final ImageView H;
    /** Next grade. */
    @NonNull
    public final ImageView I;
    /** Previous grade. */
    @NonNull
    public final ImageView J;
    /** Back. */
    @NonNull
    public final ImageView K;
    /** Opens the drawer. */
    @NonNull
    public final ImageView L;
    /** The level list. */
    @NonNull
    public final RecyclerView M;
    /** The title. */
    @NonNull
    public final TextView N;
    @NonNull
    public final ConstraintLayout O;
    @NonNull
    public final DrawerLayout P;
    /** The drawer's panel. */
    @NonNull
    public final RelativeLayout Q;

    @NonNull
    public final AutoView refreshLayout;
    @NonNull
    public final RecyclerView weekCurrentRecyclerView;
    @NonNull
    public final RecyclerView weekNumRecyclerView;
    @NonNull
    public final RecyclerView homeRecyclerView;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final RelativeLayout drawerContent;

    protected BindingBase(Object bindingComponent, View root, int localFieldCount, AutoView z, TextView A,
            TextWeightView B, FrameLayout C, LinearLayout D, RecyclerView E, RecyclerView F, ShoppingImage G,
            ImageView H, ImageView I, ImageView J, ImageView K, ImageView L, RecyclerView M, TextView N,
            ConstraintLayout O, DrawerLayout P, RelativeLayout Q) {
        super(bindingComponent, root, localFieldCount);
        this.z = z;
        this.A = A;
        this.B = B;
        this.C = C;
        this.D = D;
        this.E = E;
        this.F = F;
        this.G = G;
        this.H = H;
        this.I = I;
        this.J = J;
        this.K = K;
        this.L = L;
        this.M = M;
        this.N = N;
        this.O = O;
        this.P = P;
        this.Q = Q;
        this.refreshLayout = z;
        this.weekCurrentRecyclerView = E;
        this.weekNumRecyclerView = F;
        this.homeRecyclerView = M;
        this.drawerLayout = P;
        this.drawerContent = Q;
    }
}

// Stand-in for the Android Support Library's android.support.v4.view.animation.FastOutSlowInInterpolator,
// for refresh-header-material 2.1.0 (compiled against the support library): androidx's interpolator under
// the old name.
package android.support.v4.view.animation;

public class FastOutSlowInInterpolator extends androidx.interpolator.view.animation.FastOutSlowInInterpolator {
}

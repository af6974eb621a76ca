package unnamed;

import android.graphics.PointF;
import android.view.View;

/**
 * {@code ScrollChecker} implements {@link bd2}; a set delegate takes
 * precedence over the default checks.
 */
public class ScrollChecker implements bd2 {

    public PointF anchorPoint;

    public bd2 delegate;

    /**
     * Only b() passes this to ei2.a; a() ignores it. Defaults to true.
     */
    public boolean restrictToBounds = true;

    @Override
    public boolean a(View view) {
        if (delegate != null) {
            return delegate.a(view);
        }
        // Without a delegate, decisions come from ei2 using anchorPoint.
        return ei2.b(view, anchorPoint);
    }

    @Override
    public boolean b(View view) {
        if (delegate != null) {
            return delegate.b(view);
        }
        return ei2.a(view, anchorPoint, restrictToBounds);
    }

}

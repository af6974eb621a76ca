package unnamed;

import com.bramebex.readers.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * The load-more row under the pilot works list: a spinner while the next page loads, a retry line
 * when it failed, and an end line when there is no more.
 */
public class PilotLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.widget_pilot_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.pilot_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.pilot_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.pilot_load_more_end;
    }
}

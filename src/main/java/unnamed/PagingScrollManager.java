package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Paging of the horizontal level map. It holds the range of sort numbers loaded (updateRange) and
 * the level the map opened at (resetToLevel), and asks its PageListener for the next page when the
 * list is scrolled to within THRESHOLD rows of its end, and for the previous page near its start
 * while levels before the first loaded one exist. Asks wait until the list has been placed
 * (isLoading true), one ask per direction is out at a time (finishLoading ends it), no next page is
 * asked after onNoMoreData, which runs onLoadFinished, and none while a single row is refreshed
 * (clearPending … finishRefresh), so row positions stay put meanwhile.
 */
public class PagingScrollManager {

    public interface PageListener {
        void onNextPage();

        void onPrevPage();
    }

    static final int THRESHOLD = 3;

    private RecyclerView recyclerView;
    private PageListener pageListener;
    private Runnable onLoadFinished;
    private boolean loading;
    private boolean restored;
    private int firstSort;
    private int lastSort;
    private int currentLevel = -1;
    private boolean loadingNext;
    private boolean loadingPrev;
    private boolean nextPending;
    private boolean prevPending;
    private boolean noMoreData;
    private boolean refreshing;

    // Asks are posted, so the page request leaves after the scroll callback that decided it.
    private final Runnable nextAsk = new Runnable() {
        @Override
        public void run() {
            nextPending = false;
            if (pageListener != null) {
                pageListener.onNextPage();
            }
        }
    };

    private final Runnable prevAsk = new Runnable() {
        @Override
        public void run() {
            prevPending = false;
            if (pageListener != null) {
                pageListener.onPrevPage();
            }
        }
    };

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            if (!loading || refreshing || !(view.getLayoutManager() instanceof LinearLayoutManager)) {
                return;
            }
            LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
            int count = manager.getItemCount();
            if (count == 0) {
                return;
            }
            int delta = dx != 0 ? dx : dy;
            if (delta > 0 && !loadingNext && !noMoreData
                    && manager.findLastVisibleItemPosition() >= count - 1 - THRESHOLD) {
                loadingNext = true;
                nextPending = true;
                view.post(nextAsk);
            } else if (delta < 0 && !loadingPrev && firstSort > 1
                    && manager.findFirstVisibleItemPosition() <= THRESHOLD) {
                loadingPrev = true;
                prevPending = true;
                view.post(prevAsk);
            }
        }
    };

    public void attachTo(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setup() {
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setOnLoadFinished(Runnable onLoadFinished) {
        this.onLoadFinished = onLoadFinished;
    }

    /** True once the loaded list has been placed at the level the map opened at. */
    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** Starts over at a level (-1: none): nothing loaded, nothing asked, more levels may follow. */
    public void resetToLevel(int level) {
        dropPending();
        currentLevel = level;
        firstSort = 0;
        lastSort = 0;
        loadingNext = false;
        loadingPrev = false;
        noMoreData = false;
        refreshing = false;
        restored = false;
    }

    /** Takes the level as the current one once the loaded range holds it. */
    public void restoreLevel(int level) {
        if (level > 0 && level >= firstSort && level <= lastSort) {
            currentLevel = level;
            restored = true;
        }
    }

    public boolean isRestored() {
        return restored;
    }

    /** The first and last sort numbers loaded. */
    public void updateRange(int first, int last) {
        firstSort = first;
        lastSort = last;
    }

    /** The last loaded sort number for the next page, the first one for the previous page. */
    public int getPageNumber(boolean next) {
        return next ? lastSort : firstSort;
    }

    /** The sort number of the current level, or -1 when there is none. */
    public int getCurrentPos() {
        return currentLevel > 0 ? currentLevel : -1;
    }

    /** A page answer arrived (next or previous): that direction may ask again. */
    public void finishLoading(boolean next) {
        if (next) {
            loadingNext = false;
        } else {
            loadingPrev = false;
        }
    }

    /** The levels ended: no next page is asked any more, and the map is told its load finished. */
    public void onNoMoreData() {
        noMoreData = true;
        loadingNext = false;
        if (onLoadFinished != null) {
            onLoadFinished.run();
        }
    }

    /** A single row is about to be refreshed: asks not yet sent are dropped and new ones held. */
    public void clearPending() {
        dropPending();
        refreshing = true;
    }

    public void finishRefresh() {
        refreshing = false;
    }

    private void dropPending() {
        if (recyclerView == null) {
            return;
        }
        if (nextPending) {
            recyclerView.removeCallbacks(nextAsk);
            nextPending = false;
            loadingNext = false;
        }
        if (prevPending) {
            recyclerView.removeCallbacks(prevAsk);
            prevPending = false;
            loadingPrev = false;
        }
    }
}

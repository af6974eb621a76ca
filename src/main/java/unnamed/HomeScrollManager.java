package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pages the college home's horizontal week list. It knows the range of weeks loaded (first and last
 * week sequence), asks its listener for the weeks before the first one when the user scrolls to
 * the start, and for the weeks after the last one when the user scrolls to the end; one request per
 * direction at a time, until finishRefresh reports it done. It also keeps the week to reload from
 * when the screen comes back (-1: the whole home).
 */
public class HomeScrollManager {

    public interface Listener {
        void onPrevPage();

        void onNextPage();
    }

    private RecyclerView recyclerView;
    private Listener listener;
    private int baseSequence;
    private int endSequence;
    private int currentSequence = -1;
    private int refreshPosition = -1;
    private boolean loadingPrev;
    private boolean loadingNext;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
            if (dx == 0 || listener == null || baseSequence == 0) {
                return;
            }
            if (!(view.getLayoutManager() instanceof LinearLayoutManager)) {
                return;
            }
            LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
            if (dx < 0 && !loadingPrev && baseSequence > 1 && manager.findFirstVisibleItemPosition() == 0) {
                loadingPrev = true;
                listener.onPrevPage();
            } else if (dx > 0 && !loadingNext && manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
                loadingNext = true;
                listener.onNextPage();
            }
        }
    };

    public void attachRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
    }

    /** Forgets the loaded range and any pending request. */
    public void init() {
        baseSequence = 0;
        endSequence = 0;
        currentSequence = -1;
        refreshPosition = -1;
        loadingPrev = false;
        loadingNext = false;
    }

    public void setPageListener(Listener listener) {
        this.listener = listener;
    }

    /** A page request has ended: true for the weeks after the range, false for those before. */
    public void finishRefresh(boolean next) {
        if (next) {
            loadingNext = false;
        } else {
            loadingPrev = false;
        }
    }

    public void setWeekRange(int baseSequence, int endSequence) {
        this.baseSequence = baseSequence;
        this.endSequence = endSequence;
    }

    public void setCurrentSequence(int currentSequence) {
        this.currentSequence = currentSequence;
    }

    public void setRefreshPosition(int refreshPosition) {
        this.refreshPosition = refreshPosition;
    }

    public int getSavedPosition() {
        return refreshPosition;
    }

    /** The week a page request starts from: the last loaded week for the next page, else the first (0 before any load). */
    public int getPageSequence(boolean next) {
        return next ? endSequence : baseSequence;
    }
}

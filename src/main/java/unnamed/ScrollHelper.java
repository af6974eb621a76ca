package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Scroll math of the level map: a level's offset from the first loaded level becomes its list
 * position (one further on when the header row leads the list), kept inside the list.
 */
public class ScrollHelper {

    public static int computeTargetPosition(int offset, int listSize, int headCount) {
        int position = offset + headCount;
        if (position > listSize - 1) {
            position = listSize - 1;
        }
        return Math.max(position, 0);
    }

    /** Puts the level's row at the start of the list at once. */
    public static void scrollToOffset(LinearLayoutManager layoutManager, int offset, int listSize, int headCount) {
        layoutManager.scrollToPositionWithOffset(computeTargetPosition(offset, listSize, headCount), 0);
    }
}

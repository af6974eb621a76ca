/*
 * Keeps items in a HashSet, so duplicates are dropped and insertion order is lost; getItems
 * returns a read-only snapshot that later additions do not change.
 */
package unnamed;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Accumulates a distinct set of items.
 */
@RequiresApi(21)
public abstract class ItemCollector<C> {

    public Set<C> items= new HashSet<>();

    @Override
    public abstract ItemCollector<C> clone();

    public void addItems(List<C> items) {
        this.items.addAll(items);
    }

    public List<C> getItems(){
        return Collections.unmodifiableList(new ArrayList<C>(items));
    }
}

package unnamed;

/**
 * Items are the integers from start to end, both included.
 */
public class IntRangeList implements ItemSource {
    public int start;
    public int end;
    public IntRangeList(int start,int end){
        this.start = start;
        this.end = end;
    }
    @Override
    public int size() {
        // For example, start 3 and end 7 give 5 items. If start is greater than end, the size is
        // zero or negative.
        return end - start + 1;
    }

    @Override
    public Object getItem(int i) {
        // An index out of range returns the boxed value 0 instead of throwing.
        if(i < 0 || i >= size()) return 0;
        return start + i;
    }
}

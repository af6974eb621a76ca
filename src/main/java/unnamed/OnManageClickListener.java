package unnamed;

/**
 * Clicks on a home module: one of its items (with its place in the module), or its "more" tile.
 */
public interface OnManageClickListener {
    void onClickItem(Object item, int position);

    void onClickMore();
}

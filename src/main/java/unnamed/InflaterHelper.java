package unnamed;

/**
 * The layout-inflate helper HomeViewType.getView4Type takes; HomeAdapter passes its one
 * ViewInflateHelper.
 */
public class InflaterHelper {
}

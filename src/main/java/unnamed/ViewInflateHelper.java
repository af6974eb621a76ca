package unnamed;

/**
 * HomeAdapter's name for {@link InflaterHelper}.
 */
public class ViewInflateHelper extends InflaterHelper {
}

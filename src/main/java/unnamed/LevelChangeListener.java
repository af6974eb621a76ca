package unnamed;

/**
 * Told by CollegeHomeAdapter each time a submitted level list has been committed.
 */
public interface LevelChangeListener {
    void onLevelsChanged();
}

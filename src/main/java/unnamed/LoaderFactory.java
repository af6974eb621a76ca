package unnamed;

/**
 * A factory that produces {@link ModelLoader ModelLoaders}.
 *
 * @param <T> The model type.
 * @param <Y> The data type.
 */
public interface LoaderFactory<T, Y> {
  /**
   * Builds a loader; multiFactory supplies the loaders it may delegate to.
   */
  com.bumptech.glide.load.model.ModelLoader<T, Y> build(com.bumptech.glide.load.model.MultiModelLoaderFactory multiFactory);

  void teardown();
}

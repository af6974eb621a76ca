package androidx.databinding;

/**
 * The mapper DataBindingUtil creates, which a data-binding build generates: it adds the app's
 * mapper, com.bramebex.readers.DataBinderMapperImpl, by its package. MergedDataBinderMapper loads
 * a mapper added so the first time a layout is looked up, with the mappers that one depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.bramebex.readers");
    }
}

package androidx.databinding;

/**
 * Entry mapper that DataBindingUtil instantiates by this exact name, in the form the data-binding
 * compiler generates: it hands on to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new unnamed.DataBinderMapperImpl());
    }
}

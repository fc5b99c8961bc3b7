package androidx.databinding;

/**
 * The root mapper that DataBindingUtil instantiates by name; it hands on to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dordefen.kg.DataBinderMapperImpl());
    }
}

package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates, as the data binding build step generates it: it merges
 * the app's mapper (com.brameza.irapptvremoteapp.DataBinderMapperImpl, which adds the adapters
 * library's mapper in turn). The app's mapper is named by its package; MergedDataBinderMapper
 * loads it on the first lookup.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.brameza.irapptvremoteapp");
    }
}

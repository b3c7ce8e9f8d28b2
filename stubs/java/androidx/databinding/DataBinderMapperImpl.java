// Stand-in for the mapper the data-binding build step generates per app in this package (the
// runtime, androidx.databinding:databinding-runtime, is not served here): DataBindingUtil uses it
// to reach the app's own mapper and the mappers that one depends on.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.lorvilia.prestashop_app.DataBinderMapperImpl());
    }
}

// The class the data binding compiler generates for an app (no binding generator runs in this
// build): DataBindingUtil loads it and it hands layout lookups to the app's mapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Added in the constructor, so the app's mapper is in place before any lookup reaches this
    // instance.
    addMapper(new co.miderel.mahindraholidays.AppDataBinderMapper());
  }
}

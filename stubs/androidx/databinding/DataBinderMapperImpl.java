// Stands in for the androidx.databinding.DataBinderMapperImpl that the data binding compiler
// generates for an app: DataBindingUtil loads it and it hands layout lookups to the app's mapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new co.miderel.mahindraholidays.AppDataBinderMapper());
  }
}

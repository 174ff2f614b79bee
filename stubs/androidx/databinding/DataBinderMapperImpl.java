// Stands in for androidx.databinding.DataBinderMapperImpl, the root mapper the data binding compiler generates for the app.
package androidx.databinding;

/**
 * The app's root mapper: the app module's mapper, which names its dependencies, the conference module's, the
 * conference screens' and the course module's.
 * They are named by class so that the runtime builds without them.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.huawei.linknow.DataBinderMapperImpl");
        addMapper("com.huawei.appgallery.quicknotekit.DataBinderMapperImpl");
        addMapper("com.huawei.appgallery.quicknotekit.ConfDataBinderMapper");
        addMapper("com.huawei.appgallery.quicknotekit.CourseDataBinderMapper");
    }
}

// Stands in for androidx.databinding:databinding-runtime DataBinderMapper (not served).
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Maps a layout to the binding class generated for it. Each module's mapper names the mappers of the modules it
 * depends on in {@link #collectDependencies()}.
 */
public abstract class DataBinderMapper {
    /**
     * The binding of a layout inflated to one root view, or null when the layout is not this mapper's.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /**
     * The binding of a merge layout inflated to several root views, or null when the layout is not this mapper's.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /**
     * The layout id whose root view carries the tag {@code layout/<name>_0}, or 0 for an unknown tag.
     */
    public abstract int getLayoutId(String tag);

    /**
     * The mappers of the modules this module depends on.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}

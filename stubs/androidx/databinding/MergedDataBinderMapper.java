// Stands in for androidx.databinding:databinding-runtime MergedDataBinderMapper (not served).
package androidx.databinding;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Asks a list of mappers in turn: the mappers added and, once each, the mappers they depend on. Mappers named by
 * class are loaded when a layout is not found among the ones already loaded.
 */
public class MergedDataBinderMapper extends DataBinderMapper {
    private static final String TAG = "MergedDataBinderMapper";

    private final Set<Class<? extends DataBinderMapper>> existingMappers = new HashSet<>();

    private final List<DataBinderMapper> mappers = new CopyOnWriteArrayList<>();

    private final List<String> mapperClassNames = new CopyOnWriteArrayList<>();

    public void addMapper(DataBinderMapper mapper) {
        if (existingMappers.add(mapper.getClass())) {
            mappers.add(mapper);
            for (DataBinderMapper dependency : mapper.collectDependencies()) {
                addMapper(dependency);
            }
        }
    }

    /**
     * Adds a mapper by its class name, loaded on first need (a module that may be absent).
     */
    protected void addMapper(String mapperClassName) {
        mapperClassNames.add(mapperClassName);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        do {
            for (DataBinderMapper mapper : mappers) {
                ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
                if (binding != null) {
                    return binding;
                }
            }
        } while (loadNamedMappers());
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        do {
            for (DataBinderMapper mapper : mappers) {
                ViewDataBinding binding = mapper.getDataBinder(bindingComponent, views, layoutId);
                if (binding != null) {
                    return binding;
                }
            }
        } while (loadNamedMappers());
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        do {
            for (DataBinderMapper mapper : mappers) {
                int layoutId = mapper.getLayoutId(tag);
                if (layoutId != 0) {
                    return layoutId;
                }
            }
        } while (loadNamedMappers());
        return 0;
    }

    /**
     * Loads the mappers still named only by class; true when one was added.
     */
    private boolean loadNamedMappers() {
        boolean added = false;
        for (String className : new ArrayList<>(mapperClassNames)) {
            mapperClassNames.remove(className);
            try {
                Class<?> mapperClass = Class.forName(className);
                if (DataBinderMapper.class.isAssignableFrom(mapperClass)) {
                    addMapper((DataBinderMapper) mapperClass.getDeclaredConstructor().newInstance());
                    added = true;
                }
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "unable to load data binder mapper " + className, e);
            }
        }
        return added;
    }
}

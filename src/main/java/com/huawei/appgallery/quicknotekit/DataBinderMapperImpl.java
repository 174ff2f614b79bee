/*
 * Resolves data-binding layouts to generated binding classes. A layout-tag string is mapped to a
 * layout id, and that id to a view's binding object. The view's tag must match the layout tag
 * exactly. The list of other mappers this one depends on is returned so the data-binding framework
 * can query them too.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_ACTIVITYCONFERENCEJOINPERMISSION = 1;

    /**
     * Maps the platform layout resource id to the small local code used in the switch below; it
     * holds one entry.
     */
    private static final SparseIntArray layoutCodes = new SparseIntArray(1);

    static {
        layoutCodes.put(JoinerLayouts.activity_conference_join_permission, LAYOUT_ACTIVITYCONFERENCEJOINPERMISSION);
    }

    @Override
    public int getLayoutId(String tag) {
        if (null == tag) {
            return 0;
        }
        // Tags not registered in LayoutIdHolder yield 0, the same result as a null tag.
        Integer tmpCode = LayoutIdHolder.ids.get(tag);
        return tmpCode == null ? 0 : tmpCode;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for an unknown key, so only registered layouts pass the > 0
        // test below.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case LAYOUT_ACTIVITYCONFERENCEJOINPERMISSION: {
                    // The view tag must equal the registered layout tag string; a registered
                    // layout with any other tag throws instead of returning null.
                    if ("layout/activity_conference_join_permission_0".equals(tag)) {
                        return new ConferenceJoinPermissionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_conference_join_permission is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        // No multi-view layout is registered, so even a known id only gets the tag check and then
        // falls through to null.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Each call builds new mapper instances; the capacity of 3 matches the three mappers
        // added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new BaseAdaptersDataBinderMapper());
        result.add(new AppDataBinderMapper());
        result.add(new ConfDataBinderMapper());
        return result;
    }

    /**
     * Nested holder so the tag map is filled only when the class is first touched, on the first
     * getLayoutId call with a non-null tag.
     */
    private static class LayoutIdHolder {
        static final HashMap<String, Integer> ids = new HashMap<String, Integer>(1);

        static {
            ids.put("layout/activity_conference_join_permission_0", JoinerLayouts.activity_conference_join_permission);
        }
    }
}

/*
 * Maps three stream layouts to their generated binding classes for the data-binding library. A
 * layout resource id is first turned into a local code through layoutIds. The root view's tag is
 * then checked against that layout's expected tag before the matching binding is built.
 * getLayoutId does the reverse lookup from tag to resource id, and collectDependencies supplies
 * further mappers.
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

public class StreamDataBinderMapper extends DataBinderMapper {

    private static final int LAYOUT_STREAMCONTENTEMPTY = 1;

    private static final int LAYOUT_STREAMCONTENTEMPTYLAND = 2;

    private static final int LAYOUT_STREAMMAINACTIVITY = 3;

    /**
     * Maps resource id to local code. SparseIntArray.get returns 0 for unknown ids, so local codes
     * start at 1 and 0 means the layout is not handled here.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(3);

    static {

        layoutIds.put(R.layout.stream_content_empty, LAYOUT_STREAMCONTENTEMPTY);

        layoutIds.put(R.layout.stream_content_empty_land, LAYOUT_STREAMCONTENTEMPTYLAND);

        layoutIds.put(R.layout.stream_main_activity, LAYOUT_STREAMMAINACTIVITY);

    }

    /**
     * HashMap for StreamDataBinderMapper
     */
    private static class LayoutIdHolder {
        /**
         * Kept in a nested holder class, so the tag map is built only when getLayoutId first uses
         * it.
         */
        static final HashMap<String, Integer> idByTag = new HashMap<String, Integer>(3);

        static {

            idByTag.put("layout/stream_content_empty_0", R.layout.stream_content_empty);

            idByTag.put("layout/stream_content_empty_land_0", R.layout.stream_content_empty_land);

            idByTag.put("layout/stream_main_activity_0", R.layout.stream_main_activity);

        }

    }

    @Override
    public int getLayoutId(String tag) {
        // A null or unknown tag gives 0 instead of throwing; for example,
        // "layout/stream_main_activity_0" gives R.layout.stream_main_activity.
        if (tag == null) {
            return 0;
        } else {
            Integer customId = LayoutIdHolder.idByTag.get(tag);
            return customId != null ? customId : 0;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mComponent, View view, int lae) {
        // Layouts not registered here give local code 0 and fall through to the null return at the
        // end.
        int localCode = layoutIds.get(lae);
        if (localCode > 0) {
            final Object tag = view.getTag();
            // Each of these layouts is matched by its tag, so a view without a tag is an error
            // rather than a null result.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localCode) {
                case LAYOUT_STREAMCONTENTEMPTY: {
                    // With the right layout id but any other tag, this throws
                    // IllegalArgumentException instead of building a binding over mismatched
                    // views.
                    if ("layout/stream_content_empty_0".equals(tag)) {
                        return new TeamStreamEmptyBinding(mComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for stream_content_empty is invalid. Received: " + tag);
                }
                case LAYOUT_STREAMCONTENTEMPTYLAND: {
                    if ("layout/stream_content_empty_land_0".equals(tag)) {
                        return new TeamServiceEmptyBinding(mComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for stream_content_empty_land is invalid. Received: " + tag);
                }
                case LAYOUT_STREAMMAINACTIVITY: {
                    if ("layout/stream_main_activity_0".equals(tag)) {
                        return new StreamMainActivityBinding(mComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for stream_main_activity is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mComponent, View[] views, int lae) {
        if(views == null || views.length == 0) {
            return null;
        }
        int code = layoutIds.get(lae);
        if(code > 0) {
            // Only the first view's tag is checked, and every path that does not throw returns
            // null, so no binding is ever built from a view array.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The returned mappers are added as dependencies and cover layouts this mapper does not
        // handle.
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new CommonDataBinderMapper());
        result.add(new AppDataBinderMapper());
        result.add(new CommonDataBinderMapper());
        return result;
    }
}

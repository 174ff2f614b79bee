/*
 * Data binding mapper for this module's four call layouts. A layout resource id is turned into a
 * local index 1 to 4, the root view's tag is checked against that layout's expected tag string,
 * and the matching binding class is built. getLayoutId maps a tag string back to its resource id.
 * collectDependencies hands out three further mappers for layouts this class does not know.
 */
package com.huawei.appgallery.mediacallui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.appgallery.quicknotekit.AppDataBinderMapper;
import com.huawei.appgallery.quicknotekit.CallControlBinding;
import com.huawei.appgallery.quicknotekit.CommonDataBinderMapper;
import com.huawei.appgallery.quicknotekit.ConfDataBinderMapper;
import com.huawei.appgallery.quicknotekit.MediaCallBinding;
import com.huawei.appgallery.quicknotekit.NoteCardBinding2;
import com.huawei.appgallery.quicknotekit.SignalViewBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MediaCallDataBinderMapper extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for an unknown key, so an index of 0 marks a layout from
     * another module.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(4);

    static {
        layoutIds.put(MediaCallLayouts.base_calling_page, 1);
        layoutIds.put(MediaCallLayouts.receive_call_page, 2);
        layoutIds.put(MediaCallLayouts.signal_text, 3);
        layoutIds.put(MediaCallLayouts.video_call_page, 4);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        ViewDataBinding viewDataBinding = null;
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1:
                    if ("layout/base_calling_page_0".equals(tag)) {
                        return new CallControlBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for base_calling_page is invalid. Received: " + tag);
                case 2:
                    if ("layout/receive_call_page_0".equals(tag)) {
                        return new MediaCallBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for receive_call_page is invalid. Received: " + tag);
                case 3:
                    if ("layout/signal_text_0".equals(tag)) {
                        return new SignalViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for signal_text is invalid. Received: " + tag);
                case 4:
                    if ("layout/video_call_page_0".equals(tag)) {
                        return new NoteCardBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for video_call_page is invalid. Received: " + tag);
            }
        }
        return viewDataBinding;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutTagMap.tagToLayoutId.get(tag);
        return tmpVal == null ? 0 : tmpVal.intValue();
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(3);
        result.add(new CommonDataBinderMapper());
        result.add(new AppDataBinderMapper());
        result.add(new ConfDataBinderMapper());
        return result;
    }

    /**
     * Must stay in step with layoutIds and with the tag strings tested in getDataBinder.
     */
    private static class LayoutTagMap {
        static final HashMap<String, Integer> tagToLayoutId = new HashMap<>(4);

        static {
            tagToLayoutId.put("layout/base_calling_page_0", Integer.valueOf(MediaCallLayouts.base_calling_page));
            tagToLayoutId.put("layout/receive_call_page_0", Integer.valueOf(MediaCallLayouts.receive_call_page));
            tagToLayoutId.put("layout/signal_text_0", Integer.valueOf(MediaCallLayouts.signal_text));
            tagToLayoutId.put("layout/video_call_page_0", Integer.valueOf(MediaCallLayouts.video_call_page));
        }
    }
}

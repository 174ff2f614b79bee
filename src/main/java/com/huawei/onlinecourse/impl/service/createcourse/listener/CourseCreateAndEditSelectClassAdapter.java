/*
 * Backs a list of audience classes in which each row is a radio button and at most one position is
 * selected. The selection lives in a SparseBooleanArray keyed by position. setItemChecked changes
 * that array and asks for a redraw. getView then copies each drawn row's state onto both its
 * AudienceClassList item and its button.
 */
package com.huawei.onlinecourse.impl.service.createcourse.listener;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.onlinecourse.impl.service.createcourse.bean.AudienceClassList;
import com.huawei.uikit.phone.hwradiobutton.widget.HwRadioButton;

import java.util.List;

public class CourseCreateAndEditSelectClassAdapter extends BaseAdapter {
    /**
     * Backing rows, held by reference from the constructor. getView writes each drawn row's
     * checked flag back into these items.
     */
    private List<AudienceClassList> classNameList = null;
    private LayoutInflater inflater = null;
    /**
     * Selected positions. setItemChecked keeps at most one true entry, and a key that is not
     * present reads as false.
     */
    private SparseBooleanArray mCheckStates;

    public CourseCreateAndEditSelectClassAdapter(Context context, List<AudienceClassList> list) {
        this.classNameList = list;
        this.inflater = LayoutInflater.from(context);
        mCheckStates = new SparseBooleanArray(0);
    }

    private boolean isItemChecked(int position) {
        return mCheckStates.get(position);
    }

    @Override
    public int getCount() {
        return this.classNameList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.classNameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids follow the list order rather than the items
        // themselves.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Each row view is inflated once. After that, the radio button is taken from the
        // ViewHolder stored in the view's tag instead of being looked up again.
        if (convertView == null) {
            convertView = this.inflater.inflate(CourseLayoutRes.course_select_class_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.radioButton = (HwRadioButton) convertView.findViewById(ViewIds8.radioBtn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        AudienceClassList item = classNameList.get(position);
        boolean checked = false;
        if (viewHolder.radioButton != null) {
            viewHolder.radioButton.setText(item.getClassName());

            // An item's checked flag is rewritten from mCheckStates only when its row is bound.
            // Items whose rows have not been drawn since the last change still carry their earlier
            // flag.
            if (mCheckStates != null && mCheckStates.get(position)) {
                checked = true;
                classNameList.get(position).setChecked(true);
            } else {
                classNameList.get(position).setChecked(checked);
            }

            viewHolder.radioButton.setChecked(checked);
        }

        return convertView;
    }

    /**
     * With value true the array is cleared and only this position is set, so {2} becomes {5} for
     * setItemChecked(5, true). With false it is cleared only if this position was the checked one:
     * {5} becomes {} for setItemChecked(5, false), while setItemChecked(3, false) leaves {5}. In
     * every case the list is redrawn.
     */
    public void setItemChecked(int position, boolean value) {
        if (value || isItemChecked(position)) {
            mCheckStates.clear();
        }
        if (value) {
            mCheckStates.put(position, value);
        }
        notifyDataSetChanged();
    }

    /**
     * ViewHolder 类，用于缓存item中的数据
     */
    public static class ViewHolder {
        HwRadioButton radioButton;
    }
}

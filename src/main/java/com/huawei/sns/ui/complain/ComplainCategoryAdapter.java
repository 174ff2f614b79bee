/*
 * Feeds the complaint category list shown by ComplainCategoryActivity, one row per bean with its
 * name and a divider. The activity sets the list with setComplainCategory and then calls
 * notifyDataSetChanged; until then the count is 0.
 */
package com.huawei.sns.ui.complain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.sns.logic.complain.ComplainCategoryBean;

import java.util.ArrayList;

/**
 * ComplainCategoryAdapter
 *
 */
public class ComplainCategoryAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Holder of the most recently bound row; each getView call reassigns it from the recycled
     * view's tag or a new one.
     */
    private ViewHolder holder;

    /**
     * Set by reference from setComplainCategory and null until then.
     */
    private ArrayList<ComplainCategoryBean> complainCategoryBeans;

    /**
     * ComplainCategoryAdapter
     */
    public ComplainCategoryAdapter(Context context) {
        super();
        mContext = context;
    }

    @Override
    public int getCount() {
        if (null != complainCategoryBeans) {
            return this.complainCategoryBeans.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an empty list.
        if ((null != complainCategoryBeans)
                && (complainCategoryBeans.size() > 0)) {
            // position must be in range, or the list's get throws.
            return complainCategoryBeans.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getCount is 0 in this case, so the list has no rows to request.
        if ((null == complainCategoryBeans) || (0 == complainCategoryBeans.size())) {
            return convertView;
        }
        if (convertView == null) {
            // Rows are inflated only when no recycled view is given, and the holder is cached in
            // the view's tag so recycled rows skip the lookups.
            convertView = ((LinearLayout) LayoutInflater.from(mContext)
                    .inflate(SnsLayoutRes.sns_item_complain_category, parent, false));
            holder = new ViewHolder();
            holder.nameView = convertView
                    .findViewById(ResourceIds27.text_complain_category_name);
            holder.dividerView = convertView.findViewById(ResourceIds27.divider_imageview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(complainCategoryBeans.get(position).getName());
        // 8 and 0 are the values of View.GONE and View.VISIBLE, so only the last row hides its
        // divider: with 3 items, position 2 has none and positions 0 and 1 show one.
        int isLast = 8;
        if (getCount() - 1 != position) {
            isLast = 0;
        }
        holder.dividerView.setVisibility(isLast);
        return convertView;
    }

    /**
     * Stores the list without copying, so callers must call notifyDataSetChanged afterwards.
     */
    public void setComplainCategory(ArrayList<ComplainCategoryBean> beans) {
        complainCategoryBeans = beans;
    }

    static class ViewHolder {
        View dividerView;

        TextView nameView;

    }
}

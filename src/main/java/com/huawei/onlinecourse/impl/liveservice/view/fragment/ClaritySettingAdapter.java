/*
 * Lists video clarity options in a RecyclerView, each row showing a name and a check icon taken
 * from its ClaritySettingItemBean. The caller supplies the list through setClarityItems and can
 * read the same list back through getClarityItems to change check flags. After such edits the
 * caller must notify the adapter. Taps are passed on as the row position through
 * OnClarityClickListener.
 */
package com.huawei.onlinecourse.impl.liveservice.view.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.onlinecourse.impl.liveservice.bean.ClaritySettingItemBean;

import java.util.ArrayList;
import java.util.List;

public class ClaritySettingAdapter extends RecyclerView.Adapter<ClaritySettingAdapter.ClarityViewHolder> {
    private Context context;

    /**
     * Starts as an empty list, so the count is zero before setClarityItems. The setter stores the
     * caller's list itself, not a copy.
     */
    private List<ClaritySettingItemBean> clarityItems = new ArrayList<>();

    private OnClarityClickListener clickListener;

    public ClaritySettingAdapter(Context context) {
        this.context = context;
    }

    private void bindItem(final int position, ClarityViewHolder holder) {
        holder.clarityName.setText(clarityItems.get(position).getClarityName());
        // INVISIBLE rather than GONE keeps the icon's space, so names stay aligned whether or not
        // a row is checked.
        holder.checkIcon.setVisibility(clarityItems.get(position).isCheck() ? View.VISIBLE : View.INVISIBLE);

        // The click reports the bind-time position; with no listener set, the tap is ignored.
        holder.layout.setOnClickListener(new SingleClickListener() {

            @Override
            public void onSingleClick(View paramView) {
                if (clickListener != null) {
                    clickListener.onClarityClick(position);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(ClarityViewHolder holder, int position) {
        bindItem(position, holder);
    }

    @Override
    public void onBindViewHolder(ClarityViewHolder holder, int position, List<Object> payloads) {
        // Payloads are ignored, so any partial update does a full rebind.
        onBindViewHolder(holder, position);
    }

    public void setOnClarityClickListener(OnClarityClickListener listener) {
        this.clickListener = listener;
    }

    public void setClarityItems(List<ClaritySettingItemBean> clarityItems) {
        this.clarityItems = clarityItems;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so edits to its beans appear after a notify call.
     */
    public List<ClaritySettingItemBean> getClarityItems() {
        return this.clarityItems;
    }

    @Override
    public int getItemCount() {
        // Counts zero whenever ListUtils reports the list empty; otherwise the list size.
        if (!ListUtils.isListEmpty(clarityItems)) {
            return clarityItems.size();
        }
        return 0;
    }

    @Override
    public ClarityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context passed to the constructor rather than the parent's context.
        View itemView = LayoutInflater.from(context).inflate(CourseLayoutRes.course_item_online_clarity_layout, parent, false);
        return new ClarityViewHolder(itemView);
    }

    public interface OnClarityClickListener {
        void onClarityClick(int position);
    }

    public class ClarityViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;

        TextView clarityName;

        ImageView checkIcon;

        public ClarityViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(ViewIds8.clarity_layout_relate);
            clarityName = itemView.findViewById(ViewIds8.clarity_setting_options_tv);
            checkIcon = itemView.findViewById(ViewIds8.clarity_setting_options_iv);
        }

    }
}

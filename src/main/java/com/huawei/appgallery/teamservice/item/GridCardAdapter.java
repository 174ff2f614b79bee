/*
 * Feeds team items to a grid in which each cell shows a name and a rounded icon. getView reuses a
 * recycled cell when its tag holds a GridViewHolder. Otherwise it inflates the cell layout and
 * stores a new holder in the tag, then binds the item at that index. A single OnItemClickListener,
 * set through setOnItemClickListener, receives only the index of the tapped cell.
 */
package com.huawei.appgallery.teamservice.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.quicknotekit.DimenRes3;
import com.huawei.appgallery.quicknotekit.ViewIds10;
import com.huawei.appgallery.quicknotekit.TeamServiceLayoutRes;
import com.huawei.appgallery.teamservice.bean.TeamAllItemBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appmarket.support.widget.SingleClickListener;

import java.util.List;

public class GridCardAdapter extends BaseAdapter {
    private static final String TAG = "GridCardAdapter";
    private Context context;
    private List<TeamAllItemBean> teamAllItemBeans;
    private OnItemClickListener mListener;

    public GridCardAdapter(List<TeamAllItemBean> teamAllItemBeans, Context context) {
        this.teamAllItemBeans = teamAllItemBeans;
        this.context = context;
    }

    /**
     * Looks up the icon and title views inside a cell; the caller decides whether to store the
     * holder as the view's tag.
     */
    private GridViewHolder getInitViewHolder(View view) {
        GridViewHolder gridViewHolder = new GridViewHolder();
        gridViewHolder.icon = (ImageView) view.findViewById(ViewIds10.img_appgallery_item);
        gridViewHolder.title = (TextView) view.findViewById(ViewIds10.txt_appgallery_item);
        return gridViewHolder;
    }

    /**
     * A null list reports zero cells, so the grid draws nothing.
     */
    @Override
    public int getCount() {
        if (teamAllItemBeans == null) {
            return 0;
        }
        return teamAllItemBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Reads the list directly, so the position must be within getCount.
        return teamAllItemBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes when items move.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        GridViewHolder gridViewHolder;
        if (view == null) {
            view = View.inflate(this.context, TeamServiceLayoutRes.teamservice_appcentercard_item_layout, null);
            gridViewHolder = getInitViewHolder(view);
            view.setTag(gridViewHolder);
        } else {
            // A recycled view without a holder tag gets a fresh lookup, but its tag is left
            // unchanged, so the lookup repeats each time that view is reused.
            if (view.getTag() instanceof GridViewHolder) {
                gridViewHolder = (GridViewHolder) view.getTag();
            } else {
                gridViewHolder = getInitViewHolder(view);
            }
        }
        gridViewHolder.title.setText(this.teamAllItemBeans.get(i).name);

        // The corner radius comes from a dimension resource read in pixels, and the app's package
        // name is passed along with the placeholder name.
        ImageLoader.displayWithOptions(gridViewHolder .icon,
                this.teamAllItemBeans.get(i).icon,"circle_default_icon",  this.context.getPackageName(),
                ImageLoader.PicType.PIC_TYPE_NORMAL, new RoundedCorners(
                        ApplicationWrapper.getInstance().getContext().getResources().getDimensionPixelSize(DimenRes3.appgallery_horizontal_icon_card_space)));

        // Each bind sets a new listener that captures this call's index i and replaces any
        // listener left on a recycled view.
        view.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (mListener != null) {
                    mListener.onItemClick(i);
                }
            }
        });
        return view;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        mListener = clickListener;
    }

    private static class GridViewHolder {
        ImageView icon;
        TextView title;
    }

    /**
     * Receives only the cell index, so the listener must look up the item itself.
     */
    public interface OnItemClickListener {
        void onItemClick(int i);
    }
}

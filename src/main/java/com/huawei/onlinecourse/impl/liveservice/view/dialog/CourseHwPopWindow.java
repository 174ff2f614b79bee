/*
 * Shows a list of CourseMenuInfo entries in a PopupWindow and reports which row was tapped. The
 * constructor inflates the layout and attaches PopAdapter. setMenuItems swaps in the list,
 * measures the rows to size the ListView and refreshes the adapter. createPopupWindow must run
 * before either show method; without it they log an error and return. Tapping a row dismisses the
 * window, then passes the row position to the OnItemSelectedListener given at construction.
 */
package com.huawei.onlinecourse.impl.liveservice.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CrossUiKitModule;
import com.huawei.appgallery.quicknotekit.DensityConverter;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.ResourceIds26;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.onlinecourse.impl.liveservice.bean.CourseMenuInfo;

import java.util.ArrayList;

public class CourseHwPopWindow implements AdapterView.OnItemClickListener {
    private Context context;

    private View contentView;

    private ListView listView;

    private ArrayList<CourseMenuInfo> menuItems;

    /**
     * Null until createPopupWindow runs; the show methods, dismiss and isShowing all check for
     * that.
     */
    protected PopupWindow popupWindow;

    /**
     * Applied to the window on each show, but only when it is set.
     */
    private PopupWindow.OnDismissListener dismissListener;

    /**
     * Notified by dismiss before the window closes, but only when it is set.
     */
    private OnDismissCallback dismissCallback;

    private OnItemSelectedListener itemSelectedListener;

    /**
     * Sum of the measured row heights, rebuilt on each call to adjustListSize.
     */
    private int totalHeight;

    /**
     * Widest measured row, then capped at the screen width minus 48 dp.
     */
    private int maxWidth;


    private PopAdapter adapter;

    /**
     * Drives both focusable and outside-touchable on each show, so while it is true, touches
     * outside the window reach the popup.
     */
    private boolean focusable = true;

    public CourseHwPopWindow(Context context, OnItemSelectedListener itemSelectedListener) {
        this.context = context;
        this.itemSelectedListener = itemSelectedListener;
        // Inflated without a parent, so the layout's root layout params are not applied;
        // adjustListSize sets the ListView's size instead.
        this.contentView = LayoutInflater.from(context).inflate(CourseLayoutRes.course_pop_menu_layout, null);
        this.menuItems = new ArrayList<>();
        this.listView = (ListView) this.contentView.findViewById(ResourceIds26.crossuikit_menu_list);
        this.listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.listView.setVerticalScrollBarEnabled(false);
        this.listView.setOnItemClickListener(this);
        this.adapter = new PopAdapter();
        this.listView.setAdapter(this.adapter);
    }

    /**
     * Sizes the ListView to fit its rows. Each row is built fresh and measured with a zero spec,
     * which is unspecified, so it reports its natural size. Height is the sum of the rows plus one
     * divider between each pair, capped at half the screen height. Width is the widest row, capped
     * at the screen width minus 48 dp. Example: three 48 px rows with 2 px dividers give 144 + 4 =
     * 148 px, which stays as it is on a 1000 px screen whose cap is 500.
     */
    private void adjustListSize() {
        View itemView;
        ListAdapter listAdapter = this.listView.getAdapter();
        if (listAdapter != null) {
            this.totalHeight = 0;
            this.maxWidth = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                // Passing null as convertView makes the adapter inflate a new row each time, so no
                // view is reused between measurements.
                itemView = listAdapter.getView(i, null, this.listView);
                itemView.measure(0, 0);
                this.totalHeight += itemView.getMeasuredHeight();
                int itemWidth = itemView.getMeasuredWidth();
                if (itemWidth > this.maxWidth) {
                    this.maxWidth = itemWidth;
                }
            }
            ViewGroup.LayoutParams params = this.listView.getLayoutParams();
            params.height = this.totalHeight + this.listView.getDividerHeight() * (listAdapter.getCount() - 1);
            int maxAllowedHeight = UiHelper.getScreenHeight(this.listView.getContext()) / 2;
            if (params.height > maxAllowedHeight) {
                params.height = maxAllowedHeight;
            }
            int screenWidth = this.context.getResources().getDisplayMetrics().widthPixels - DensityConverter.dpToPx(this.context, 48.0f);
            if (this.maxWidth > screenWidth) {
                this.maxWidth = screenWidth;
            }
            params.width = this.maxWidth;
            this.listView.setLayoutParams(params);
        }
    }

    public CourseHwPopWindow createPopupWindow() {
        // Wraps its content; the real size comes from the list's own layout params.
        this.popupWindow = new PopupWindow(this.contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this;
    }

    /**
     * The list is stored by reference before measuring, because adjustListSize reads it through
     * the adapter. notifyDataSetChanged then rebinds the visible rows.
     */
    public CourseHwPopWindow setMenuItems(ArrayList<CourseMenuInfo> menuItems) {
        this.menuItems = menuItems;
        adjustListSize();
        this.adapter.notifyDataSetChanged();
        return this;
    }

    public void showAsDropDown(View parent) {
        showAsDropDownAt(parent, 0, 0);
    }

    /**
     * Shows the window first, then sets the listener and touch flags. It calls update so that the
     * new flags take effect on the window already on screen.
     */
    public void showAsDropDownAt(View anchor, int xoff, int yoff) {
        if (this.popupWindow == null) {
            CrossUiKitModule.INSTANCE.error("CommonMenu", "popupwindow is null");
            return;
        }
        if (anchor != null) {
            this.popupWindow.showAsDropDown(anchor, xoff, yoff);
            if (this.dismissListener != null) {
                this.popupWindow.setOnDismissListener(this.dismissListener);
            }
            this.popupWindow.setFocusable(this.focusable);
            this.popupWindow.setOutsideTouchable(this.focusable);
            this.popupWindow.update();
        } else {
            CrossUiKitModule.INSTANCE.error("CommonMenu", "target view cannot be null");
        }
    }

    /**
     * Same order as showAsDropDownAt, but the window is placed at a gravity and offset inside the
     * parent's window.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (this.popupWindow == null) {
            CrossUiKitModule.INSTANCE.error("CommonMenu", "popupwindow is null");
            return;
        }
        if (parent != null) {
            this.popupWindow.showAtLocation(parent, gravity, x, y);
            if (this.dismissListener != null) {
                this.popupWindow.setOnDismissListener(this.dismissListener);
            }
            this.popupWindow.setFocusable(this.focusable);
            this.popupWindow.setOutsideTouchable(this.focusable);
            this.popupWindow.update();
        } else {
            CrossUiKitModule.INSTANCE.error("CommonMenu", "target view cannot be null");
        }
    }

    public void dismiss() {
        if (this.popupWindow != null) {
            if (this.dismissCallback != null) {
                // Reports the fixed reason value 4 before closing.
                this.dismissCallback.onDismiss(4);
            }
            this.popupWindow.dismiss();
        }
    }

    /**
     * Returns the height set by adjustListSize, or the layout's own value if setMenuItems has not
     * run yet.
     */
    public int getMenuHeight() {
        return this.listView.getLayoutParams().height;
    }

    public boolean isShowing() {
        return (this.popupWindow != null && this.popupWindow.isShowing());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismisses before notifying, so the window is closed before the listener runs; position
        // is the row's index in menuItems.
        dismiss();
        this.itemSelectedListener.onItemSelected(position);
    }

    private final class PopAdapter extends BaseAdapter {
        /**
         * Chooses the row background by position. A lone row gets the round selector; among
         * several rows, the first gets the top one, the last the bottom one and the rest the
         * normal one. Example with three rows: 0 top, 1 normal, 2 bottom.
         */
        private void setBackGroundSelector(View view, int position) {
            int size = getCount() - 1;
            if (position == 0) {
                view.setBackgroundResource((size == position) ? DrawableRes.course_pop_menu_item_round_selector : DrawableRes.course_pop_menu_item_top_selector);
            } else {
                view.setBackgroundResource((size == position) ? DrawableRes.course_pop_menu_item_bottom_selector : DrawableRes.course_pop_menu_item_normal_selector);
            }
        }

        @Override
        public int getCount() {
            return CourseHwPopWindow.this.menuItems.size();
        }

        @Override
        public CourseMenuInfo getItem(int position) {
            return CourseHwPopWindow.this.menuItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a row's ViewHolder from its tag. A recycled view with some other tag is logged
         * and returned without binding, and so is any row whose item is null.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(CourseHwPopWindow.this.context).inflate(CourseLayoutRes.course_crossuikit_assist_pop_menu_list_item, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(CourseIdRes.menu_item_tv);
                holder.redTipView = (ImageView) convertView.findViewById(CourseIdRes.menu_item_redtip);
                holder.container = convertView.findViewById(CourseIdRes.menu_item_container);
                holder.dividerView = (ImageView) convertView.findViewById(CourseIdRes.diliver_line);
                holder.iconView = (ImageView) convertView.findViewById(CourseIdRes.menu_item_img);
                convertView.setTag(holder);
            } else if (convertView.getTag() instanceof ViewHolder) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                CrossUiKitModule.INSTANCE.error("CommonMenu", "Unknown View Holder");
                return convertView;
            }
            if (getItem(position) == null) {
                return convertView;
            }
            // The last row hides its divider with INVISIBLE, so the space is kept. Other rows
            // use VISIBLE.
            if (position == getCount() - 1) {
                holder.dividerView.setVisibility(View.INVISIBLE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
            if (getItem(position).isShowRedTip()) {
                holder.redTipView.setVisibility(View.VISIBLE);
            } else {
                // Hidden with GONE, so the tip takes no space.
                holder.redTipView.setVisibility(View.GONE);
            }
            holder.nameView.setText(getItem(position).getMenuName());
            // A colour of 0 leaves the text colour as it already is.
            if (getItem(position).getColor() != 0) {
                holder.nameView.setTextColor(getItem(position).getColor());
            }
            // Compared with View.GONE; any other value shows the icon.
            if (getItem(position).getIsIconShow() == View.GONE) {
                holder.iconView.setVisibility(View.GONE);
            } else {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setImageResource(getItem(position).getMenuIcon());
            }
            setBackGroundSelector(holder.container, position);
            return convertView;
        }

        class ViewHolder {
            View container;
            ImageView dividerView;
            ImageView iconView;
            TextView nameView;
            ImageView redTipView;
        }
    }

    /**
     * Receives the reason code passed by dismiss.
     */
    public interface OnDismissCallback {
        void onDismiss(int reason);
    }

    /**
     * Receives the index of the tapped row.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}

/*
 * Supplies the cells for one page of a paged grid, where the page index and page size map a cell
 * position to an index in the shared item list. Each page always reports a full page of cells, and
 * cells past the end of the list are hidden. When the real items on a page span more than one row,
 * each newly inflated cell registers a layout listener. That listener records the tallest cell in
 * each row. Once the last cell is laid out, it sums the row heights and the vertical spacing and
 * grows the grid, and the attached panel if one is set, to fit.
 */
package com.huawei.sns.ui.chat.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.DimenIds;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.LocaleInfo;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.sns.storage.cache.ImageUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter for one page of the grid of items in the input "more" panel.
 *
 */
public class MoreGridViewAdpter extends BaseAdapter {
    private static final String TAG = "MoreGridViewAdpter";

    private static final int MARGIN_GRIDVIEW = 24;

    private static final int MARGIN_HWWINDICATOR = 16;

    private Context context;

    /**
     * Each map is one item: a "type" of 0 reads "text" and a drawable id in "image", any other
     * type reads "name" and an optional "icon" loaded through ImageUtils.
     */
    private List<HashMap<String, Object>> lists;

    private int mIndex;

    private int mPargerSize;

    private GridView curGridView;

    private int[] rowHeightList;

    private RelativeLayout attachmentLayout;

    public MoreGridViewAdpter(Context context, List<HashMap<String, Object>> lists, int mIndex, int mPargerSize) {
        this.context = context;
        this.lists = lists;
        this.mIndex = mIndex;
        this.mPargerSize = mPargerSize;
    }

    private void bindData(int pos, ViewHolder holder) {
        // For example, with a page size of 8, position 3 on page 1 maps to list index 11.
        int newPos = pos + mIndex * mPargerSize;
        if (newPos < lists.size()) {
            setData(holder, newPos);
        } else {
            holder.iconView.setVisibility(View.GONE);
            holder.titleView.setVisibility(View.GONE);
        }
    }

    private void setData(ViewHolder holder, int newPos) {
        // The type is parsed from its string form, so a non-numeric value throws
        // NumberFormatException.
        if (Integer.parseInt(lists.get(newPos).get("type").toString()) == 0) {
            holder.titleView.setText(lists.get(newPos).get("text") + "");
            holder.iconView.setImageResource(Integer.parseInt(lists.get(newPos).get("image").toString()));
        } else {
            holder.titleView.setText(lists.get(newPos).get("name") + "");
            // With no icon nothing is loaded and the icon view is left as it is.
            if (lists.get(newPos).get("icon") != null) {
                holder.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageUtils.loadMoreImage(holder.iconView, lists.get(newPos).get("icon").toString());
            }
        }
    }

    @Override
    public int getCount() {
        // Always the full page size, so the grid lays out a fixed number of cells and padding
        // cells are hidden in bindData.
        return mPargerSize;
    }

    @Override
    public HashMap<String, Object> getItem(int arg0) {
        return lists.get(arg0 + mIndex * mPargerSize);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0 + mIndex * mPargerSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            convertView = View.inflate(context, SnsLayoutRes.sns_more_item, null);
            holder.titleView = (TextView) convertView.findViewById(ResourceIds27.more_text);
            holder.iconView = (ImageView) convertView.findViewById(ResourceIds27.more_icon);
            holder.itemLayout = (LinearLayout) convertView.findViewById(ResourceIds27.more_item);
            convertView.setTag(holder);
            if (curGridView == null) {
                // The grid is taken from the first parent seen and kept for the adapter's
                // lifetime, and rowHeightList is sized from it once.
                curGridView = (GridView) parent;
                if (curGridView.getNumColumns() != 0) {
                    // Sized once from the first parent grid. Rounded up: 10 cells in 4
                    // columns gives 3 rows, so a partly filled last row is included.
                    rowHeightList = new int[(getCount() + curGridView.getNumColumns() - 1)
                            / curGridView.getNumColumns()];
                }
            }

            // locale specific vertical spacing of the grid
            if ("ka-IE".equals(new LocaleInfo().getLocaleTag())) {
                curGridView.setVerticalSpacing(context.getResources()
                        .getDimensionPixelSize(DimenIds.sns_common_padding_24));
            }

            // Runs after the check above, so if both conditions matched, this spacing would be the
            // one that stays.
            if (new LocaleInfo().getLocaleTag().contains("bo-")) {
                curGridView.setVerticalSpacing(context.getResources()
                        .getDimensionPixelSize(DimenIds.sns_input_mod_gridview_vertical_space));
            }

            bindData(position, holder);
            // Number of cells that hold an item; with 10 items and a page size of 8, page 1 gives
            // min(8, 2) = 2.
            int realChildCount = Math.min(getCount(), lists.size() - mIndex * mPargerSize);

            // Only pages whose real items fill more than one row track row heights; 2 items in 4
            // columns gives ceil(0.5) = 1, so no listener is added.
            if (curGridView.getNumColumns() != 0
                    && (int) Math.ceil(realChildCount * 1.0 / curGridView.getNumColumns()) > 1) {
                holder.addRowHeightListener(position, convertView);
            }

        } else {
            bindData(position, (ViewHolder) convertView.getTag());
        }
        return convertView;
    }

    class ViewHolder {
        private TextView titleView;

        private ImageView iconView;

        private LinearLayout itemLayout;

        /**
         * Sums the tallest height of each row and adds one vertical gap between each pair of rows.
         * The gap is read from the grid's private mVerticalSpacing field by reflection, so either
         * reflection exception can propagate.
         */
        private void updateGridHeight() throws NoSuchFieldException, IllegalAccessException {
            int gridHeight = 0;
            for (int height : rowHeightList) {
                gridHeight += height;
            }

            Field vSpaceField = curGridView.getClass().getDeclaredField("mVerticalSpacing");
            vSpaceField.setAccessible(true);

            // For example, rows of 100, 120 and 100 px with 16 px spacing give 320 + 16 × 2 = 352.
            gridHeight += (int) vSpaceField.get(curGridView) * (rowHeightList.length - 1);

            if (attachmentLayout != null) {
                View indicator = attachmentLayout.findViewById(ResourceIds27.more_hwindicator);
                // The margins are in dp and are scaled by the display density; at density 3 the 24
                // dp grid margin adds 72 px.
                int attachHeight = (int) (gridHeight + MARGIN_GRIDVIEW
                        * attachmentLayout.getResources().getDisplayMetrics().density);
                if (indicator.getVisibility() == View.VISIBLE) {
                    attachHeight += indicator.getHeight() + MARGIN_HWWINDICATOR
                            * attachmentLayout.getResources().getDisplayMetrics().density;
                }
                ViewGroup.LayoutParams attachmentLayoutParam = attachmentLayout.getLayoutParams();
                // The panel and the grid only ever grow, so a smaller result leaves their current
                // heights in place.
                if (attachHeight > attachmentLayoutParam.height) {
                    attachmentLayoutParam.height = attachHeight;
                    attachmentLayout.setLayoutParams(attachmentLayoutParam);
                }
            }

            ViewGroup.LayoutParams layoutParam = curGridView.getLayoutParams();
            if (gridHeight > layoutParam.height) {
                layoutParam.height = gridHeight;
                curGridView.setLayoutParams(layoutParam);
            }
        }

        private void checkAndUpdateHeight(int currentPosition) {
            // The recalculation runs when the cell at position getCount() - 1 or at lists.size() -
            // 1 is laid out.
            if (currentPosition == getCount() - 1 || currentPosition == lists.size() - 1) {
                try {
                    updateGridHeight();
                } catch (NoSuchFieldException | IllegalAccessException exception) {
                    // A reflection failure is only logged, and both heights stay as they were.
                    HwsnsLogger.debug(TAG, "updateGridViewHeight error. ");
                }
            }
        }

        private void addRowHeightListener(final int currentPosition, View view) {
            // The listener is never removed, so it runs on every later layout pass; each run can
            // only raise a row's stored height.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Row of this cell; position 5 with 4 columns falls in row 1.
                    int row = currentPosition / curGridView.getNumColumns();
                    int height = itemLayout.getHeight();
                    // Positions whose row lies beyond the array are skipped, but the last-cell
                    // check below still runs.
                    if (rowHeightList.length > row) {
                        if (height > rowHeightList[row]) {
                            rowHeightList[row] = height;
                        }
                    }

                    checkAndUpdateHeight(currentPosition);
                }
            });
        }
    }

    public void setAttachmentLayout(RelativeLayout attachmentLayout) {
        this.attachmentLayout = attachmentLayout;
    }
}

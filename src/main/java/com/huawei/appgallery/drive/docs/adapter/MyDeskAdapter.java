/*
 * Shows a list of FileModel entries in rows, using one inflated layout and a view holder kept as
 * the view's tag. Each row shows a type icon taken from the file name, the name, a subtitle built
 * from the modify time and size, and a cloud or downloaded status icon. The divider is hidden on
 * the last row. The list given to the constructor is held directly, while setArrayList copies
 * entries into the held list and refreshes the view.
 */
package com.huawei.appgallery.drive.docs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.drive.docs.model.cloud.FileModel;
import com.huawei.appgallery.drive.docs.ui.DocsCardGridView;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;
import com.huawei.appgallery.drive.docs.utils.TimeUtil;
import com.huawei.appgallery.quicknotekit.ChecksumHelper;
import com.huawei.appgallery.quicknotekit.DriveDocsKitLogger;
import com.huawei.appgallery.quicknotekit.FragmentLayouts;
import com.huawei.appgallery.quicknotekit.ResourceIds31;
import com.huawei.appgallery.quicknotekit.ViewIds11;

import java.util.ArrayList;
import java.util.Calendar;

public class MyDeskAdapter extends DirectoryAdapter {
    private static final int DEFAULT_RES_ID = -1;

    private static final String TAG = "MyDeskAdapter";

    private MyDeskViewHolder myDeskViewHolder;

    private Context mContext;

    /**
     * May be null when the constructor received null; getCount treats that as empty, and
     * setArrayList creates a list.
     */
    private volatile ArrayList<FileModel> mRecentDocsList;

    /** 文本的高度 */
    private int heightTextView = 0;

    /**
     * Only the list and the context are kept; the grid view argument is not stored.
     */
    public MyDeskAdapter(DocsCardGridView docGridView, ArrayList<FileModel> recentDocsList, Context context) {
        this.mRecentDocsList = recentDocsList;
        this.mContext = context;
    }

    private void setDividerVisible(MyDeskViewHolder viewHolder, int position) {
        int count = getCount() - 1;
        // The divider is hidden only on the last row; with 3 items, position 2 has none.
        viewHolder.dividerView.setVisibility(position == count ? View.GONE : View.VISIBLE);
    }

    @Override
    public ArrayList<FileModel> getArrayList() {
        return mRecentDocsList;
    }

    @Override
    public int getCount() {
        // 列表可能为空
        if (mRecentDocsList == null) {
            return 0;
        }

        return mRecentDocsList.size();
    }

    @Override
    public Object getItem(int index) {
        return mRecentDocsList.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            int resId = FragmentLayouts.docskit_mydesk_item_layout;
            convertView = LayoutInflater.from(mContext).inflate(resId, parent, false);
            myDeskViewHolder = new MyDeskViewHolder(convertView, parent);
            convertView.setTag(myDeskViewHolder);

            // A positive heightTextView fixes the title height, but only on newly inflated rows.
            if (heightTextView > 0) {
                myDeskViewHolder.getTitleView().setHeight(heightTextView);
            }
        } else if (convertView.getTag() instanceof MyDeskViewHolder) {
            myDeskViewHolder = (MyDeskViewHolder) convertView.getTag();
        } else {
            myDeskViewHolder = new MyDeskViewHolder(convertView, parent);
        }

        if (!mRecentDocsList.isEmpty()) {
            if (mRecentDocsList.get(position) != null) {
                myDeskViewHolder.bindIcon(mRecentDocsList.get(position));
                myDeskViewHolder.bindText(mRecentDocsList.get(position).getFileName(),mRecentDocsList.get(position).getModifyTime(),mRecentDocsList.get(position).getFileSize());
                if (myDeskViewHolder.statusIcon != null) {
                    // The cloud icon is always set first, so a recycled row never keeps the
                    // downloaded icon from another entry.
                    myDeskViewHolder.statusIcon.setImageResource(ResourceIds31.ic_public_docskit_cloud);
                    if (mRecentDocsList.get(position).isDownloaded()) {
                        myDeskViewHolder.statusIcon.setImageResource(ResourceIds31.ic_public_docskit_todo);
                    }

                }
            }


            setDividerVisible(myDeskViewHolder, position);
        }
        return convertView;
    }

    @Override
    public void setArrayList(ArrayList<FileModel> array) {
        // Entries are copied into the held list, so later changes to the caller's list do not
        // show; a null argument leaves the list empty.
        if (mRecentDocsList == null) {
            mRecentDocsList = new ArrayList<>();
        } else {
            mRecentDocsList.clear();
        }

        if (array != null) {
            mRecentDocsList.addAll(array);
        }

        notifyDataSetChanged();
    }

    /**
     * Holds the row's views and binds one FileModel into them; the adapter shares one instance
     * field that each getView call reassigns.
     */
    private class MyDeskViewHolder {
        TextView titleView;

        ImageView iconView;

        ImageView statusIcon;

        TextView subtitleView;

        View dividerView;

        MyDeskViewHolder(View view, ViewGroup parent) {
            titleView = (TextView) view.findViewById(ViewIds11.txt_docs_item);
            iconView = (ImageView) view.findViewById(ViewIds11.img_docs_item);
            subtitleView = (TextView) view.findViewById(ViewIds11.txt_docs_item_two);
            dividerView = view.findViewById(ViewIds11.docskit_file_item_divider);
            statusIcon = (ImageView) view.findViewById(ViewIds11.netdisk_file_image_download_status);
        }

        private TextView getTitleView() {
            return titleView;
        }

        private void bindIcon(FileModel fileInfo) {
            String fileName = fileInfo.getFileName();
            // The file type comes from the name alone and is then mapped to an icon resource id.
            int mFileTypeId = ChecksumHelper.getFileTypeInfo(fileName, false).getOffset();
            int resId = ChecksumHelper.getIconResId(mFileTypeId);

            // When no icon maps to the type, the icon is cleared, so a recycled view does not show
            // another row's icon.
            if (resId == DEFAULT_RES_ID) {
                DriveDocsKitLogger.LOG.warn(TAG, "cannot find resId,fileType is:" + mFileTypeId);
                iconView.setImageDrawable(null);
                return;
            }

            iconView.setImageDrawable(mContext.getResources().getDrawable(resId, null));
        }

        /**
         * 绑定文件名、修改时间和大小
         *
         * @param fileName 文件名
         * @param date 修改时间
         * @param size 文件大小
         */
        private void bindText(String fileName, String date, long size) {
            // The text is set in a posted task, so it appears on a later pass of the view's
            // message queue. The UTC modify time is parsed to milliseconds and formatted against
            // the current calendar. The subtitle then reads as the time, " - ", and the formatted
            // size.
            titleView.post(() -> {
                titleView.setText(fileName);
                String timeString = CommonUtil.formatDisplayTime(TimeUtil.parseUtcToMillis(date), Calendar.getInstance(), false);

                subtitleView.setText(timeString + " - " + CommonUtil.formatSizeLabel(size));
            });
        }

    }
}

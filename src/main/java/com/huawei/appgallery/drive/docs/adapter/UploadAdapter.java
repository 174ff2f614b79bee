/*
 * Backs a single list of upload rows and reads all data from the UploadManager singleton.
 * Positions below the size of its uploading view list map to in-progress records, and the
 * remaining positions, shifted down by that size, map to finished records. getView inflates or
 * reuses a row, keeps a ViewHolder in the row's tag, links the record to the row's widgets, and
 * then sets the size text and progress button from the record's upload status. updateView
 * refreshes the status part of one in-progress row in place. The click listener passed in is
 * attached to the progress button of in-progress rows, and that button's tag holds the record.
 */
package com.huawei.appgallery.drive.docs.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.drive.docs.model.cloud.UploadRecord;
import com.huawei.appgallery.drive.docs.utils.CloudFileHelper;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;
import com.huawei.appgallery.drive.docs.utils.HiDiskCommonUtil;
import com.huawei.appgallery.drive.docs.utils.ViewFinder;
import com.huawei.appgallery.drive.docs.utils.cloud.CloudUiUtil;
import com.huawei.appgallery.drive.docs.utils.cloud.CloudUtil;
import com.huawei.appgallery.quicknotekit.ThumbnailCache;
import com.huawei.appgallery.quicknotekit.ChecksumHelper;
import com.huawei.appgallery.quicknotekit.DocsKitColorResources;
import com.huawei.appgallery.quicknotekit.DocsKitResources;
import com.huawei.appgallery.quicknotekit.FileUploadSizeChecker;
import com.huawei.appgallery.quicknotekit.FragmentLayouts;
import com.huawei.appgallery.quicknotekit.DriveDocsLogger;
import com.huawei.appgallery.quicknotekit.UploadManager;
import com.huawei.appgallery.quicknotekit.ViewIds11;
import com.huawei.uikit.hwprogressbutton.widget.HwProgressButton;

public class UploadAdapter extends BaseAdapter {
    private static final String TAG = "UploadAdapter";

    private Context mContext;

    /**
     * Set only on the progress button of in-progress rows; the finished-row binding does not
     * attach it.
     */
    private View.OnClickListener mOnClickListener;

    public UploadAdapter(Context context, View.OnClickListener onClickListener) {
        this.mContext = context;
        this.mOnClickListener = onClickListener;
    }

    /**
     * Chooses the row state from the status code. Codes 0, 1 and 2 show progress, 6 shows a
     * stopped button with a continue label, 5 hides the button and shows the status text, 3 goes
     * to procUploadFail, and any other code goes to procOtherUploadFail.
     */
    private void setItemStatusText(ViewHolder viewHolder, UploadRecord item) {
        // 已上传长度超过文件大小时重置为0
        if (item.getUploadLength() > item.getFileSize()) {
            // This writes to the record itself, not only to the display: a 100-byte file reporting
            // 150 uploaded bytes is stored with 0 and drawn at the progress for 0 of 100.
            item.setUploadLength(0L);
        }
        // Width and resetUpdate are applied on every call, before the switch, so each branch
        // starts from the same button setup.
        HiDiskCommonUtil.setProgressButtonWidth(viewHolder.progressButton, mContext);
        viewHolder.progressButton.resetUpdate();
        switch (item.getUploadStatus()) {
            case 0:
                viewHolder.appSize.setText(DocsKitResources.docskit_uploadoad_waiting);
                viewHolder.progressButton.setVisibility(View.VISIBLE);
                viewHolder.statusText.setVisibility(View.GONE);
                // Progress comes from CloudUtil.progressPercent of uploaded length over file size,
                // which the reset above keeps from exceeding the size.
                viewHolder.progressButton
                        .setProgress(CloudUtil.progressPercent(item.getUploadLength(), item.getFileSize()));
                viewHolder.progressButton.incrementProgressBy(0);
                break;
            case 1:
                viewHolder.appSize.setText(DocsKitResources.docskit_upload_init);
                viewHolder.progressButton.setVisibility(View.VISIBLE);
                viewHolder.statusText.setVisibility(View.GONE);
                viewHolder.progressButton
                        .setProgress(CloudUtil.progressPercent(item.getUploadLength(), item.getFileSize()));
                viewHolder.progressButton.incrementProgressBy(0);
                break;
            case 2:
                // Unlike 0 and 1, which show fixed texts, status 2 shows the formatted file size
                // while the progress is drawn.
                viewHolder.appSize.setText(CommonUtil.formatSizeLabel(item.getFileSize()));
                viewHolder.progressButton.setVisibility(View.VISIBLE);
                viewHolder.statusText.setVisibility(View.GONE);
                viewHolder.progressButton
                        .setProgress(CloudUtil.progressPercent(item.getUploadLength(), item.getFileSize()));
                viewHolder.progressButton.incrementProgressBy(0);
                break;
            case 6:
                viewHolder.appSize.setText(CommonUtil.formatSizeLabel(item.getFileSize()));
                viewHolder.progressButton.setVisibility(View.VISIBLE);
                viewHolder.statusText.setVisibility(View.GONE);
                // Status 6 keeps the current progress, shows the continuing text as the pause
                // label in the primary text colour, and stops the button.
                viewHolder.progressButton.setPauseText(mContext.getString(DocsKitResources.docskit_continuing));
                viewHolder.progressButton.getPercentage().setTextColor(
                        mContext.getColor(DocsKitColorResources.emui_text_primary));
                viewHolder.progressButton.stop();
                break;
            case 5:
                viewHolder.appSize.setText(CommonUtil.formatSizeLabel(item.getFileSize()));
                // Status 5 is the only branch that hides the button and shows statusText instead.
                viewHolder.progressButton.setVisibility(View.GONE);
                viewHolder.statusText.setVisibility(View.VISIBLE);
                viewHolder.progressButton.stop();
                break;
            case 3:
                procUploadFail(viewHolder, item);
                break;
            default:
                procOtherUploadFail(viewHolder, item);
                break;
        }
    }

    /**
     * Without a context only the size label is set, and the button keeps whatever pause text and
     * colour it had before.
     */
    private void procOtherUploadFail(ViewHolder viewHolder, UploadRecord item) {
        // 其他的错误码，按统一错误文案走,但文案不一致分开处理
        if (mContext == null) {
            viewHolder.appSize.setText(CommonUtil.formatSizeLabel(item.getFileSize()));
        } else {
            DriveDocsLogger.info(TAG, "procOtherUploadFail itemStatus = " + item.getUploadStatus());
            // Specific codes get dedicated messages; 312 and 10113 share the same space message.
            if (item.getUploadStatus() == 314) {
                viewHolder.appSize.setText(mContext.getString(DocsKitResources.docskit_target_folder_limited));
            } else if (item.getUploadStatus() == 313) {
                viewHolder.appSize.setText(
                        mContext.getString(DocsKitResources.docskit_upload_file_contains_illegal_characters));
            } else if (item.getUploadStatus() == 315) {
                viewHolder.appSize.setText(
                        mContext.getString(DocsKitResources.docskit_upload_file_contains_illegal_information));
            } else if (item.getUploadStatus() == 312) {
                viewHolder.appSize.setText(mContext.getString(DocsKitResources.docskit_netdisk_space_not_enough_new));
            } else if (item.getUploadStatus() == 10112) {
                viewHolder.appSize.setText(mContext.getString(DocsKitResources.docskit_upfile_name_too_long));
            } else if (item.getUploadStatus() == 102) {
                viewHolder.appSize.setText(mContext.getString(DocsKitResources.docskit_src_file_not_exit));
            } else if (item.getUploadStatus() == 10113) {
                viewHolder.appSize.setText(mContext.getString(DocsKitResources.docskit_netdisk_space_not_enough_new));
            }  else if (item.getUploadStatus() == 301) {
                viewHolder.appSize.setText(mContext.getString(DocsKitResources.docskit_dest_same_file));
            } else {
                // For unmatched codes the label changes only when the file exceeds
                // FileUploadSizeChecker's limit, and it then shows that limit; otherwise the label
                // keeps its previous text.
                if (item.getFileSize() > FileUploadSizeChecker.getMaxUploadSize()) {
                    // 单个文件超过上传大小上限时，显示上限大小
                    viewHolder.appSize.setText(CloudUiUtil.getFileSizeText(this.mContext,
                            FileUploadSizeChecker.getMaxUploadSize()));
                }
            }
            // Every branch with a context ends with a resume label in the failure red colour.
            viewHolder.progressButton.setPauseText(mContext.getString(DocsKitResources.docskit_upload_resume));
            viewHolder.progressButton.getPercentage().setTextColor(
                    mContext.getColor(DocsKitColorResources.docskit_hidisk_color_failed_red));
        }
        // These final steps run with or without a context, so a failed row always shows a stopped
        // button and no status text.
        viewHolder.progressButton.setVisibility(View.VISIBLE);
        viewHolder.statusText.setVisibility(View.GONE);
        viewHolder.progressButton.stop();
    }

    /**
     * Handles status 3. A zero-byte file gets the length-error message with a formatted 0 size.
     * Otherwise the size label is filled only when it is empty, so text already on the label
     * stays.
     */
    private void procUploadFail(ViewHolder viewHolder, UploadRecord item) {
        DriveDocsLogger.info(TAG, "procUploadFail itemStatus = " + item.getUploadStatus());
        if (mContext == null) {
            viewHolder.appSize.setText(CommonUtil.formatSizeLabel(item.getFileSize()));
        } else {
            if (item.getFileSize() == 0) {
                // 零字节文件显示文件长度为零的提示
                viewHolder.appSize.setText(mContext.getString(
                        DocsKitResources.docskit_locale_pcdir_upload_file_length_error,
                        Formatter.formatShortFileSize(mContext, 0L)));
            } else if (TextUtils.isEmpty(viewHolder.appSize.getText())) {
                viewHolder.appSize.setText(CommonUtil.formatSizeLabel(item.getFileSize()));
            }
            viewHolder.progressButton.setPauseText(mContext.getString(DocsKitResources.docskit_upload_resume));
            viewHolder.progressButton.getPercentage().setTextColor(
                    mContext.getColor(DocsKitColorResources.docskit_hidisk_color_failed_red));
        }
        viewHolder.progressButton.setVisibility(View.VISIBLE);
        viewHolder.statusText.setVisibility(View.GONE);
        viewHolder.progressButton.stop();
    }

    /**
     * Reuses convertView when given and otherwise inflates the item layout without attaching it to
     * the parent; if no record exists at the position, the row is returned without being bound.
     */
    public View getUploadView(View convertView, int position, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext)
                    .inflate(FragmentLayouts.docskit_download_item, parent, false);

        }

        // The list position is also the index into the uploading records, because in-progress rows
        // take the first positions.
        UploadRecord item = UploadManager.getInstance().getUploadingItem(position);
        if (item != null) {
            DriveDocsLogger.debug(TAG, "getUploadView uploadedSize:" + item.getFileSize());
            viewHolder = initUploadHolder(convertView, position, item, parent);
            setItemStatusText(viewHolder, item);
        }
        return convertView;
    }

    /**
     * position is the list position, used for the divider rule, and index is the offset into the
     * finished records.
     */
    private View getUploadedView(View convertView, int position, int index, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext)
                    .inflate(FragmentLayouts.docskit_download_item, parent, false);

        }

        UploadRecord item = UploadManager.getInstance().getUploadedItem(index);
        if (item != null) {
            viewHolder = initUploadedHolder(convertView, position, item, parent);
            setItemStatusText(viewHolder, item);
        }
        return convertView;
    }

    /**
     * For categories accepted by CloudUtil.isTypeOne, a cached bitmap keyed by file path is used
     * when it exists and is not recycled, with videoIcon shown only for category 4. Otherwise the
     * generic icon for the file name is set, videoIcon is hidden and CloudFileHelper.loadThumbnail
     * is asked to load the image. Other categories get the generic icon, and the file name is used
     * as the image's tag.
     */
    private void setfileTypeIcon(ViewHolder holder, UploadRecord item) {
        if (CloudUtil.isTypeOne(item.getFileCategory())) {
            String filePath = item.getFilePath();
            Bitmap banner = ThumbnailCache.getInstance().getBitmap(filePath);
            if (banner == null || banner.isRecycled()) {
                holder.downloadingImage.setImageResource(ChecksumHelper.getFileIconId(item.getFileName(), false));
                holder.videoIcon.setVisibility(View.GONE);
                CloudFileHelper.loadThumbnail(item.getFilePath(), item.getFileCategory(),
                        item.getFileSize(), holder.downloadingImage, holder.videoIcon);
            } else {
                holder.downloadingImage.setImageBitmap(banner);
                boolean isVideo = item.getFileCategory() == 4;
                holder.videoIcon.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            }
        } else {
            holder.downloadingImage.setTag(item.getFileName());
            holder.downloadingImage.setImageResource(ChecksumHelper.getFileIconId(item.getFileName(), false));
            holder.videoIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the holder once per row view, stores it in the view's tag, and reuses it on later
     * calls for the same view.
     */
    private ViewHolder initUploadHolder(View convertView, int position, UploadRecord item, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView.getTag() == null) {
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the row at getCount minus one, the total reported by UploadManager, hides its
        // divider.
        if (position == (this.getCount() - 1)) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        setfileTypeIcon(viewHolder, item);

        viewHolder.appName.setText(item.getFileName());
        viewHolder.progressButton
                .setProgress(CloudUtil.progressPercent(item.getUploadLength(), item.getFileSize()));
        viewHolder.progressButton.incrementProgressBy(0);
        viewHolder.appSize.setVisibility(View.VISIBLE);
        viewHolder.progressButton.setVisibility(View.VISIBLE);
        viewHolder.progressButton.setOnClickListener(mOnClickListener);
        // Links the record to this row's image, button and text views, and stores it as the
        // button's tag.
        item.wrapImageView(viewHolder.downloadingImage);
        item.setProgressButton(viewHolder.progressButton);
        item.wrapTextView(viewHolder.appName);
        item.setTextView(viewHolder.appSize);
        viewHolder.progressButton.setTag(item);

        return viewHolder;
    }

    /**
     * Uses the same holder reuse and divider rule as in-progress rows, but sets the size label
     * directly and attaches no click listener; setItemStatusText then decides the final state from
     * the status.
     */
    private ViewHolder initUploadedHolder(View convertView, int position, UploadRecord item, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView.getTag() == null) {
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (position == (this.getCount() - 1)) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        setfileTypeIcon(viewHolder, item);
        viewHolder.appName.setText(item.getFileName());
        viewHolder.appSize.setText(CommonUtil.formatSizeLabel(item.getFileSize()));
        item.wrapImageView(viewHolder.downloadingImage);
        item.setProgressButton(viewHolder.progressButton);
        item.wrapTextView(viewHolder.appName);
        item.setTextView(viewHolder.appSize);
        viewHolder.progressButton.setTag(item);

        return viewHolder;
    }

    @Override
    public int getCount() {
        return UploadManager.getInstance().getTotalItemCount();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the uploading view list size map to finished records at the
        // position minus that size; with 3 in-progress items, position 5 gives finished index 2.
        // Negative positions return null.
        if (position >= UploadManager.getInstance().getUploadingViewList().size()) {
            int index = position - UploadManager.getInstance().getUploadingViewList().size();
            return UploadManager.getInstance().getUploadedItem(index);
        } else if (position >= 0) {
            return UploadManager.getInstance().getUploadingItem(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, which fits hasStableIds returning false.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Uses the same split as getItem; a negative position gets a new empty TextView.
        if (position >= UploadManager.getInstance().getUploadingViewList().size()) {
            int index = position - UploadManager.getInstance().getUploadingViewList().size();
            return getUploadedView(convertView, position, index, parent);
        } else if (position >= 0) {
            return getUploadView(convertView, position, parent);
        } else {
            return new TextView(mContext);
        }
    }

    /**
     * The view must be a row whose tag holds a ViewHolder, and index addresses the uploading
     * records only. Only the status text and button are redone, not the icon or name.
     */
    public void updateView(View view, int index) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        UploadRecord item = UploadManager.getInstance().getUploadingItem(index);
        if (viewHolder != null && item != null) {
            setItemStatusText(viewHolder, item);
        }
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Holds a row's child views, looked up once by id when the holder is created, so rebinding a
     * reused row skips the lookups.
     */
    public static class ViewHolder {
        private ImageView downloadingImage;

        private ImageView videoIcon;

        private TextView appName;

        private TextView appSize;

        private LinearLayout divider;

        private HwProgressButton progressButton;

        private TextView statusText;

        public ViewHolder(View view) {
            downloadingImage = (ImageView) ViewFinder.findView(view, ViewIds11.downloading_image);
            videoIcon = (ImageView) ViewFinder.findView(view, ViewIds11.file_icon_video);
            appName = (TextView) ViewFinder.findView(view, ViewIds11.appName);
            appSize = (TextView) ViewFinder.findView(view, ViewIds11.appSize);
            divider = (LinearLayout) ViewFinder.findView(view, ViewIds11.download_item_divider);
            progressButton = (HwProgressButton) ViewFinder.findView(view, ViewIds11.loadWidget);
            statusText = (TextView) ViewFinder.findView(view, ViewIds11.download_item_tv);
        }
    }
}

/*
 * Backs the image-answer picker of a course test: up to three selected images, each uploaded as
 * soon as it is picked, followed by an add tile while fewer than three are present. Tapping the
 * add tile reuses the last failed item, or a new one, and opens the media album browser for a
 * single image. The chosen path goes to addItem, which starts uploadItem and stores the item. The
 * upload callback sets status and URL through updateStatus, which redraws the row and tells the
 * ChangeListener when an upload succeeds. Removing an item rechecks whether any uploaded image
 * remains.
 */
package com.huawei.onlinecourse.impl.liveservice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.common.media.api.IMediaAlbumPicBrowserActivityProtocol;
import com.huawei.appgallery.common.media.api.IMediaAlbumPicBrowserActivityResult;
import com.huawei.appgallery.foundation.ui.support.widget.SingleClickProxy;
import com.huawei.appgallery.quicknotekit.ActivityBoundTask;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.ServerResultListener;
import com.huawei.appgallery.quicknotekit.ServerAgentManager;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.onlinecourse.impl.im.FileUtil;
import com.huawei.onlinecourse.impl.liveservice.view.liveview.CourseTestLayout;
import com.huawei.onlinecourse.impl.service.liveroom.bean.UploadFileRequest;
import com.huawei.onlinecourse.impl.service.liveroom.bean.UploadFileResponse;
import com.huawei.onlinecourse.impl.support.util.imagecache.CourseImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片回答的RecyclerView的adpter
 *
 */
public class ImageSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;

    /**
     * Positions 0 to size-1 are image rows. When there are fewer than three items, the position
     * equal to size is the add tile.
     */
    private final List<SelectedImage> items = new ArrayList<>();

    public ImageSelectAdapter(Context context) {
        this.context = context;
    }

    /**
     *  点击图片的变化监听
     */
    private CourseTestLayout.ChangeListener listener;

    public void setListener(CourseTestLayout.ChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 获取图片选择项的数据源
     *
     * @return 数据源
     */
    public List<SelectedImage> getItems() {
        // This returns the live list, not a copy. Callers therefore see later changes, and any
        // changes they make alter what the adapter shows.
        return items;
    }

    /**
     * 清空列表
     */
    public void clearItems() {
        // Clearing does not call the listener, so the listener keeps the last flag it was given.
        items.clear();
        notifyDataSetChanged();
    }

    private void removeItem(SelectedImage item) {
        // An item that is not listed is ignored, so a second removal of the same item does
        // nothing. After removal, the remaining items are scanned and the listener is told whether
        // at least one UPLOADED item is left.
        if (items.contains(item)) {
            items.remove(item);
            boolean existUploaded = false;
            for (SelectedImage i : items) {
                if (i.getStatus() == SelectedImage.UPLOADED) {
                    existUploaded = true;
                    break;
                }
            }
            if (listener != null) {
                listener.onChange(existUploaded);
            }
            notifyDataSetChanged();
        }
    }

    private void updateStatus(SelectedImage item, int status) {
        // Status is set on the object even if it is no longer listed. An upload that finishes
        // after its item was removed still updates the detached item, but it triggers no listener
        // call and no redraw.
        item.setStatus(status);
        if (items.contains(item)) {
            // Only a change to UPLOADED calls the listener, with true. A failure does not clear
            // the flag. SelectedImage does not override equals, so contains and indexOf match only
            // the same instance.
            if (status == SelectedImage.UPLOADED && listener != null) {
                listener.onChange(true);
            }
            notifyItemChanged(items.indexOf(item));
        }
    }

        private void uploadItem(final ImageSelectAdapter.SelectedImage item) {
            if (item == null) {
                return;
            }
            // Status becomes UPLOADING before the path is checked, so a retried failed item shows
            // the uploading layer straight away.
            updateStatus(item, ImageSelectAdapter.SelectedImage.UPLOADING); // 正在上传
            String imagePath = item.getPath();
            // An empty path fails at once, without sending a request.
            if (TextUtils.isEmpty(imagePath)) {
                updateStatus(item, ImageSelectAdapter.SelectedImage.UPLOAD_FAIL); // 上传失败
                return;
            }
            UploadFileRequest request = new UploadFileRequest();
            File file = new File(imagePath);
            request.setFileSize(FileUtil.getFileSize(file));
            request.setFile(imagePath);
            // The file is sent under the request parameter name "file".
            request.setFileParamName("file");
            ServerAgentManager.getInstance().invokeServer(request, new ServerResultListener() {
                @Override
                public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
                }

                @Override
                public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {

                    // The status starts as a failure. It becomes UPLOADED, with the URL stored,
                    // only when both codes are 0, the response is an UploadFileResponse and the
                    // download URL is non-empty. Any other case, for example response code 0 with
                    // rtnCode 1, stays UPLOAD_FAIL.
                    int status = ImageSelectAdapter.SelectedImage.UPLOAD_FAIL;
                    if (responseBean.getResponseCode() == 0 && responseBean.getRtnCode_() == 0) {

                        if (responseBean instanceof UploadFileResponse) {
                            String downloadUrl = ((UploadFileResponse) responseBean).getDownloadUrl();
                            if (!TextUtils.isEmpty(downloadUrl)) {
                                status = ImageSelectAdapter.SelectedImage.UPLOADED;
                                item.setUrl(downloadUrl);
                            }
                        }
                    }
                    // This runs on every outcome so the row always leaves the uploading state.
                    updateStatus(item, status);
                }
            });
        }


    /**
     * 添加图片选择项
     *
     * @param item 图片选择项
     */
    private void addItem(SelectedImage item) {
        // 路径为空不保存
        if (TextUtils.isEmpty(item.getPath())) {
            return;
        }
        // 如果该项不在列表中且已有相同路径的图片，则退出
        if (!items.contains(item)) {
            // Items already in the list skip this duplicate check. A retried failed item is
            // therefore uploaded again even if its new path matches another listed item.
            for (SelectedImage i : items) {
                // 如果item存在，则退出
                if (item.getPath().equals(i.getPath())) {
                    return;
                }
            }
        }
        // The upload starts before a new item is appended. updateStatus redraws only listed items,
        // so the full refresh below is what first shows a new item in its uploading state.
        uploadItem(item); // 上传操作
        // 保存已经选择的属性列表
        if (!items.contains(item)) {
            items.add(item);
        }
        notifyDataSetChanged();
    }

    /**
     * Mutable record of one picked image: its local path, its upload status and the download URL
     * set on success. A new instance starts with status 0, which equals UPLOADING.
     */
    public static class SelectedImage {
        private String path;

        private int status;

        private String url;
        public static final int UPLOADING = 0; // 上传中

        public static final int UPLOADED = 1; // 已上传

        public static final int UPLOAD_FAIL = -1; // 上传失败


        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * 已选图片显示View的holder
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        /**
         * 上传中的遮层
         */
        View uploadingLayer;

        /**
         * 上传失败的图层
         */
        View failureLayer;

        /**
         * 上传失败提示文字
         */
        View failureText;

        /**
         * 预览图
         */
        ImageView preview;

        /**
         * 关闭按钮
         */
        ImageView closeButton;

        public ImageViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once here. The three state methods only toggle their visibility.
            uploadingLayer = itemView.findViewById(CourseIdRes.course_test_image_uploading_layer);
            failureLayer = itemView.findViewById(CourseIdRes.course_test_image_upload_failure_layer);
            failureText = itemView.findViewById(CourseIdRes.course_test_tv_upload_failure);
            preview = (ImageView) itemView.findViewById(CourseIdRes.course_test_image_iv_preview);
            closeButton = (ImageView) itemView.findViewById(CourseIdRes.course_test_image_iv_close);
        }
    }

    /**
     * 少于三张图时显示view的holder，该view显示一个加号
     */
    public static class AddImageViewHolder extends RecyclerView.ViewHolder {
        /**
         * The tile's click handler is set in onBindViewHolder, not here.
         */
        public AddImageViewHolder(View itemView) {
            super(itemView);
        }
    }

    private void showPreviewState(ImageViewHolder holder) {
        // The three display states are mutually exclusive. Uploading shows only the uploading
        // layer, failure shows the failure layer and its text, and preview hides every overlay so
        // the loaded image is visible.
        holder.uploadingLayer.setVisibility(View.GONE);
        holder.failureLayer.setVisibility(View.GONE);
        holder.failureText.setVisibility(View.GONE);
    }

    private void showFailureState(ImageViewHolder holder) {
        holder.uploadingLayer.setVisibility(View.GONE);
        holder.failureLayer.setVisibility(View.VISIBLE);
        holder.failureText.setVisibility(View.VISIBLE);
    }

    private void showUploadingState(ImageViewHolder holder) {
        holder.uploadingLayer.setVisibility(View.VISIBLE);
        holder.failureLayer.setVisibility(View.GONE);
        holder.failureText.setVisibility(View.GONE);
    }

    /**
     * Opens the "MediaAlbumPicBrowserActivity" module of the "Media" service for one image with a
     * size limit of 10 * 1024 * 1024 = 10,485,760 bytes. The chosen path overwrites the item's
     * path and is passed to addItem, which uploads it.
     */
    private void pickImage(final SelectedImage item) {
        com.huawei.hmf.services.ui.j request = ServiceManager.getManager()
            .lookup("Media")
            .createUIModule("MediaAlbumPicBrowserActivity");
        IMediaAlbumPicBrowserActivityProtocol protocol = (IMediaAlbumPicBrowserActivityProtocol) request.a();
        protocol.setImageNumber(1);
        protocol.setImageMaxSize(10 * 1024 * 1024);
        protocol.setLimitImageSize(true);
        protocol.setOpenByThirdParty(true); // 表示从第三方进入媒体选择列表
        com.huawei.hmf.services.ui.d.a().a(context, request, new ActivityBoundTask<IMediaAlbumPicBrowserActivityResult>() {
                @Override
                public void handleResult(int requestCode, IMediaAlbumPicBrowserActivityResult result) {
                    // A missing result, or a path list that does not hold exactly one entry,
                    // leaves the item untouched.
                    if (result == null) {
                        return;
                    }
                    List<String> uploadSourcePath = result.getUploadSourcePath();
                    if (uploadSourcePath == null || uploadSourcePath.size() != 1) {
                        return;
                    }
                    String imagePath = uploadSourcePath.get(0);
                    item.setPath(imagePath); // 设置路径
                    addItem(item); // 处理上传操作
                }
            }
        );
    }

    private void getFocusedImage() {
        SelectedImage focusedItem = null;
        // The scan runs from the end, so the add tile retries the most recent failure. For
        // example, [UPLOAD_FAIL, UPLOADED] picks index 0. A fresh SelectedImage is created only
        // when no item has failed.
        for (int i = items.size() - 1; i >= 0; i--) {
            SelectedImage item = items.get(i);
            if (item != null && item.getStatus() == SelectedImage.UPLOAD_FAIL) {
                focusedItem = item;
                break;
            }
        }
        if (focusedItem == null) {
            focusedItem = new SelectedImage();
        }
        pickImage(focusedItem);
    }

    @Override
    public int getItemCount() {
        int size = items.size();
        // With 0 to 2 images, one extra position is reported for the add tile; with 3 there is
        // none. For example, 2 images give 3 rows and 3 images also give 3 rows.
        return size < 3 ? size + 1 : size;
    }

    @Override
    public int getItemViewType(int position) {
        int size = items.size();
        // Image rows are view type 1 (position < size) and the add tile is type 0.
        // onCreateViewHolder depends on these same two values.
        if (size > position) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The size check skips binding an image holder at a position past the end of the list.
        if (holder instanceof ImageViewHolder && items.size() > position) {
            ImageViewHolder viewHolder = (ImageViewHolder) holder;
            final SelectedImage item = items.get(position);
            // The click lambdas capture the item, not the position, so they stay correct after
            // other rows shift. Tapping the failure layer reopens the picker for this same item,
            // which is then uploaded again.
            viewHolder.closeButton.setOnClickListener(new SingleClickProxy(v -> removeItem(item)));
            viewHolder.failureLayer.setOnClickListener(new SingleClickProxy(v -> pickImage(item)));
            // The preview is loaded only when there is a path, with "image_default_icon" passed as
            // the fallback image.
            if (!TextUtils.isEmpty(item.getPath())) {
                CourseImageUtils.loadImage(viewHolder.preview, item.getPath(),
                    "image_default_icon");
            }
            if (item.getStatus() == SelectedImage.UPLOADING) {
                showUploadingState(viewHolder);
            } else if (item.getStatus() == SelectedImage.UPLOAD_FAIL) {
                showFailureState(viewHolder);
            } else {
                showPreviewState(viewHolder);
            }
        } else if (holder instanceof AddImageViewHolder) {
            holder.itemView.setOnClickListener(new SingleClickProxy(v -> getFocusedImage()));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(context)
                .inflate(CourseLayoutRes.course_test_img_select_item, parent, false);
            return new ImageViewHolder(view);
        }
        View view = LayoutInflater.from(context)
            .inflate(CourseLayoutRes.course_test_img_no_select_item, parent, false);
        return new AddImageViewHolder(view);
    }
}

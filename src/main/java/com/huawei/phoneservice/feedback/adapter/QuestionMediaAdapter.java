/*
 * Binds the attachments of a question into a list of image and video thumbnails. getItemViewType
 * sorts each item by its download URL, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder looks up a locally stored MediaEntity by attachment id and shows a thumbnail
 * from the entity's path, else from its cache, else from its strUri; when nothing local is found,
 * the failure overlay is shown instead. Taps on the thumbnail or the failure icon go, with the
 * row's views and the media's URL, id and size, to the OnMediaClickListener given at construction.
 */
package com.huawei.phoneservice.feedback.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.huawei.phoneservice.faq.base.util.FaqStringUtil;
import com.huawei.phoneservice.faq.base.util.NoDoubleClickUtil;
import com.huawei.phoneservice.feedback.R;
import com.huawei.phoneservice.feedback.widget.BaseItemAdapter;
import com.huawei.phoneservice.feedback.widget.ItemViewHolder;
import com.huawei.phoneservice.feedbackcommon.db.FeedbackMediaData;
import com.huawei.phoneservice.feedbackcommon.entity.FeedMedia;
import com.huawei.phoneservice.feedbackcommon.entity.MediaEntity;
import com.huawei.phoneservice.feedbackcommon.photolibrary.MimeType;

import java.io.File;

public class QuestionMediaAdapter extends BaseItemAdapter<FeedMedia> {

    /**
     * Used for inflating rows, for the FeedbackMediaData lookup and as the scope of Glide
     * requests.
     */
    private Context context;
    /**
     * May be null; taps then do nothing at all.
     */
    private OnMediaClickListener listener;

    public QuestionMediaAdapter(Context context, OnMediaClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * isRetry is true when the failure icon was tapped and false when the thumbnail was. The
     * callback receives the row's cover, overlay, progress container and failure icon.
     */
    interface OnMediaClickListener {
        void onMediaClick(final int pos, final ImageView cover, final RelativeLayout rl, final RelativeLayout rlProgress, final ImageView loadFail, final String url, final String mediaId, final long size, boolean isRetry);
    }

    /**
     * Maps null to an empty path, because the File constructor throws on a null string.
     */
    private File toFile(String url) {
        return new File(url == null ? "" : url);
    }

    /**
     * Both loadUri overloads load the content URI into the cover and then make the cover visible;
     * only their parameter order differs.
     */
    private void loadUri(Uri uri, ImageView cover) {
        Glide.with(context).load(uri).into(cover);
        cover.setVisibility(View.VISIBLE);
    }

    private void loadUri(ImageView cover, Uri uri) {
        Glide.with(context).load(uri).into(cover);
        cover.setVisibility(View.VISIBLE);
    }

    private void loadPath(ImageView imageView, String path) {
        File outFile = new File(path);
        Glide.with(context).load(outFile).into(imageView);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing unless the row is a video (type 0); image rows are bound in onBindViewHolder
     * before this call. The overlay and failure icon are hidden before loadEntity runs, because
     * loadEntity only ever sets them visible and a recycled row may still show them from another
     * item.
     */
    private void bindVideoItem(ItemViewHolder holder, final int position, int itemViewType, final FeedMedia media, MediaEntity entity) {
        if (0 == itemViewType) {
            //视频
            final ImageView cover = (ImageView) holder.getViewById(R.id.video_frame);
            final RelativeLayout rl = (RelativeLayout) holder.getViewById(R.id.rl_video_frame);
            final ImageView loadFail = (ImageView) holder.getViewById(R.id.img_video_failed);
            final RelativeLayout rlProgress = (RelativeLayout) holder.getViewById(R.id.rl_video_progress);
            if (null != entity) {
                loadFail.setVisibility(View.GONE);
                rl.setVisibility(View.GONE);
                loadEntity(entity, cover, loadFail, rl);
            } else {
                loadFail.setVisibility(View.VISIBLE);
                rl.setVisibility(View.VISIBLE);
            }
            // The size string is parsed at tap time, so a non-numeric size throws
            // NumberFormatException then. The failure icon is hidden before the retry call, and
            // only when a listener exists.
            loadFail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NoDoubleClickUtil.isDoubleClick(view)) {
                        return;
                    }
                    if (null != listener) {
                        loadFail.setVisibility(View.GONE);
                        listener.onMediaClick(position, cover, rl, rlProgress, loadFail, media.getDownloadURL(), media.getAttachId(), Long.parseLong(media.getSize()), true);
                    }
                }
            });
            // Tapping the thumbnail reports isRetry as false; a tap that NoDoubleClickUtil treats
            // as a double click is ignored.
            cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NoDoubleClickUtil.isDoubleClick(view)) {
                        return;
                    }
                    if (null != listener) {
                        listener.onMediaClick(position, cover, rl, rlProgress, loadFail, media.getDownloadURL(), media.getAttachId(), Long.parseLong(media.getSize()), false);
                    }
                }
            });
        }
    }

    /**
     * If path is non-empty and the file exists, that file is used; otherwise the cache file is
     * tried, and if neither exists, the overlay and failure icon are shown. A file that exists but
     * cannot be read falls back to strUri; if strUri is empty, nothing is loaded and the overlay
     * stays as the caller left it. For example, with an empty path and a readable cache file, the
     * cache file is shown.
     */
    private void loadEntity(MediaEntity entity, ImageView mediaCover, ImageView loadFailed, RelativeLayout rl) {
        File fileTemp = toFile(entity.path);
        if (FaqStringUtil.isEmpty(entity.path) || !fileTemp.exists()) {
            //标识路径没有找到,则需要查看缓存
            File filea = toFile(entity.cache);
            if (FaqStringUtil.isEmpty(entity.cache) || !filea.exists()) {
                //缓存为空或者缓存文件未被找到，标识未下载，需要执行下载
                rl.setVisibility(View.VISIBLE);
                loadFailed.setVisibility(View.VISIBLE);
            } else {
                if (filea.canRead()) {
                    loadFile(toFile(entity.cache), mediaCover);
                } else if (!FaqStringUtil.isEmpty(entity.strUri)) {
                    loadUri(Uri.parse(entity.strUri), mediaCover);
                }
            }
        } else {
            if (fileTemp.canRead()) {
                loadFile(toFile(entity.path), mediaCover);
            } else if (!FaqStringUtil.isEmpty(entity.strUri)) {
                loadUri(Uri.parse(entity.strUri), mediaCover);
            }
        }
    }

    private void loadFile(File f, ImageView mediaCover) {
        Glide.with(context).load(f).into(mediaCover);
        mediaCover.setVisibility(View.VISIBLE);
    }

    /**
     * Follows the same resolution as loadEntity, but loads files through loadPath using the path
     * or cache string.
     */
    private void loadEntityImage(MediaEntity entity, ImageView mediaCover, ImageView loadFailed, RelativeLayout rl) {
        File fileTemp = toFile(entity.path);
        if (FaqStringUtil.isEmpty(entity.path) || !fileTemp.exists()) {
            //标识路径没有找到,则需要查看缓存
            File filea = toFile(entity.cache);
            if (FaqStringUtil.isEmpty(entity.cache) || !filea.exists()) {
                //缓存为空或者缓存文件未被找到，标识未下载，需要执行下载
                rl.setVisibility(View.VISIBLE);
                loadFailed.setVisibility(View.VISIBLE);
            } else {
                if (filea.canRead()) {
                    loadPath(mediaCover, entity.cache);
                } else if (!FaqStringUtil.isEmpty(entity.strUri)) {
                    loadUri(mediaCover, Uri.parse(entity.strUri));
                }
            }
        } else {
            if (fileTemp.canRead()) {
                loadPath(mediaCover, entity.path);
            } else if (!FaqStringUtil.isEmpty(entity.strUri)) {
                loadUri(mediaCover, Uri.parse(entity.strUri));
            }
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType in this class returns only 0 or 1; any other view type gets null.
        if (0 == viewType) {
            //视频
            return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.feedback_sdk_item_videofrom, parent, false));
        } else if (1 == viewType) {
            //图片
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.feedback_sdk_item_imagefrom, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The entity lookup runs on every bind; a null result means the attachment has no local
        // record, and the failure overlay is shown.
        final int itemViewType = getItemViewType(position);
        final FeedMedia media = getItem(position);
        FeedbackMediaData mediaData = FeedbackMediaData.getInstance(context);
        final MediaEntity entity = mediaData.getMediaEntityByAttach(media.getAttachId());
        if (1 == itemViewType) {
            //图片
            final ImageView cover = (ImageView) holder.getViewById(R.id.img_success);
            final RelativeLayout rl = (RelativeLayout) holder.getViewById(R.id.rl_img_failed);
            final ImageView loadFailed = (ImageView) holder.getViewById(R.id.img_img_failed);
            final RelativeLayout rlProgress = (RelativeLayout) holder.getViewById(R.id.rl_img_progress);
            // Hides the overlay first, because loadEntityImage only ever sets it visible and a
            // recycled row may still carry it.
            if (null != entity) {
                rl.setVisibility(View.GONE);
                loadFailed.setVisibility(View.GONE);
                loadEntityImage(entity, cover, loadFailed, rl);
            } else {
                rl.setVisibility(View.VISIBLE);
                loadFailed.setVisibility(View.VISIBLE);
            }
            loadFailed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NoDoubleClickUtil.isDoubleClick(view)) {
                        return;
                    }
                    if (null != listener) {
                        loadFailed.setVisibility(View.GONE);
                        listener.onMediaClick(position, cover, rl, rlProgress, loadFailed, media.getDownloadURL(), media.getAttachId(), Long.parseLong(media.getSize()), true);
                    }
                }
            });
            cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (NoDoubleClickUtil.isDoubleClick(view)) {
                        return;
                    }
                    if (null != listener) {
                        listener.onMediaClick(position, cover, rl, rlProgress, loadFailed, media.getDownloadURL(), media.getAttachId(), Long.parseLong(media.getSize()), false);
                    }
                }
            });
        }
        // Called for every row; it returns at once unless the row is a video.
        bindVideoItem(holder, position, itemViewType, media, entity);
    }

    @Override
    public int getItemViewType(int position) {
        String url = getItem(position).getDownloadURL();
        return (!MimeType.isVideoFromUrl(url) && MimeType.isImageFromUrl(url)) ? 1 : 0;
    }
}

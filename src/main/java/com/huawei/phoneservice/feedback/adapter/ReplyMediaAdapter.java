/*
 * Binds the media attached to a reply into thumbnail rows, in the same flow as
 * QuestionMediaAdapter but with reply layouts and ids. The row type comes from the download URL,
 * and the local MediaEntity is fetched by attachment id on each bind. A thumbnail is loaded from
 * the entity's path, its cache or its strUri, and the failure overlay appears when none of these
 * exists. Here loadEntity and loadEntityImage reset the overlay themselves, so the bind code does
 * not hide it first. Taps go to the OnMediaClickListener.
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

public class ReplyMediaAdapter extends BaseItemAdapter<FeedMedia> {

    /**
     * Inflation, the database lookup and Glide requests all use this context.
     */
    private Context context;
    /**
     * A null listener disables tap handling; the failure icon then also stays visible after a tap.
     */
    private OnMediaClickListener listener;

    public ReplyMediaAdapter(Context context, OnMediaClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Null becomes an empty path, which avoids the NullPointerException that File throws for a
     * null string; the FaqStringUtil.isEmpty checks run before exists().
     */
    private File toFile(String url) {
        return new File(url == null ? "" : url);
    }

    /**
     * The two loadUri overloads behave the same: each loads the URI with Glide, then shows the
     * cover.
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
     * Binds only video rows (type 0), using the reply video ids; for other types it returns
     * without touching the holder. With no local entity, the overlay and failure icon are shown,
     * so the row offers a retry tap.
     */
    private void bindVideoItem(ItemViewHolder holder, final int position, int itemViewType, final FeedMedia media, MediaEntity entity) {
        if (0 == itemViewType) {
            //视频
            final ImageView cover = (ImageView) holder.getViewById(R.id.replay_video_frame);
            final RelativeLayout rl = (RelativeLayout) holder.getViewById(R.id.rl_replay_video_frame);
            final ImageView loadFailed = (ImageView) holder.getViewById(R.id.replay_video_failed);
            final RelativeLayout rlProgress = (RelativeLayout) holder.getViewById(R.id.replay_video_progress);
            if (null != entity) {
                loadEntity(entity, cover, loadFailed, rl);
            } else {
                loadFailed.setVisibility(View.VISIBLE);
                rl.setVisibility(View.VISIBLE);
            }
            // A tap that NoDoubleClickUtil reports as a double click is ignored; otherwise the
            // icon hides and the listener gets isRetry true. media.getSize() is parsed with
            // Long.parseLong at that moment, so it must hold a decimal long.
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
            // Thumbnail taps report isRetry as false and leave all visibility unchanged.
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
    }

    /**
     * Implemented by callers in this package; it receives the row's position, its four views, the
     * download URL, the attachment id, the parsed size and whether the tap was a retry.
     */
    interface OnMediaClickListener {
        void onMediaClick(final int pos, final ImageView cover, final RelativeLayout rl, final RelativeLayout rlProgress, final ImageView loadFail, final String url, final String mediaId, final long size, boolean isRetry);
    }

    /**
     * Starts by hiding the overlay and failure icon, since a recycled row may show them from a
     * previous item, and then checks path, then cache. For example, if path names a missing file
     * and cache an existing but unreadable one, strUri is loaded when set; otherwise the cover is
     * left as is and the overlay stays hidden. If neither file exists, both are shown again.
     */
    private void loadEntity(MediaEntity entity, ImageView mediaCover, ImageView loadFailed, RelativeLayout rl) {
        rl.setVisibility(View.GONE);
        loadFailed.setVisibility(View.GONE);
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

    private void loadFile(File filea, ImageView mediaCover) {
        Glide.with(context).load(filea).into(mediaCover);
        mediaCover.setVisibility(View.VISIBLE);
    }

    /**
     * Same steps as loadEntity, except that files are loaded through loadPath using the path or
     * cache string directly.
     */
    private void loadEntityImage(MediaEntity entity, ImageView mediaCover, ImageView loadFailed, RelativeLayout rl) {
        rl.setVisibility(View.GONE);
        loadFailed.setVisibility(View.GONE);
        File fileTemp = toFile(entity.path);
        if (FaqStringUtil.isEmpty(entity.path) || !fileTemp.exists()) {
            //标识路径没有找到,则需要查看缓存
            File filea = toFile(entity.cache);
            if (FaqStringUtil.isEmpty(entity.cache) || !filea.exists()) {
                //缓存为空或者缓存文件未被找到，标识未下载，需要执行下载
                loadFailed.setVisibility(View.VISIBLE);
                rl.setVisibility(View.VISIBLE);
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
        // Type 0 inflates the reply video layout into a VideoViewHolder, and type 1 the reply
        // image layout; any other type returns null, which getItemViewType in this class never
        // produces.
        if (0 == viewType) {
            //视频
            return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.feedback_sdk_video_item_replay, parent, false));
        } else if (1 == viewType) {
            //图片
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.feedback_sdk_item_replay, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The row type, the media and the entity are fixed at bind time and captured by the click
        // listeners below.
        final int itemViewType = getItemViewType(position);
        final FeedMedia media = getItem(position);
        FeedbackMediaData mediaData = FeedbackMediaData.getInstance(context);
        final MediaEntity entity = mediaData.getMediaEntityByAttach(media.getAttachId());
        // Handles image rows only; the overlay is not hidden here because loadEntityImage does
        // that itself.
        if (1 == itemViewType) {
            //图片
            final ImageView cover = (ImageView) holder.getViewById(R.id.replay_img_success);
            final RelativeLayout rl = (RelativeLayout) holder.getViewById(R.id.rl_replay_img_failed);
            final ImageView loadFailed = (ImageView) holder.getViewById(R.id.replay_img_failed);
            final RelativeLayout rlProgress = (RelativeLayout) holder.getViewById(R.id.replay_img_progress);
            if (null != entity) {
                loadEntityImage(entity, cover, loadFailed, rl);
            } else {
                loadFailed.setVisibility(View.VISIBLE);
                rl.setVisibility(View.VISIBLE);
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
        // Runs for every row but acts only on videos.
        bindVideoItem(holder, position, itemViewType, media, entity);
    }

    @Override
    public int getItemViewType(int position) {
        String url = getItem(position).getDownloadURL();
        return (!MimeType.isVideoFromUrl(url) && MimeType.isImageFromUrl(url)) ? 1 : 0;
    }
}

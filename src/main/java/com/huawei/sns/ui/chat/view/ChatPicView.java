/*
 * Binds picture messages into chat list rows. Direction 2 uses the incoming layout and any other
 * direction the outgoing one, and a recycled row is reused when its tag already holds a
 * PicViewHolder. Each bind resets the holder, then works out from the read status and the
 * thumbnail file whether the picture needs a reload. It then sizes the image, switches the
 * progress ring and the failed overlay, and installs the tap handlers. Thumbnail sizes come from a
 * "w*h" string on the item, scaled so the longer side is MAX_SIZE and the shorter side is at least
 * MIN_SIZE. Outgoing rows also run the send-state checks, which can raise a limit dialog kept on
 * the activity.
 */
package com.huawei.sns.ui.chat.view;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.DensityUtil;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.MessageDispatcher2;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.manager.ChatManager;
import com.huawei.sns.logic.chat.media.util.MediaImageManager;
import com.huawei.sns.storage.cache.ResourceImageCache;
import com.huawei.sns.ui.chat.ChatActivity;
import com.huawei.sns.ui.chat.photo.photoview.PhotoViewPagerActivity;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.util.TimeFormatUtils;
import com.huawei.sns.ui.widget.ChatImage;
import com.huawei.sns.ui.widget.RoundProgressBar;

import java.io.File;

/**
 * Binds picture messages in the chat list.
 */
public class ChatPicView extends ChatMessageBinder {
    /**
     * Pixel size of the square used when a reload is needed but the stored dimensions are zero or
     * missing; it is computed once when the class loads, so the application context must already
     * be available then.
     */
    public static final int DEFAULT_SIZE = DensityUtil.dp2px(AppContext2.getAppContext(), 80.0F);

    /**
     * Pixel length given to the longer side of a thumbnail by computeImageSize; a square image
     * gets this length on both sides.
     */
    public static final int MAX_SIZE = DensityUtil.dp2px(AppContext2.getAppContext(), 140.0F);

    /**
     * Lower bound in pixels for the shorter side after scaling, so a very wide or tall picture
     * does not shrink to a thin strip.
     */
    public static final int MIN_SIZE = DensityUtil.dp2px(AppContext2.getAppContext(), 60.0F);

    /**
     * create ChatPicView function
     *
     * @param chatActivity    ChatActivity
     * @param selectionHost MessageSelectionHost
     */
    public ChatPicView(ChatActivity chatActivity, MessageSelectionHost selectionHost) {
        super(chatActivity, selectionHost);
    }

    /**
     * Returns null for a null item. Direction 2 selects the incoming layout; any other direction,
     * including unknown values, falls through to the outgoing layout.
     */
    public View getView(final MessageItem item, final View view, ViewGroup parent) {
        if (item == null) {
            return null;
        }
        View result = view;
        if (item.getDirection() == 2) {
            result = getLeftView(result, item, parent);
        } else {
            result = getRightView(result, item, parent);
        }
        return result;
    }

    private View getLeftView(View convertView, final MessageItem item, ViewGroup parent) {
        final PicViewHolder viewHolder;
        // A recycled row is reused only when its tag is a PicViewHolder; a row tagged by another
        // binder is inflated afresh so holder types are never mixed.
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof PicViewHolder)) {
            convertView = inflater.inflate(SnsLayoutRes.sns_chat_pic_left_item, parent, false);
            viewHolder = new PicViewHolder();
            // The tag must be set before bindViews, because bindViews reads the holder back
            // through getTag and would fail on a fresh view otherwise.
            convertView.setTag(viewHolder);
            viewHolder.bindViews(convertView);
        } else {
            viewHolder = (PicViewHolder) convertView.getTag();
        }
        // Clears the visibility, pressed state, drawable and forced layout size left by whatever
        // message this row showed before.
        resetViewHolder(viewHolder);
        // Status is read once and captured by the click listener below, so a tap acts on the
        // status seen at bind time, not on the item's current one.
        final int status = item.getReadStatus();
        boolean needReload = false;
        // hasPath is true when the thumbnail path is empty or null, so the branches below read
        // inverted from the name: the first handles a missing path, the second an existing one.
        boolean hasPath = TextUtils.isEmpty(item.getThumbnailPath());
        boolean fileExists;
        // needReload is set, and the progress reset to 0, in two cases: no path with status 2, 3
        // or 6, or a path whose file no longer exists.
        if (hasPath && isTypeSupported(status)) {
            needReload = true;
            item.setPriority(0);
        }
        if (!hasPath) {
            // Only reached with a non-empty path; a deleted or moved thumbnail file forces the
            // same reload state as a missing path.
            fileExists = new File(item.getThumbnailPath()).exists();
            if (!fileExists) {
                needReload = true;
                item.setPriority(0);
            }
        }
        bindTimeLine(item, viewHolder);
        // Must run after both checks, since applyImageBounds passes the final needReload to the
        // image's layout sizing.
        applyImageBounds(needReload, viewHolder.thumbnailImage, item);
        bindItem(item, viewHolder);
        removeMessage(item);
        bindViewClick(item, convertView, viewHolder);
        bindLongClick(item, viewHolder.thumbnailLayout, viewHolder);
        // updateViewState gets the captured status and the reload flag, so display, progress ring
        // and failed overlay all agree with the checks above.
        updateViewState(item, viewHolder, status, hasPath, needReload);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through handleFailedSend rather than opening directly, so an incoming
                // picture in status 2 or 3 with no path is re-queued instead of opened.
                handleFailedSend(v, item, status, viewHolder);
            }
        };
        viewHolder.thumbnailLayout.setOnClickListener(onClickListener);
        return convertView;
    }

    private View getRightView(View convertView, final MessageItem item, ViewGroup parent) {
        final PicViewHolder viewHolder;
        // Same reuse test as the incoming branch, but with the outgoing layout, whose holder gets
        // the divider instead of the name views.
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof PicViewHolder)) {
            convertView = inflater.inflate(SnsLayoutRes.sns_chat_pic_right_item, parent, false);
            viewHolder = new PicViewHolder();
            // Set before bindAdditionViews for the same reason as in the incoming branch: the
            // binder fetches the holder through getTag.
            convertView.setTag(viewHolder);
            viewHolder.bindAdditionViews(convertView);
        } else {
            viewHolder = (PicViewHolder) convertView.getTag();
            // Only recycled rows are cleared; a freshly inflated row already starts with the
            // default drawable and hidden overlays.
            clearViewHolder(viewHolder);
        }
        final int status = item.getReadStatus();
        final File imageFile;
        boolean needReload = false;
        boolean hasPath = TextUtils.isEmpty(item.getThumbnailPath());
        if (hasPath && isTypeSupported(status)) {
            item.setPriority(0);
            needReload = true;
        }
        if (!hasPath) {
            imageFile = new File(item.getThumbnailPath());
            if (!imageFile.exists()) {
                item.setPriority(0);
                needReload = true;
            }
        }
        bindTimeLine(item, viewHolder);
        applyImageBounds(needReload, viewHolder.thumbnailImage, item);
        bindItem(item, viewHolder);
        bindViewClick(item, convertView, viewHolder);
        bindLongClick(item, viewHolder.thumbnailLayout, viewHolder);
        updateViewState(item, viewHolder, status, hasPath, needReload);
        // Runs after updateViewState so that state 4, 5 or 6 can show the time container, and
        // state 5 can raise the limit dialog, over the already bound thumbnail.
        updateSendStatus(viewHolder, item);
        // Display, sizing and the failed overlay run again after the send-state step; the overlay
        // call here re-reads the read status from the item instead of using the captured value.
        MediaImageManager.display(viewHolder.thumbnailImage, item.getThumbnailPath());
        setSizeFromItem(item, viewHolder.thumbnailLayout, needReload);
        updateFailedState(viewHolder.loadFailedLayout, viewHolder.failedPicture, viewHolder.failText, item.getReadStatus(),
                needReload);
        // Message state 1 or 8 shows the ring with the item's current progress; any other state
        // hides it, overriding what updateViewState chose from the read status.
        if (!(item.getMessageState() == 1 || item.getMessageState() == 8)) {
            hideLoadingState(viewHolder);
        } else {
            showLoading(viewHolder, item.getProgressValue());
        }
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outgoing pictures always open directly on tap; this branch has no re-queue path.
                openPicture(v, item, viewHolder);
            }
        };
        viewHolder.thumbnailLayout.setOnClickListener(onClickListener);
        return convertView;
    }

    /**
     * Holds the views of a picture message item.
     */
    public static class PicViewHolder extends ChatItemViewHolder {
        /**
         * Container that gets explicit layout sizes from setImageLayoutSize and receives the tap
         * and long-press listeners.
         */
        View thumbnailLayout;

        ChatImage thumbnailImage;

        /**
         * Ring shown while a picture loads; showLoading lets its value only move forward or reset
         * to zero.
         */
        RoundProgressBar progressBar2;

        /**
         * Overlay shown only when a reload is needed; updateFailedState sets its icon and text.
         */
        View loadFailedLayout;

        ImageView failedPicture;

        TextView failText;

        /**
         * Fills the holder for the incoming layout, including the avatar placeholder and name
         * view. The holder must already be the view's tag.
         */
        public void bindViews(View convertView) {
            PicViewHolder viewHolder = (PicViewHolder) convertView.getTag();
            viewHolder.thumbnailLayout = convertView.findViewById(ResourceIds27.chat_pic_thumbnail_layout);
            viewHolder.thumbnailImage = (ChatImage) convertView.findViewById(ResourceIds27.chat_thumbnail_pic);
            // Starts with the shared default drawable so a new row shows a placeholder before the
            // real thumbnail is displayed.
            viewHolder.thumbnailImage.setImageWithDrawable(ResourceImageCache.getInstance().getDefaultDrawable());
            viewHolder.progressBar2 = (RoundProgressBar) convertView.findViewById(ResourceIds27.roundProgressBar);
            viewHolder.statusIcon = (ImageView) convertView.findViewById(ResourceIds27.head_pic);
            viewHolder.contentContainer = convertView.findViewById(ResourceIds27.head_pic_placeholder);
            viewHolder.contentText = (TextView) convertView.findViewById(ResourceIds27.chat_name);
            viewHolder.selectCheckBox = (CheckBox) convertView.findViewById(ResourceIds27.checkbox_status_btn);
            viewHolder.loadFailedLayout = convertView.findViewById(ResourceIds27.image_load_failed);
            viewHolder.pictureView = (ImageView) convertView.findViewById(ResourceIds27.chat_message_repeat_btn);
            viewHolder.translateStub = (ViewStub) convertView.findViewById(ResourceIds27.time_line_viewstub);
            viewHolder.extraLayout = (LinearLayout) convertView.findViewById(ResourceIds27.content_container);
            viewHolder.failedPicture = (ImageView) convertView.findViewById(ResourceIds27.load_failed_picture);
            viewHolder.failText = (TextView) convertView.findViewById(ResourceIds27.fail_text);
        }

        /**
         * Outgoing counterpart of bindViews: it skips the name and placeholder views and binds the
         * divider placeholder instead.
         */
        public void bindAdditionViews(View convertView) {
            PicViewHolder viewHolder = (PicViewHolder) convertView.getTag();
            viewHolder.thumbnailLayout = convertView.findViewById(ResourceIds27.chat_pic_thumbnail_layout);
            viewHolder.thumbnailImage = (ChatImage) convertView.findViewById(ResourceIds27.chat_thumbnail_pic);
            viewHolder.thumbnailImage.setImageWithDrawable(ResourceImageCache.getInstance().getDefaultDrawable());
            viewHolder.pictureView = (ImageView) convertView.findViewById(ResourceIds27.chat_message_repeat_btn);
            viewHolder.progressBar2 = (RoundProgressBar) convertView.findViewById(ResourceIds27.roundProgressBar);
            viewHolder.statusIcon = (ImageView) convertView.findViewById(ResourceIds27.head_pic);
            viewHolder.selectCheckBox = (CheckBox) convertView.findViewById(ResourceIds27.checkbox_status_btn);
            viewHolder.loadFailedLayout = convertView.findViewById(ResourceIds27.image_load_failed);
            viewHolder.translateStub = (ViewStub) convertView.findViewById(ResourceIds27.time_line_viewstub);
            viewHolder.extraLayout = (LinearLayout) convertView.findViewById(ResourceIds27.content_container);
            viewHolder.failedPicture = (ImageView) convertView.findViewById(ResourceIds27.load_failed_picture);
            viewHolder.failText = (TextView) convertView.findViewById(ResourceIds27.fail_text);
            viewHolder.divider = convertView.findViewById(ResourceIds27.addition_layout_placeholder);
        }
    }

    /**
     * With a local path, the file at a0() is displayed. With no path and status 0, the progress
     * is reset and the item is queued with MessageDispatcher2. The progress ring shows only when
     * there is no path and the status is 0, 4 or 5.
     */
    public void updateViewState(MessageItem item, PicViewHolder viewHolder, int status, boolean hasPath,
             boolean needReload) {
        // Because hasPath is true for an empty path, this branch runs for a non-empty path and the
        // else-if only when the path is empty.
        if (!hasPath) {
            MediaImageManager.display(viewHolder.thumbnailImage, item.getThumbnailPath());
        } else if (status == 0) {
            item.setPriority(0);
            MessageDispatcher2.getInstance().queueMessage(item);
        }
        if (hasPath && isProgressStatus(status)) {
            showLoading(viewHolder, item.getProgressValue());
        } else {
            hideLoadingState(viewHolder);
        }
        // With needReload false the container wraps its content; only a reload state gets a
        // computed or default fixed size.
        setSizeFromItem(item, viewHolder.thumbnailLayout, needReload);
        updateFailedState(viewHolder.loadFailedLayout, viewHolder.failedPicture, viewHolder.failText, status, needReload);
    }

    /**
     * Read statuses that, with an empty thumbnail path, mark the picture for reload and show the
     * failed overlay.
     */
    private boolean isTypeSupported(int status) {
        return (status == 2) || (status == 3) || (status == 6);
    }

    /**
     * Read statuses that keep the progress ring visible while the thumbnail path is still empty.
     */
    private boolean isProgressStatus(int status) {
        return (status == 0) || (status == 4) || (status == 5);
    }

    /**
     * With no path, status 2 or 3 sets the bot flag from the assistant-chat flag, resets the
     * download status and the progress, and re-queues the item. Any other status except 6
     * ignores the tap. Status 6, or any item that has a path, opens the picture.
     */
    private void handleFailedSend(View v, MessageItem item, int status, PicViewHolder viewHolder) {
        // Re-read at tap time, so a thumbnail path set after binding makes the tap open the
        // picture even when the captured status is 2 or 3.
        boolean hasPath = TextUtils.isEmpty(item.getThumbnailPath());
        if (hasPath && (status == 2 || status == 3)) {
            item.setReadCount(chatListController.isAssistantChat() ? 1 : 0);
            // Status 0 means the next bind of this row shows the progress ring and no failed
            // overlay, since 0 is a progress status and not a reload status.
            item.setReadStatus(0);
            item.setPriority(0);
            MessageDispatcher2.getInstance().queueMessage(item);
        } else {
            if (hasPath && status != 6) {
                return;
            }
            openPicture(v, item, viewHolder);
        }
    }

    /**
     * Returns a recycled incoming row to a neutral look: overlays and ring hidden, default
     * drawable, and the container back to wrap content so an old fixed size does not carry over.
     */
    private void resetViewHolder(PicViewHolder viewHolder) {
        viewHolder.pictureView.setVisibility(View.GONE);
        viewHolder.progressBar2.setVisibility(View.GONE);
        viewHolder.thumbnailImage.setPressedState(false);
        viewHolder.thumbnailImage.setImageWithDrawable(ResourceImageCache.getInstance().getDefaultDrawable());
        viewHolder.loadFailedLayout.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = viewHolder.thumbnailLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        viewHolder.thumbnailLayout.setLayoutParams(layoutParams);
    }

    /**
     * Resets a recycled outgoing row; it touches the same views in the same way as
     * resetViewHolder, so a change to one belongs in both.
     */
    private void clearViewHolder(PicViewHolder viewHolder) {
        viewHolder.pictureView.setVisibility(View.GONE);
        viewHolder.progressBar2.setVisibility(View.GONE);
        viewHolder.thumbnailImage.setPressedState(false);
        viewHolder.thumbnailImage.setImageWithDrawable(ResourceImageCache.getInstance().getDefaultDrawable());
        viewHolder.loadFailedLayout.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = viewHolder.thumbnailLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        viewHolder.thumbnailLayout.setLayoutParams(layoutParams);
    }

    /**
     * Marks the image pressed and loading. Example: with the ring at 40, a progress of 30 leaves
     * it at 40, 60 moves it to 60 and 0 resets it to 0, so late updates cannot move the ring
     * backwards except to restart.
     */
    private void showLoading(PicViewHolder viewHolder, int progress) {
        viewHolder.thumbnailImage.setPressedState(true);
        viewHolder.thumbnailImage.setLoading(true);
        if (progress == 0 || viewHolder.progressBar2.getProgress() < progress) {
            viewHolder.progressBar2.setProgress(progress);
        }
        viewHolder.progressBar2.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes each flag that showLoading sets; the ring's stored value is left as it is.
     */
    private void hideLoadingState(PicViewHolder viewHolder) {
        viewHolder.thumbnailImage.setPressedState(false);
        viewHolder.thumbnailImage.setLoading(false);
        viewHolder.progressBar2.setVisibility(View.GONE);
    }

    /**
     * updateUI, picture send state, send failed || send on or not send
     *
     * @param thumbnailLayout thumbnailLayout
     * @param failedPicture failedPicture
     * @param failText failText
     * @param errorCode errorCode
     * @param needReload needReload
     */
    public static void updateFailedState(View thumbnailLayout, ImageView failedPicture,
            TextView failText, int errorCode, boolean needReload) {
        // The first parameter is the overlay container; both callers here pass loadFailedLayout.
        // Without needReload the overlay is hidden whatever the code.
        if (needReload) {
            thumbnailLayout.setVisibility(View.VISIBLE);
            // Codes 2 and 3 show the photo icon with the reload text; any other code, including 6,
            // shows the overdue icon with no text.
            if (errorCode == 2 || errorCode == 3) {
                failedPicture.setImageResource(DrawableResources7.sns_ic_photo_filled);
                failText.setText(SnsResource.sns_chat_image_reload);
                failText.setVisibility(View.VISIBLE);
            } else {
                failedPicture.setImageResource(DrawableResources7.sns_pic_overdue_icon);
                failText.setVisibility(View.GONE);
            }
        } else {
            thumbnailLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the thumbnail layout from the "width*height" string stored in the item.
     *
     * @param item  MessageItem
     * @param holder thumbnail layout
     * @param needReload needReload
     */
    public static void setSizeFromItem(MessageItem item, View holder, boolean needReload) {
        // Example: "400*100" parses to 400 and 100 and returns after sizing. "abc*100", "400*", or
        // a string with no "*" falls through to sizing with 0 by 0, as does an empty string; that
        // gives wrap content, or the DEFAULT_SIZE square when reloading.
        if (!TextUtils.isEmpty(item.getExtraB())) {
            String[] wAndH = item.getExtraB().split("\\*");
            if (wAndH.length > 1) {
                String w = wAndH[0];
                String h = wAndH[1];
                try {
                    setImageLayoutSize(Integer.parseInt(w), Integer.parseInt(h), holder, needReload);
                    return;
                } catch (NumberFormatException e) {
                    // No processing, the default size
                }
            }
        }
        setImageLayoutSize(0, 0, holder, needReload);
    }

    /**
     * Only content type 2 is handled; any other type leaves the image size untouched.
     */
    public static void applyImageBounds(boolean needReload, ChatImage thumbnailImage, MessageItem item) {
        if (item.getContentType() == 2) {
            if (TextUtils.isEmpty(item.getExtraB())) {
                // With no stored dimensions only the file header is read through
                // inJustDecodeBounds, so no pixel memory is allocated for the full image.
                BitmapFactory.Options ops = new BitmapFactory.Options();
                ops.inJustDecodeBounds = true;
                try {
                    BitmapFactory.decodeFile(item.getThumbnailPath(), ops);
                } catch (OutOfMemoryError e) {
                    HwsnsLogger.warn("ChatPicView","decodeFile OutOfMemoryError");
                }
                // The measured bounds are stored on the item as "width*height" through setExtraG
                // and passed straight to the image.
                item.setExtraG(String.valueOf(ops.outWidth) + "*" + String.valueOf(ops.outHeight));
                int width = ops.outWidth;
                int height = ops.outHeight;
                thumbnailImage.setLayoutSize(needReload, width, height);
            } else {
                String[] wAndH = item.getExtraB().split("\\*");
                // A string that does not split into two parts leaves the image size unchanged; a
                // non-numeric part is logged as an error.
                if (wAndH.length > 1) {
                    String w = wAndH[0];
                    String h = wAndH[1];
                    try {
                        thumbnailImage.setLayoutSize(needReload, Integer.parseInt(w), Integer.parseInt(h));
                    } catch (NumberFormatException e) {
                        HwsnsLogger.error("", "setImageViewWidthAndHeight NumberFormatException");
                    }
                }
            }
        }
    }

    /**
     * Three cases. With needReload false, both sides wrap content. With needReload and a zero
     * width or height, the result is a DEFAULT_SIZE square. With needReload and both sides
     * non-zero, the size is scaled through computeImageSize.
     */
    public static void setImageLayoutSize(int width, int height, View thumbnailLayout, boolean needReload) {
        int layoutWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        int layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (!needReload || width == 0 || height == 0) {
            if (needReload && (width == 0 || height == 0)) {
                layoutWidth = DEFAULT_SIZE;
                layoutHeight = DEFAULT_SIZE;
            }
        } else {
            int[] widthAndHeight = computeImageSize(width, height);
            layoutWidth = widthAndHeight[0];
            layoutHeight = widthAndHeight[1];
        }
        ViewGroup.LayoutParams layoutParams = thumbnailLayout.getLayoutParams();
        // A view that is not yet attached may have no layout params, so new ones are created with
        // the same size.
        if (layoutParams != null) {
            layoutParams.width = layoutWidth;
            layoutParams.height = layoutHeight;
        } else {
            layoutParams = new ViewGroup.LayoutParams(layoutWidth, layoutHeight);
        }

        thumbnailLayout.setLayoutParams(layoutParams);
    }

    /**
     * Scales to fit a MAX_SIZE box keeping the aspect ratio, then raises the short side to
     * MIN_SIZE. Example with MAX_SIZE 140 and MIN_SIZE 60: 400 by 100 gives 140 by 35, raised to
     * 140 by 60; 100 by 200 gives 70 by 140; 300 by 300 gives 140 by 140.
     */
    public static int[] computeImageSize(int iniWidth, int iniHeight) {
        int[] widthAndHeight = new int[] {
                0, 0
        };
        if (iniWidth > iniHeight) {
            widthAndHeight[0] = MAX_SIZE;
            // Float division keeps the ratio exact until the cast truncates toward zero.
            widthAndHeight[1] = (int) (iniHeight * (iniWidth != 0 ? (MAX_SIZE / (float) iniWidth) : 1));
            if (widthAndHeight[1] < MIN_SIZE) {
                widthAndHeight[1] = MIN_SIZE;
            }
        } else if (iniHeight > iniWidth) {
            widthAndHeight[1] = MAX_SIZE;
            widthAndHeight[0] = (int) (iniWidth * (iniHeight != 0 ? (MAX_SIZE / (float) iniHeight) : 1));
            if (widthAndHeight[0] < MIN_SIZE) {
                widthAndHeight[0] = MIN_SIZE;
            }
        } else {
            widthAndHeight[0] = MAX_SIZE;
            widthAndHeight[1] = MAX_SIZE;
        }
        return widthAndHeight;
    }

    private void openPicture(View v, MessageItem item, ChatItemViewHolder viewHolder) {
        // A tap is dropped when isThrottled(800L) reports true, so a quick double tap does not
        // start the viewer twice.
        if (TimeFormatUtils.isThrottled(800L)) {
            return;
        }
        // Outside select mode the tap opens the viewer; in select mode it goes to onPicBodyClick
        // instead.
        if (chatActivity.isNotInSelectMode) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("picMessageItemId", item.getMessageId());
            int[] location = new int[2];
            // The tapped view's on-screen position and size go to the viewer as origin bounds,
            // along with the message id.
            v.getLocationOnScreen(location);
            int thumbWidth = v.getWidth();
            int thumbHeight = v.getHeight();
            int left = location[0];
            int top = location[1];
            bundle.putInt("origin_picture_left", left);
            bundle.putInt("origin_picture_top", top);
            bundle.putInt("origin_picture_width", thumbWidth);
            bundle.putInt("origin_picture_height", thumbHeight);
            intent.putExtras(bundle);
            intent.setClass(chatActivity, PhotoViewPagerActivity.class);
            chatActivity.startActivity(intent);
            // Zero resources for both animations turn off the default activity transition.
            chatActivity.overridePendingTransition(0, 0);
        } else {
            onPicBodyClick(item, viewHolder);
        }
    }

    /**
     * Marks the item t(6) and saves it before any UI. The dialog is built once and kept on the
     * activity. Later calls reshow it only if the activity is not finishing, the dialog is not
     * already showing, and canShowLimitDialog is set; the confirm button clears that flag. With no
     * activity, a toast is shown instead.
     */
    private void showSendLimitDialog(ChatItemViewHolder viewHolder, MessageItem item) {
        HwsnsLogger.info("ChatPicView", "SEND_STATUS_LIMIT, msgId:" + item.getMessageId());
        String msg24;
        item.setMessageState(6);
        ChatManager.getInstance().saveMessage(item);
        ChatActivity activity = chatActivity;
        // The same value of 24 is the format argument for the limit message in both the dialog and
        // the toast branch.
        Integer hours = 24;
        if (activity != null) {
            if (activity.confirmDialog == null) {
                Resources rs = activity.getResources();
                msg24 = rs.getString(SnsResource.sns_pic_num_limite_normal_hours, hours);
                activity.confirmDialog = DialogHelper
                        .showSingleButtonDialog(activity, "", msg24,
                                SnsResource.sns_know,
                                new DialogHelper.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        HwsnsLogger.info("ChatPicView",
                                                "performClick: SEND_STATUS_LIMIT");
                                        chatActivity.canShowLimitDialog = false;
                                    }
                                });
            } else {
                if (!(activity.isFinishing() || chatActivity.confirmDialog.isShowing())) {
                    if (activity.canShowLimitDialog) {
                        activity.confirmDialog.show();
                    }
                }
            }
            HwsnsLogger.info("ChatPicView","show limit msg in dialog.");
        } else {
            String resString = AppContext2.getAppContext()
                    .getResources()
                    .getString(SnsResource.sns_pic_num_limite_normal_hours, hours);
            ToastUtils2.showToast(null, resString);
            HwsnsLogger.info("ChatPicView","show limit msg in toast.");
        }
        // The time container is shown on every path, after the dialog or toast step.
        showTimeContainer(viewHolder);
    }

    @Override
    protected void updateSendStatus(ChatItemViewHolder viewHolder, MessageItem item) {
        String msg;
        // States 4, 5 and 6 each log and show the time container. Only state 5 also runs the limit
        // dialog, which sets the item to 6, so a later bind takes the state-6 branch.
        if (4 == item.getMessageState()) {
            msg = "SEND_STATUS_SENSITIVE,msgId:";
            HwsnsLogger.info("ChatPicView", msg + item.getMessageId());
            showTimeContainer(viewHolder);
        } else if (5 == item.getMessageState()) {
            HwsnsLogger.debug("ChatPicView", " The number of uploaded picture is limited. ");
            showSendLimitDialog(viewHolder, item);
        } else if (6 == item.getMessageState()) {
            msg = "SEND_PIC_REACH_LIMIT_HAS_POP_UP, msgId:";
            HwsnsLogger.info("ChatPicView", msg + item.getMessageId());
            showTimeContainer(viewHolder);
        } else {
            // The instanceof check covers callers that pass another holder type; the thumbnail is
            // made visible before the parent handles the remaining states.
            if (viewHolder instanceof PicViewHolder) {
                ((PicViewHolder) viewHolder).thumbnailImage.setVisibility(View.VISIBLE);
            }
            super.updateSendStatus(viewHolder, item);
        }
    }
}

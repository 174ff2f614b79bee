/*
 * RecyclerView adapter that shows one tile per conference attendee, with a name, a mic or
 * raised-hand icon and, when the camera and media are on, the attendee's live SurfaceView. The
 * adapter keeps its own copy of the attendee list. Binding runs from onBindViewHolder through
 * bindAttendee into three update steps: name, icons, then video. Video surfaces are moved between
 * tiles on demand, because each SurfaceView comes from the entity's canvas and can sit in only one
 * parent at a time. The videoVisible flag decides whether a surface already held elsewhere may be
 * pulled into a newly bound tile.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.entity.AttendeeEntity;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.MaskUtils;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.EllipsisTextView;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCanvas;
import com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenUtils;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.CombinedIdUtil;
import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 参会者adapter
 */
public class AttendeeViewAdapter extends RecyclerView.Adapter<AttendeeViewAdapter.AttendeeViewHolder> {
    private static final String TAG = "AttendeeViewAdapter";

    private final Context context;
    private final List<AttendeeEntity> attendees;
    /**
     * When false, a tile may not take a surface away from another parent; it only keeps a surface
     * it already holds.
     */
    private boolean videoVisible = true;

    public AttendeeViewAdapter(Context context, List<AttendeeEntity> attendees) {
        this.context = context;
        // The list is copied so later edits to the caller's list do not change the rows; the
        // argument must not be null, since addAll rejects null.
        this.attendees = new ArrayList<>();
        setAttendees(attendees);
    }


    /**
     * 隐藏视频画面
     */
    private void hideVideoView(AttendeeViewHolder viewHolder) {
        // Shows the placeholder background and hides both the container and its first child, the
        // attached surface, so a stopped camera leaves no frozen frame on screen.
        Logger.d(TAG, "hideVideoView position:" + viewHolder.getAdapterPosition());
        viewHolder.background.setVisibility(View.VISIBLE);
        viewHolder.videoContainer.setVisibility(View.GONE);
        if (viewHolder.videoContainer.getChildCount() > 0) {
            viewHolder.videoContainer.getChildAt(0).setVisibility(View.GONE);
        }
    }


    /**
     * 更新参会者头像和名称
     */
    private void updateAttendeeInfoView(AttendeeViewHolder viewHolder, int position, AttendeeEntity entity) {
        Logger.d(TAG, "updateAttendeeInfoView position:" + viewHolder.getAdapterPosition());
        String name = entity.getName();
        String selfCombinedId = ConferenceDataManager.getInstance().getSelfCombinedId();

        // A blank name falls back to the user id taken from the combined id, masked in the middle;
        // the local user's own tile instead gets the name wrapped in a formatted string resource.
        if (StringUtils2.isBlank(name)) {
            name = MaskUtils.maskMiddle(CombinedIdUtil.getUserIdFromCombinedId(entity.getCombinedId()));
        } else if (TextUtils.equals(entity.getCombinedId(), selfCombinedId)) {
            name = context.getApplicationContext().getResources().getString(PoorNetworkResIds.uconference_meeting_i, name);
        }
        // The same text feeds both the small ellipsized label and the large centred label.
        viewHolder.nameView.setEllipsizedText(viewHolder.nameView, name);
        viewHolder.majorNameView.setText(name);
    }

    /**
     * 更新参会者手举的状态和静音图标和视频开启状态在fallbackToAudioOnly的icon
     */
    private void updateAttendeeStatusIcons(AttendeeViewHolder viewHolder, AttendeeEntity entity) {
        int resource;
        int visibility;
        // A raised hand takes the place of the mic icon; otherwise the icon shows mic on or mic
        // off.
        if (entity.isRaised()) {
            resource = DrawableResources.conf_ic_raise_hand;
        } else {
            resource = entity.isEnableMic()
                    ? DrawableResources.conf_ic_voice_in_meeting_fill
                    : DrawableResources.conf_ic_voice_in_meeting_close_fill;
        }
        viewHolder.statusIcon.setImageResource(resource);

        // The large name and the videoView image appear only when the camera is on but the stream
        // has fallen back to audio only, standing in for the missing picture.
        if (entity.isEnableCamera() && entity.isFallbackToAudioOnly()) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        viewHolder.majorNameView.setVisibility(visibility);
        viewHolder.videoView.setVisibility(visibility);
    }

    /**
     * 展示默认背景画面
     */
    private void showDefaultVideoView(AttendeeViewHolder viewHolder) {
        Logger.e(TAG, "showDefaultVideoView position:" + viewHolder.getAdapterPosition());
        viewHolder.background.setVisibility(View.VISIBLE);
        viewHolder.videoContainer.setVisibility(View.GONE);
    }



    public void setVideoVisible(boolean videoVisible) {
        this.videoVisible = videoVisible;
    }

    /**
     * Replaces the contents in place and does not notify RecyclerView, so the caller must trigger
     * the refresh.
     */
    public void setAttendees(List<AttendeeEntity> attendees) {
        Logger.d(TAG, "updateAttendeeData");
        this.attendees.clear();
        this.attendees.addAll(attendees);
    }

    /**
     * Returns the internal list itself, so changes made through it alter the adapter's rows.
     */
    public List<AttendeeEntity> getAttendees() {
        return attendees;
    }

    public boolean isVideoVisible() {
        return videoVisible;
    }

    @Override
    public int getItemCount() {
        return attendees.size();
    }


    @Override
    public void onBindViewHolder(@NonNull AttendeeViewHolder viewHolder, int position) {
        //动态控制视图多列展示时的高度
        int attendeeViewHeight = ScreenUtils.getAvailableScreenHeight(context) / 2;
        // Each tile is half the available screen height; for example, 2000 px available gives 1000
        // px rows, so two rows fill one screen.
        ViewGroup.LayoutParams layoutParams = viewHolder.itemContainer.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = attendeeViewHeight;
        }
        viewHolder.itemContainer.setLayoutParams(layoutParams);
        bindAttendee(viewHolder, position);
    }


    @Override
    public void onBindViewHolder(@NonNull AttendeeViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind; a non-empty one rebinds the content but keeps
        // the height set by the earlier full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Logger.d(TAG, "onBindViewHolder %d payloads size is %d", position, payloads.size());
            bindAttendee(holder, position);
        }
    }

    /**
     * 绑定参会者信息
     */
    private void bindAttendee(AttendeeViewHolder holder, int position) {
        // get throws for a position outside the list; a null entry shows only the default
        // background.
        AttendeeEntity entity = attendees.get(position);
        if (entity != null) {
            updateAttendeeInfoView(holder, position, entity);
            updateAttendeeStatusIcons(holder, entity);
            updateAttendeeVideoLayout(holder, entity);
        } else {
            showDefaultVideoView(holder);
        }
    }


    /**
     * 更新画面布局
     */
    private void updateAttendeeVideoLayout(AttendeeViewHolder viewHolder, AttendeeEntity entity) {
        // userInfo feeds only the log line; the show or hide decision below reads the entity and
        // the data manager.
        ConfUserInfo userInfo = ConferenceDataManager.getInstance().getUserInfo(entity.getCombinedId());
        int position = viewHolder.getAdapterPosition();

        StringBuilder buff = new StringBuilder();
        buff.append("updateAttendeeVideoLayout >>>> position:");
        buff.append(position);
        if (userInfo != null) {
            buff.append(",media:").append(userInfo.getMediaUid());
            buff.append(",role:").append(userInfo.getRole());
            buff.append(",devType:").append(userInfo.getOSType());
            buff.append(",mediaState:").append(userInfo.getMediaState());
            buff.append(",camera:").append(userInfo.isEnableCamera());
            buff.append(",mic:").append(userInfo.isEnableMic());
            buff.append(",raiseHands:").append(userInfo.isRaiseHanded());
            buff.append(",shareState:").append(userInfo.getShareState());
            buff.append(",shareMedia:").append(userInfo.getShareMediaUid());
            buff.append(",state:").append(userInfo.getState());
            buff.append(",joinIndex:").append(userInfo.getJoinIndex());
            buff.append(System.lineSeparator());
        }
        Logger.d(TAG, buff.toString());

        // Video is shown only when the entity's camera is on and the data manager reports the
        // user's media as on; every other case falls back to the background.
        if (entity.isEnableCamera() && ConferenceDataManager.getInstance().isUserMediaOnById(entity.getCombinedId())) {
            // getAdapterPosition returns -1 for a holder that is not laid out yet or is being
            // removed; such a holder is left unchanged.
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            // 开启摄像头
            HwVideoCanvas videoCanvas = entity.getVideoCanvas();
            SurfaceView surfaceView = (videoCanvas != null ? videoCanvas.getView() : null);
            if (surfaceView == null) {
                Logger.e(TAG, "surfaceView is null in position " + position);
                hideVideoView(viewHolder);
                return;
            }

            ViewParent parent = surfaceView.getParent();

            // Goes ahead if videoVisible allows taking the surface, if the surface is detached, or
            // if this tile already holds it.
            if (videoVisible || parent == null || parent == viewHolder.videoContainer) {
                Logger.d(TAG, "updateVideoView position:" + position);
                if (parent != viewHolder.videoContainer) {
                    // A View can have only one parent, so addView would throw if the surface were
                    // still attached elsewhere.
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(surfaceView);
                    }
                    // Clearing old children keeps a single surface per container after the holder
                    // is recycled.
                    if (viewHolder.videoContainer.getChildCount() > 0) {
                        viewHolder.videoContainer.removeAllViews();
                    }
                    viewHolder.videoContainer.addView(surfaceView);
                    // Clears the media-overlay Z order, so this surface is not layered above other
                    // video surfaces.
                    surfaceView.setZOrderMediaOverlay(false);
                }
                viewHolder.background.setVisibility(View.GONE);
                surfaceView.setVisibility(View.VISIBLE);
                viewHolder.videoContainer.setVisibility(View.VISIBLE);
            } else {
                // Another parent holds the surface and taking it is not allowed, so this tile
                // drops whatever it held and shows the background.
                viewHolder.background.setVisibility(View.VISIBLE);
                viewHolder.videoContainer.removeAllViews();
                viewHolder.videoContainer.setVisibility(View.GONE);
            }
        } else {
            hideVideoView(viewHolder);
        }
    }

    @NonNull
    @Override
    public AttendeeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.uconf_attendee_view_display, parent, false);
        return new AttendeeViewHolder(view);
    }

    /**
     * Looks up the row's child views once per inflated row, so binding does no view lookups.
     */
    public static class AttendeeViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout itemContainer;
        private final FrameLayout videoContainer;
        private final EllipsisTextView nameView;
        private final ImageView background;
        private final TextView majorNameView;
        private final ImageView statusIcon;

        private final ImageView videoView;

        AttendeeViewHolder(View view) {
            super(view);
            itemContainer = view.findViewById(QuickNoteViewIds.rl_attendee_container);
            videoContainer = view.findViewById(QuickNoteViewIds.fl_attendee_view_container);
            nameView = view.findViewById(QuickNoteViewIds.tv_attendee_name);
            background = view.findViewById(QuickNoteViewIds.iv_attendee_bg);

            majorNameView = view.findViewById(QuickNoteViewIds.tv_attendee_name_major);
            videoView = view.findViewById(QuickNoteViewIds.sv_attendee);

            statusIcon = view.findViewById(QuickNoteViewIds.iv_attendee_status);

        }
    }

}

/*
 * Builds a list of attendee action rows: each AttendeeOptions value in the held list is turned
 * into a localized label inside onBindViewHolder, and each row's arrow and divider are set there
 * as well. A tap on a row goes to the listener registered through setOnItemClickListener, with
 * that row's option and position. The adapter keeps the list it was given by reference and reads
 * it again at click time. Options with no case in the switch get an empty label.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.QuickNoteViewIds2;
import com.huawei.appgallery.quicknotekit.LayoutRes2;
import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd.AttendeeOptions;

import java.util.List;

/**
 * Rows come from an inflated item layout, and their text comes from string resources chosen per
 * enum value.
 */
public class AttendeeOptionsAdapter extends RecyclerView.Adapter<AttendeeOptionsAdapter.AttendeeViewHolder> {
    private Context context;
    /**
     * Kept by reference from the constructor, so changes made by the caller show up only after the
     * caller notifies the adapter. A null list counts as empty in getItemCount.
     */
    private List<AttendeeOptions> options;
    /**
     * When true, every row shows its arrow icon; when false, the arrow is GONE and takes no space.
     */
    private boolean showArrow = false;
    // listener
    private OnAttendeeClickListener listener = null;

    /**
     * Only stores the two references; nothing is bound until the RecyclerView asks for rows.
     */
    public AttendeeOptionsAdapter(Context mContext, List<AttendeeOptions> mlist) {
        this.context = mContext;
        this.options = mlist;
    }

    /**
     * Receives the tapped view, the option found at that position, and the position itself.
     */
    public interface OnAttendeeClickListener {
        /**
         * 点击item
         *
         * @param view 点击view
         * @param option 点击item
         * @param position 位置
         */
        void onItemClick(View view, AttendeeOptions option, int position);
    }

    /**
     * listener
     * @param listener listener
     */
    public void setOnItemClickListener(final OnAttendeeClickListener listener) {
        // Bound rows see the new listener at once, because the click lambda reads this field when
        // tapped, not when bound.
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull AttendeeViewHolder holder, final int position) {
        // Stays null for any option that has no case below, and the row then shows an empty label.
        String nameStr = null;
        AttendeeOptions option = options.get(position);
        switch (option) {
            case SET_CHAIRMAN:
                nameStr = context.getResources().getString(ConfStringResources.conf_set_chairman);
                break;
            case MUTE_ALL:
                nameStr = context.getResources().getString(ConfStringResources.conf_mute_by_all);
                break;
            case APPLY_CHAIRMAN:
                nameStr = context.getResources().getString(ConfStringResources.conf_request_chairman);
                break;
            case RELEASE_CHAIRMAN:
                nameStr = context.getResources().getString(ConfStringResources.conf_release_chairman);
                break;
            case UNMUTE_ALL:
                nameStr = context.getResources().getString(ConfStringResources.conf_unmute_by_all);
                break;
            case RENAME:
                nameStr = context.getResources().getString(ConfStringResources.conf_change_nick_name);
                break;
            case BROADCAST:
                nameStr = context.getResources().getString(ConfStringResources.conf_control_all_see_that);
                break;
            case CANCEL_BROADCAST:
                nameStr = context.getResources().getString(ConfStringResources.conf_control_all_cancel_see_that);
                break;
            case ALLOW_ALL_OPEN_MIC: //允许所有人结束静音
                nameStr = context.getResources().getString(ConfStringResources.conf_allow_unmute);
                break;
            case FORBID_ALL_OPEN_MIC: //禁止所有人结束静音
                nameStr = context.getResources().getString(ConfStringResources.conf_not_allow_unmute);
                break;
            case CHOOSE_SEE:  //选看
                nameStr = context.getResources().getString(ConfStringResources.conf_control_see_that);
                break;
            case CANCEL_CHOOSE_SEE: //取消选看
                nameStr = context.getResources().getString(ConfStringResources.conf_deselect_see_that);
                break;
            case KICK_OUT:  //请离会议
                nameStr = context.getResources().getString(ConfStringResources.conf_control_leave_meeting);
                break;
            case RE_INVITE: //重新邀请
                nameStr = context.getResources().getString(ConfStringResources.conf_attendee_re_invite);
                break;
            case OPEN_CAMERA:  //打开摄像头
                nameStr = context.getResources().getString(ConfStringResources.uconference_open_camera);
                break;
            case CLOSE_CAMERA: //关闭摄像头
                nameStr = context.getResources().getString(ConfStringResources.uconference_close_camera);
                break;
            case ENABLE_BEAUTY:
                nameStr = context.getResources().getString(ConfStringResources.conf_open_beauty);
                break;
            case SWITCH_CAMERA:
                nameStr = context.getResources().getString(ConfStringResources.conf_switch_camera);
                break;
            // MUTE and MUTE_ATTENDEE share one label, and so do the cancel-mute pair below.
            case MUTE:
            case MUTE_ATTENDEE:
                nameStr = context.getResources().getString(ConfStringResources.conf_toolbar_btn_mic_str);
                break;
            case CANCEL_MUTE:
            case CANCEL_MUTE_ATTENDEE:
                nameStr = context.getResources().getString(ConfStringResources.uconference_meeting_cancel_mute);
                break;
            case HANG_UP:
                nameStr = context.getResources().getString(ConfStringResources.conf_hang_up);
                break;
            case RAISE_HAND:
                nameStr = context.getResources().getString(ConfStringResources.conf_handup);
                break;
            case SCREEN_SHARE:
                nameStr = context.getResources().getString(ConfStringResources.conf_share_screen);
                break;
            case SCREEN_SHARE_CLOSE:
                nameStr = context.getResources().getString(ConfStringResources.conf_share_screen_stop);
                break;
            // The attendee camera options reuse the same strings as CLOSE_CAMERA and OPEN_CAMERA.
            case CLOSE_CAMERA_ATTENDEE:
                nameStr = context.getResources().getString(ConfStringResources.uconference_close_camera);
                break;
            case OPEN_CAMERA_ATTENDEE:
                nameStr = context.getResources().getString(ConfStringResources.uconference_open_camera);
                break;
            case CANCEL_RAISE_HAND:
            case CANCEL_RAISE_HAND_ATTENDEE:
                nameStr = context.getResources().getString(ConfStringResources.conf_put_hands_down);
                break;
            case RECALL:
                nameStr = context.getResources().getString(ConfStringResources.conf_recall);
                break;
            // Unlisted options fall through with nameStr still null.
            default:
        }
        // The text is set even when empty, so a recycled holder never keeps the label of the row
        // it showed before.
        if (!TextUtils.isEmpty(nameStr)) {
            holder.nameView.setText(nameStr);
        } else {
            holder.nameView.setText("");
        }
        // Both branches set visibility, because holders are reused between positions.
        if (showArrow) {
            holder.arrowView.setVisibility(View.VISIBLE);
        } else {
            holder.arrowView.setVisibility(View.GONE);
        }
        // 列表点击事件
        holder.itemView.setOnClickListener(view -> {
            // The option is looked up again in the list at click time, using the position captured
            // when the row was bound.
            if (listener != null) {
                listener.onItemClick(view, options.get(position), position);
            }
        });
        // 最后一个,隐藏分割线
        if (position == getItemCount() - 1) {
            // INVISIBLE rather than GONE keeps the divider's space, so the last row keeps the same
            // height as the others.
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            // This must be reset explicitly, since a holder last used for the final row may come
            // back hidden.
            holder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so no row is bound and options.get is never called.
        return options != null ? options.size() : 0;
    }

    @Override
    public AttendeeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).
                inflate(LayoutRes2.uconf_attendee_options_item, parent, false);
        return new AttendeeViewHolder(view);
    }

    /**
     * Looks up the three child views once per inflated row, so binding does no findViewById calls.
     */
    static class AttendeeViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView arrowView;
        View dividerView;

        AttendeeViewHolder(View view) {
            super(view);
            nameView = view.findViewById(QuickNoteViewIds2.tv_option_name);
            arrowView = view.findViewById(QuickNoteViewIds2.iv_option_arrow);
            dividerView = view.findViewById(QuickNoteViewIds2.divider_line);
        }
    }
}

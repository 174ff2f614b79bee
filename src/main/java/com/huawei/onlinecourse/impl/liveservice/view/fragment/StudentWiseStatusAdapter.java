/*
 * Shows linked students in a RecyclerView. Each row uses the same online-user layout as
 * StudentLinkItemController but is bound directly, without video. setItems replaces the whole list
 * and forces a full rebind. Every bind, with or without payloads, goes through bindItem, which
 * maps mute and camera status to the volume icon, the camera-off icon, which name label is visible
 * and the tile background.
 */
package com.huawei.onlinecourse.impl.liveservice.view.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.liveservice.bean.StudentLinkItemBean;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

public class StudentWiseStatusAdapter extends RecyclerView.Adapter<StudentWiseStatusAdapter.ViewHolder> {
    private Context context;
    /**
     * Starts empty. setItems replaces it, and getItemCount returns 0 whenever
     * ListUtils.isListEmpty reports it empty.
     */
    private List<StudentLinkItemBean> items = new ArrayList<>();

    public StudentWiseStatusAdapter(Context context) {
        this.context = context;
    }

    /**
     * The mic area is sized once when a holder is created, not on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout micLayout;
        ImageView volumeKey;
        HwTextView onlineUserName;
        ImageView closeVideoKey;
        HwTextView userNameInCenter;

        public ViewHolder(View view) {
            super(view);
            micLayout = view.findViewById(CourseIdRes.layout_link_mic);
            ViewGroup.LayoutParams params = micLayout.getLayoutParams();
            params.width = EduIMData.getMickCameraWidth();
            params.height = EduIMData.getMickCameraheight();
            micLayout.setLayoutParams(params);
            volumeKey = view.findViewById(CourseIdRes.volume_key);
            onlineUserName = view.findViewById(CourseIdRes.online_user_name);
            closeVideoKey = view.findViewById(CourseIdRes.close_video_key);
            userNameInCenter = view.findViewById(CourseIdRes.user_name_in_center);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position, List<Object> payloads) {
        // Payloads are ignored, so a partial update rebinds the whole row.
        onBindViewHolder(viewHolder, position);
    }

    private void bindItem(int position, ViewHolder holder) {
        StudentLinkItemBean itemBean = items.get(position);
        // Holders are recycled, so a mute status other than 1, 2 or 3 keeps whatever icon the
        // holder showed for an earlier item.
        if (itemBean.getMuteStatus() == 2) {
            holder.volumeKey.setBackgroundResource(DrawableRes.ic_public_voice_filled);
        } else if (itemBean.getMuteStatus() == 1) {
            holder.volumeKey.setBackgroundResource(DrawableRes.ic_voice_speaking_meeting_close_fill);
        } else if (itemBean.getMuteStatus() == 3) {
            holder.volumeKey.setBackgroundResource(DrawableRes.ic_voice_speaking_meeting5);
        }
        // Camera status 0 or 1 centers the name on the course_micro_camera_bg background. Other
        // values show the bottom name on a transparent background. Visibility is set directly
        // here, not posted.
        if (itemBean.getCameraStatus() == 0 ||
                itemBean.getCameraStatus() == 1) {
            holder.closeVideoKey.setVisibility(View.VISIBLE);
            holder.userNameInCenter.setVisibility(View.VISIBLE);
            holder.onlineUserName.setVisibility(View.GONE);//名字在中间
            holder.micLayout.setBackgroundColor(
                    ContextCompat.getColor(context, CourseColorRes.course_micro_camera_bg));
        } else {
            //摄像头开启
            holder.closeVideoKey.setVisibility(View.GONE);
            holder.userNameInCenter.setVisibility(View.GONE);
            holder.onlineUserName.setVisibility(View.VISIBLE);
            holder.micLayout.setBackgroundColor(
                    ContextCompat.getColor(context, CourseColorRes.course_micro_phone_transparent));
        }
        holder.onlineUserName.setText(itemBean.getUserName());
        holder.userNameInCenter.setText(itemBean.getUserName());
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        bindItem(position, viewHolder);
    }

    public void setItems(List<StudentLinkItemBean> items) {
        // The list is kept as passed in, and notifyDataSetChanged rebinds every visible row.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (ListUtils.isListEmpty(items)) {
            return 0;
        }
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(CourseLayoutRes.item_online_user_layout, viewGroup, false);
        return new ViewHolder(view);
    }
}

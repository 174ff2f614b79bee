/*
 * Shows the roll-call (sign-in) users as a vertical list, one row per user with an avatar, a name
 * and a divider. setCallRollUserList swaps the adapter's data; when a row is bound, the user is
 * looked up by user id in the group member list from EduIMData, and the holder picks its avatar
 * and name from the roll-call entry or that member. Each view holder registers a weakly held
 * UI-mode listener, so the name color and divider color are set again when night mode toggles as
 * well as on every bind.
 */
package com.huawei.onlinecourse.impl.im.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.UiModeManager2;
import com.huawei.hms.imsnssdk.api.message.base.UserInfo;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.liveservice.view.member.StudentGroupMember;
import com.huawei.onlinecourse.impl.service.liveroom.bean.GetCallRollUserListResponse;
import com.huawei.onlinecourse.impl.support.ui.CourseRoundImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SignInListLayout extends RecyclerView {

    /**
     * Created once in the constructor chain, so it is non-null by the time setCallRollUserList can
     * be called.
     */
    private SigninRecyclerViewAdapter mSigninAdapter;

    public SignInListLayout(Context context) {
        this(context, null);
    }

    public SignInListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignInListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor funnels here, so the layout manager and adapter are set before any
        // data arrives.
        initAdapter(context);
    }

    private void initAdapter(Context context) {
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mSigninAdapter = new SigninRecyclerViewAdapter();
        setAdapter(mSigninAdapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * A null or empty list clears all rows.
     */
    public void setCallRollUserList(List<GetCallRollUserListResponse.CallRollUser> callRollUserList) {
        mSigninAdapter.setCallRollUserList(callRollUserList);
    }

    class SigninRecyclerViewAdapter extends RecyclerView.Adapter<SigninViewHolder> {

        /**
         * The adapter's own list: incoming elements are copied in, so later changes to the
         * caller's list only show after the next set call.
         */
        private List<GetCallRollUserListResponse.CallRollUser> callRollUserList = new ArrayList<>();

        private void setCallRollUserList(List<GetCallRollUserListResponse.CallRollUser> callRollUserList) {
            // Clearing first makes each call a full replace rather than an append; the empty case
            // still notifies so stale rows disappear.
            this.callRollUserList.clear();
            if(callRollUserList == null || callRollUserList.size() == 0) {
                notifyDataSetChanged();
                return;
            }
            this.callRollUserList.addAll(callRollUserList);
            notifyDataSetChanged();
        }


        @Override
        public int getItemCount() {
            return callRollUserList.size();
        }

        @Override
        public void onBindViewHolder(final SigninViewHolder holder, final int position) {
            GetCallRollUserListResponse.CallRollUser callRollUser = null;
            if(callRollUserList != null && callRollUserList.size() != 0) {
                callRollUser = callRollUserList.get(position);
            }
            if(callRollUser == null) {
                return;
            }

            // Look up the group member matching this user for name and avatar
            UserInfo userInfo2 = new UserInfo();
            // Linear scan by user id, and the first match wins. Members with an empty id are
            // skipped. With no match, userInfo2 stays as newly created, so the holder falls back
            // to the roll-call user's own avatar and name.
            List<StudentGroupMember> studentGroupMembers = EduIMData.getMemberList();
            if(studentGroupMembers != null && studentGroupMembers.size() != 0) {
                for (StudentGroupMember member : studentGroupMembers) {
                    if (!TextUtils.isEmpty(member.getUserId()) && member.getUserId().equals(callRollUser.getUserId())) {
                        userInfo2.setUserName(member.getName());
                        userInfo2.setUid(member.getUserId());
                        userInfo2.setHpic(member.getImageUrl());
                        break;
                    }
                }
            }
            holder.setSigninData(callRollUserList.get(position), userInfo2);

            // The divider is hidden only under the last row, for example with 3 users positions 0
            // and 1 show it and position 2 hides it; the size-1 check covers the same last-row
            // case.
            if(callRollUserList.size() == 1 || (callRollUserList.size() > 1 && position == callRollUserList.size() - 1)) {
                holder.deviderLine.setVisibility(View.GONE);
            } else {
                holder.deviderLine.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public SigninViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflated against the parent for its layout params but not attached, since
            // RecyclerView attaches the row itself.
            View view = LayoutInflater.from(getContext()).inflate(CourseLayoutRes.signin_list_layout_item, parent, false);
            return new SigninViewHolder(view);
        }
    }

    /**
     * Holds the view holder weakly, so registering with the UiModeManager2 singleton does not keep
     * it strongly reachable; a collected holder simply ignores the callback.
     */
    private static class UiModeChangeListener implements UiModeManager2.UiModeListener {
        WeakReference<SigninViewHolder> weakReference;

        public UiModeChangeListener(SigninViewHolder signinViewHolder){
            weakReference = new WeakReference<>(signinViewHolder);
        }

        @Override
        public void onUiModeChange(boolean isNightMode) {
            SigninViewHolder signinViewHolder = weakReference.get();
            if(signinViewHolder == null){
                return;
            }
            signinViewHolder.refreshUi(signinViewHolder);
        }
    }


    class SigninViewHolder extends RecyclerView.ViewHolder {
        CourseRoundImageView mSigninView;
        HwTextView mSigningName;
        private ImageView deviderLine;

        public SigninViewHolder(View itemView) {
            super(itemView);
            mSigninView = itemView.findViewById(CourseIdRes.icon_signin);
            mSigningName = itemView.findViewById(CourseIdRes.signin_name);
            deviderLine = itemView.findViewById(CourseIdRes.devider_line);
            // Each holder registers its own listener once, at creation, and reuses it across
            // rebinds.
            UiModeManager2.getInstance().addListener(new UiModeChangeListener(this));
        }

        /**
         * Colors are read from resources at call time, so after a night-mode switch the text and
         * divider pick up the current mode's values.
         */
        private void refreshUi(SigninViewHolder signinViewHolder) {
            if(signinViewHolder.mSigningName !=null){
                signinViewHolder.mSigningName.setTextColor(getResources().getColor(CourseColorRes.appgallery_color_foreground));
            }
            if(deviderLine!=null) {
                deviderLine.setBackgroundColor(getResources().getColor(CourseColorRes.emui_color_divider_horizontal));
            }
        }

        public void setSigninData(GetCallRollUserListResponse.CallRollUser callRollUser, UserInfo userInfo) {
            // Resetting to the placeholder first keeps a recycled row from showing the previous
            // user's avatar while loading or when no URL is available.
            mSigninView.setImageResource(DrawableRes.course_placeholder_base_account_header);
            // Avatar priority: the roll-call user's avatar, then the matched member's picture,
            // otherwise the placeholder stays.
            if (!TextUtils.isEmpty(callRollUser.getAvatar())) {
                ImageLoader.displayWithPlaceholder(mSigninView, callRollUser.getAvatar(), "circle_default_icon");
            } else if(!TextUtils.isEmpty(userInfo.getHpic())){
                ImageLoader.displayWithPlaceholder(mSigninView, userInfo.getHpic(), "circle_default_icon");
            }

            // Name priority is reversed: the matched member's name wins, and the roll-call name is
            // the fallback.
            if(!TextUtils.isEmpty(userInfo.getUserName())) {
                mSigningName.setText(userInfo.getUserName());
            } else {
                mSigningName.setText(callRollUser.getName());
            }
            refreshUi(this);
        }
    }

}

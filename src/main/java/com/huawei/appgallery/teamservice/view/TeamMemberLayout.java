/*
 * Shows a team's members in a grid together with a people count and a view-more area. setGridData
 * copies the given members into the adapter's list; in mode 0 it caps them one below the
 * configured maximum and appends a placeholder cell. On a configuration change, the column count
 * and the cap are reread and the last data is rebuilt. The context must be an Activity.
 */
package com.huawei.appgallery.teamservice.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.ConfigIntegers;
import com.huawei.appgallery.quicknotekit.TeamServiceLayoutRes;
import com.huawei.appgallery.quicknotekit.MultiWindowUtil;
import com.huawei.appgallery.quicknotekit.StringRes4;
import com.huawei.appgallery.quicknotekit.TeamService;
import com.huawei.appgallery.quicknotekit.ViewIds10;
import com.huawei.appgallery.teamservice.bean.sns.team.TeamGroupMemberBean;
import com.huawei.appgallery.teamservice.item.TeamMemberListAdapter;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.util.ArrayList;
import java.util.List;

public class TeamMemberLayout extends LinearLayout {

    private Context context;

    private View rootView;

    private RelativeLayout viewMoreLayout;

    private RecyclerView memberGrid;

    private TextView numberText;

    private TeamMemberListAdapter memberAdapter;

    private long grpId;

    /**
     * Reread from integer resources in initView and on each configuration change.
     */
    private int maxNumber = 20;

    private int itemNumber = 5;

    /**
     * List shown by the adapter and rebuilt in place by setGridData; it holds copies rather than
     * the caller's beans.
     */
    private List<TeamGroupMemberBean> members = new ArrayList<>();

    /**
     * The caller's list itself, kept so the grid can be rebuilt after a configuration change; it
     * stays empty until setGridData gets a non-empty list.
     */
    private List<TeamGroupMemberBean> allMembers = new ArrayList<>();

    /**
     * Mode 0 caps the list and adds a placeholder cell; any other value shows every member.
     */
    private int mode;

    public TeamMemberLayout(Context context) {
        this(context, null);
    }

    public TeamMemberLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeamMemberLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TeamMemberLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(TeamServiceLayoutRes.teamservice_team_member_layout, this);
        memberGrid = (RecyclerView) rootView.findViewById(ViewIds10.class_manage_gridlayout);
        numberText = (TextView) rootView.findViewById(ViewIds10.team_manage_number);
        viewMoreLayout = (RelativeLayout) findViewById(ViewIds10.viewmore_layout);
        itemNumber = getItemNumber();
        maxNumber = getMaxNumber();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, itemNumber);
        memberAdapter = new TeamMemberListAdapter(context, members);
        memberAdapter.setDeletable(false);
        memberGrid.setLayoutManager(gridLayoutManager);
        memberGrid.setAdapter(memberAdapter);
    }

    /**
     * Copies seven fields from each of the first count entries of allMembers into new beans; count
     * must not exceed the size of allMembers.
     */
    private void copyMembers(int count) {
        for (int i = 0; i < count; ++i) {
            TeamGroupMemberBean bean = new TeamGroupMemberBean();
            bean.setRole(allMembers.get(i).getRole());
            bean.setMbUID(allMembers.get(i).getMbUID());
            bean.setImageURL(allMembers.get(i).getImageURL());
            bean.setMbNickName(allMembers.get(i).getMbNickName());
            bean.setUserNickname(allMembers.get(i).getUserNickname());
            bean.setUserRemarkName(allMembers.get(i).getUserRemarkName());
            bean.setContactName(allMembers.get(i).getContactName());
            members.add(bean);
        }
    }

    private int getItemNumber() {
        Resources resources = getResources();
        // Casts the context to Activity, so creating this view with any other context type throws
        // ClassCastException.
        return MultiWindowUtil.isNeedAdjustGridLayout((Activity) getContext())
                ? resources.getInteger(ConfigIntegers.teamservice_entrance_item_num_multi_window)
                : resources.getInteger(ConfigIntegers.teamservice_entrance_item_num);
    }

    private int getMaxNumber() {
        return getResources().getInteger(ConfigIntegers.teamservice_manage_max_num);
    }

    public void setGridData(List<TeamGroupMemberBean> beans, int mode) {
        // When the list is empty, nothing changes, including mode and the stored list.
        if (ListUtils.isListEmpty(beans)) {
            return;
        }
        this.mode = mode;
        allMembers = beans;
        int size = beans.size();
        // For example, with maxNumber 20 and 25 beans, 19 are copied and the placeholder makes 20
        // cells. With 5 beans, all 5 are copied plus the placeholder, giving 6 cells. Other modes
        // copy everything.
        if (size >= maxNumber && this.mode == 0) {
            size = maxNumber - 1;
        }
        members.clear();
        copyMembers(size);
        // In mode 0 the last cell holds a placeholder member with UID -1.
        if (this.mode == 0) {
            TeamGroupMemberBean bean = new TeamGroupMemberBean();
            bean.setMbUID(-1L);
            members.add(bean);
        }

        TeamService.INSTANCE.info("TeamMemberLayout","setGridData members:" + members.size());
        memberAdapter.setMembers(members);
        // Passes whatever setGrpID last stored, so set the id before calling setGridData.
        memberAdapter.setGroupId(grpId);
        memberAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        itemNumber = getItemNumber();
        maxNumber = getMaxNumber();
        RecyclerView.LayoutManager layoutManager = memberGrid.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanCount(itemNumber);
        }
        // Rebuilds with the new cap; if no data was ever given, allMembers is empty and this
        // returns early.
        setGridData(allMembers, this.mode);
    }

    public void setGrpID(long grpId) {
        this.grpId = grpId;
    }

    public void setNumberText(int count) {
        // count serves both as the plural selector and as the value formatted into the string.
        numberText.setText(ApplicationWrapper.getInstance().getContext().getResources().getQuantityString(StringRes4.teamservice_number_people, count, count));
    }

    public void setViewMoreClickListener(View.OnClickListener listener) {
        // A null listener is ignored, so an earlier listener is never cleared here.
        if (listener != null && viewMoreLayout != null) {
            viewMoreLayout.setOnClickListener(listener);
        }
    }

}

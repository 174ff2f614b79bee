/*
 * Lets a teacher pick members of one class as targets and hands the picks back to the caller. On
 * creation it fetches the teacher's classes, then fetches each class's members one request at a
 * time. When the last reply arrives it shows the list and re-checks any members passed in the
 * launch intent under "selected_member". Taps on a group, on a member, or on the horizontal strip
 * of chosen members all edit the shared selectedMembers list. Each tap then resyncs check marks,
 * which groups are enabled, the title count and the visible rows.
 */
package com.huawei.onlinecourse.impl.homework.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.StringResIds2;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.framework.widget.CourseExceptionView;
import com.huawei.onlinecourse.impl.homework.bean.GroupInfoBean;
import com.huawei.onlinecourse.impl.homework.bean.GroupMemBean;
import com.huawei.onlinecourse.impl.homework.bean.SelectorGroupBean;
import com.huawei.onlinecourse.impl.homework.bean.SelectorGroupMemBean;
import com.huawei.onlinecourse.impl.homework.bean.request.ClassMemListRequest;
import com.huawei.onlinecourse.impl.homework.bean.request.GetAvailableClassListRequest;
import com.huawei.onlinecourse.impl.homework.bean.response.ClassMemListResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.GetAvailableClassListResponse;
import com.huawei.onlinecourse.impl.homework.view.adapter.GroupMemberAdapter;
import com.huawei.onlinecourse.impl.homework.view.adapter.SelectorGroupAdapter;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.ui.util.SidePaddingUtil;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.phone.hwadvancedcardview.widget.HwAdvancedCardView;
import com.huawei.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.huawei.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JobTargetSelectorActivity extends ContractLimitScreenActivity {
    private SelectorGroupAdapter groupAdapter;
    /**
     * Flat rows fed to the group adapter: each group that has members, followed directly by its
     * members when that group is expanded; rebuilt in place by refreshGroupList.
     */
    private List<Object> groupItems = new ArrayList();
    /**
     * One entry per class with a non-null name, in server order; carries the per-member checked
     * and disabled state that the list draws.
     */
    private List<SelectorGroupBean> groups = new ArrayList();
    private HwAdvancedCardView groupCardView;
    private HwRecyclerView groupRecyclerView;
    private CourseCustomActionBar actionBar;
    private CourseExceptionView exceptionView;
    private FrameLayout noDataLayout;
    private LinearLayout contentLayout;
    private LinearLayout selectedLayout;
    private HwRecyclerView selectedRecyclerView;
    private GroupMemberAdapter selectedAdapter;
    private LinearLayout moreButton;
    /**
     * Members currently picked, with tapped picks inserted at the front; the strip adapter is
     * built on this list, so each change is followed by a notify on that adapter.
     */
    private ArrayList<GroupMemBean> selectedMembers = new ArrayList<>();
    /**
     * Selection read from the launch intent, replaced by the intent's extra at every step of
     * loadGroupMembers.
     */
    private ArrayList<GroupMemBean> initialSelectedMembers = new ArrayList<>();

    private void loadData() {
        requestGroupList();
    }

    private void requestGroupList() {
        // The loading state covers the content until the member chain finishes or an error or
        // no-data state replaces it.
        this.exceptionView.setStatus("show_loading");
        GetAvailableClassListRequest getAvailableClassListRequest = new GetAvailableClassListRequest();
        // Asks only for classes with status 1 in which the user has the teacher role.
        getAvailableClassListRequest.setStatus(1);
        getAvailableClassListRequest.setRole("teacher");
        ServerRequestSender.sendRequest(getAvailableClassListRequest, new CourseCommonServerCallBack(this) {

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // Apart from a response code of 3, which shows the no-network state, every failure
                // falls through to the no-data state at the end, as does an empty class list.
                if (!(responseBean instanceof GetAvailableClassListResponse) || responseBean.getResponseCode() != 0 || responseBean.getRtnCode_() != 0) {
                    if (responseBean.getResponseCode() == 3) {
                        JobTargetSelectorActivity.this.exceptionView.setStatus("no_network");
                        return;
                    }
                } else {
                    List<GroupInfoBean> list = ((GetAvailableClassListResponse) responseBean).getList();
                    if (!ListUtils.isListEmpty(list)) {
                        // Cleared only on a non-empty reply, so a reload replaces the groups
                        // rather than appending to them.
                        JobTargetSelectorActivity.this.groups.clear();
                        for (GroupInfoBean groupInfoBean : list) {
                            // Classes without a name are dropped; if that leaves none, the screen
                            // shows no data instead of loading members.
                            if (groupInfoBean.getName() != null) {
                                SelectorGroupBean selectorGroupBean = new SelectorGroupBean();
                                selectorGroupBean.setGroup(groupInfoBean);
                                JobTargetSelectorActivity.this.groups.add(selectorGroupBean);
                            }
                        }
                        if (ListUtils.isListEmpty(JobTargetSelectorActivity.this.groups)) {
                            JobTargetSelectorActivity.this.exceptionView.setStatus("no_data");
                        } else {
                            // Starts the member chain; the loading state stays until its final
                            // step sets the normal state.
                            JobTargetSelectorActivity.this.loadGroupMembers(JobTargetSelectorActivity.this.groups);
                        }
                        return;
                    }
                }
                JobTargetSelectorActivity.this.exceptionView.setStatus("no_data");
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    /**
     * Rebuilds the flat rows from groups. Groups with no members are left out, and an expanded
     * group's members follow it. Example: A (2 members, expanded), B (none), C (3, collapsed) give
     * the rows A, a1, a2, C. The card is hidden when no rows remain.
     */
    private void refreshGroupList() {
        this.groupItems.clear();
        for (int index = 0; index < this.groups.size(); index++) {
            SelectorGroupBean selectorGroupBean = this.groups.get(index);
            // Flags the last entry of groups, whether or not it ends up among the shown rows.
            if (index == this.groups.size() - 1) {
                selectorGroupBean.setLastOne(true);
            }
            if (!ListUtils.isListEmpty(selectorGroupBean.getGroupMemBeans())) {
                this.groupItems.add(selectorGroupBean);
                if (selectorGroupBean.isExpand()) {
                    this.groupItems.addAll(selectorGroupBean.getGroupMemBeans());
                }
            }
        }
        if (ListUtils.isListEmpty(this.groupItems)) {
            this.groupCardView.setVisibility(View.GONE);
        } else {
            this.groupCardView.setVisibility(View.VISIBLE);
        }
        // groupItems is the list handed to the adapter at construction and is refilled in place,
        // so a notify is all that is needed here.
        RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter = this.groupAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Syncs the title, the strip and the confirm mark with the count. Zero hides the strip,
     * restores the plain title and disables confirm. Otherwise the title comes from a plural
     * resource, so 3 picks the quantity form for 3, and the more button shows from 5 members up.
     * scrollToStart moves the strip to position 0, where new picks are inserted.
     */
    private void updateSelectedCount(int count, boolean scrollToStart) {
        if (count == 0) {
            this.actionBar.setTitle(CourseStringRes.course_add_members_title);
            this.selectedLayout.setVisibility(View.GONE);
            this.actionBar.setCheckMarkEnable(false);
            return;
        }
        this.selectedLayout.setVisibility(View.VISIBLE);
        this.actionBar.setTitle(getResources().getQuantityString(StringResIds2.course_job_selector_title, count, Integer.valueOf(count)));
        this.moreButton.setVisibility(count >= 5 ? View.VISIBLE : View.GONE);
        this.actionBar.setCheckMarkEnable(true);
        if (scrollToStart) {
            this.selectedRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Sets the check mark of the member with this user id in each group where that member also
     * carries the given class id; a match on user id with another class id is left unchanged. Does
     * nothing before any groups are loaded.
     */
    private void setMemberChecked(long userId, boolean checked, long classId) {
        if (this.groups.size() == 0) {
            return;
        }
        for (SelectorGroupBean selectorGroupBean : this.groups) {
            SelectorGroupMemBean selectorGroupMemBean = selectorGroupBean.getSelectorGroupMemBean(userId);
            if (selectorGroupMemBean != null && selectorGroupMemBean.getMemResponse().getClassId() == classId) {
                selectorGroupMemBean.setChecked(checked);
            }
        }
    }

    /**
     * Applies one flag to the group and, through setMembersDisabled, to its members.
     */
    private void setGroupDisabled(SelectorGroupBean selectorGroupBean, List<SelectorGroupMemBean> list, boolean disabled) {
        selectorGroupBean.setDisable(disabled);
        setMembersDisabled(list, disabled);
    }

    /**
     * Removes every entry with this user id, whatever its class, then refreshes the strip.
     */
    private void removeSelectedMember(long userId) {
        if (this.selectedMembers.size() == 0) {
            return;
        }
        Iterator<GroupMemBean> it = this.selectedMembers.iterator();
        while (it.hasNext()) {
            GroupMemBean next = it.next();
            if (next != null && next.getUserId() == userId) {
                it.remove();
            }
        }
        this.selectedAdapter.notifyDataSetChanged();
    }

    /**
     * Disabling marks every member disabled. Enabling clears the flag only for members whose role
     * is "student", and the rest stay disabled. A member without a response ends the loop, so
     * members after it keep their previous state.
     */
    private void setMembersDisabled(List<SelectorGroupMemBean> list, boolean disabled) {
        if (!ListUtils.isListEmpty(list)) {
            for (SelectorGroupMemBean selectorGroupMemBean : list) {
                boolean memberDisabled = true;
                if (!disabled) {
                    GroupMemBean memResponse = selectorGroupMemBean.getMemResponse();
                    if (memResponse == null) {
                        return;
                    }
                    // Only students can be picked in an enabled group
                    if (memResponse.getRole().equals("student")) {
                        memberDisabled = false;
                    }
                }
                selectorGroupMemBean.setDisable(memberDisabled);
            }
        }
    }

    // While members are selected, only the group with the given id stays enabled
    private void updateGroupsDisabled(long groupId) {
        if (this.groups.size() != 0) {
            for (SelectorGroupBean selectorGroupBean : this.groups) {
                List<SelectorGroupMemBean> groupMemBeans = selectorGroupBean.getGroupMemBeans();
                // With nothing selected, each group is judged on its own: a group with no members
                // is disabled, a group whose members include no student is disabled, and the
                // others are enabled with their students selectable.
                if (ListUtils.isListEmpty(this.selectedMembers)) {
                    List<GroupMemBean> groupMembers = selectorGroupBean.getGroupMembers();
                    if (ListUtils.isListEmpty(groupMembers)) {
                        selectorGroupBean.setDisable(true);
                    } else {
                        setGroupDisabled(selectorGroupBean, groupMemBeans, isTeacherOnly(groupMembers));
                    }
                } else if (selectorGroupBean.getGroup().getId() != groupId) {
                    setGroupDisabled(selectorGroupBean, groupMemBeans, true);
                } else {
                    setGroupDisabled(selectorGroupBean, groupMemBeans, false);
                }
            }
        }
    }

    // Loads the members of the first group, then continues with the remaining ones
    private void loadGroupMembers(final List<SelectorGroupBean> list) {
        // Read again at each step of the chain; only the value from the final step is used to
        // restore the selection.
        this.initialSelectedMembers = new SafeIntent(getIntent()).getParcelableArrayListExtra("selected_member");
        // A copy, so removing the finished group never touches groups; each step hands the
        // shrinking copy to the next call.
        List arrayList = new ArrayList(list);
        // The list must be non-empty, which requestGroupList ensures by calling only when at least
        // one group remains.
        final SelectorGroupBean selectorGroupBean = (SelectorGroupBean) arrayList.get(0);
        final long id = selectorGroupBean.getGroup().getId();
        ClassMemListRequest classMemListRequest = new ClassMemListRequest();
        classMemListRequest.setClassId(id);
        ServerRequestSender.sendRequest(classMemListRequest, new CourseCommonServerCallBack(this) {

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                if (!(responseBean instanceof ClassMemListResponse) || responseBean.getResponseCode() != 0 || responseBean.getRtnCode_() != 0) {
                    // A failed member request is only logged, and the chain still moves on to the
                    // remaining groups.
                    CourseLog.LOG.info("JobTargetSelectorActivity", "getGroupMemData error! responseCode:" + responseBean.getResponseCode() + " rtnCode:" + responseBean.getRtnCode_());
                } else {
                    List<GroupMemBean> list = ((ClassMemListResponse) responseBean).getList();
                    for (SelectorGroupBean selectorGroupBean : JobTargetSelectorActivity.this.groups) {
                        // Members are stored only on the group whose id matches this request, and
                        // only when the returned list is non-empty.
                        if (!ListUtils.isListEmpty(list) && selectorGroupBean.getGroup().getId() == id) {
                            selectorGroupBean.setGroupMemBeans(list);
                        }
                    }
                }
                // Recomputes the enabled state after each reply so the newly stored members get
                // their student-only flags.
                JobTargetSelectorActivity.this.updateGroupsDisabled(id);
                arrayList.remove(selectorGroupBean);
                if (arrayList.size() > 0) {
                    JobTargetSelectorActivity.this.loadGroupMembers(arrayList);
                    return;
                }
                // Reached once, after the last group's reply; only then is the content shown and
                // the row list built.
                JobTargetSelectorActivity.this.exceptionView.setStatus("normal");
                JobTargetSelectorActivity.this.refreshGroupList();
                // Restores a selection from the caller: each member is added and checked in its
                // own class, then groups are disabled around the first member's class. Example:
                // two members of class 7 passed in leave class 7 as the only enabled group and a
                // title counting 2.
                if (!ListUtils.isListEmpty(JobTargetSelectorActivity.this.initialSelectedMembers)) {
                    Iterator it = JobTargetSelectorActivity.this.initialSelectedMembers.iterator();
                    while (it.hasNext()) {
                        GroupMemBean groupMemBean = (GroupMemBean) it.next();
                        JobTargetSelectorActivity.this.selectedMembers.add(groupMemBean);
                        JobTargetSelectorActivity.this.setMemberChecked(groupMemBean.getUserId(), true, groupMemBean.getClassId());
                    }
                    JobTargetSelectorActivity.this.updateGroupsDisabled(JobTargetSelectorActivity.this.initialSelectedMembers.get(0).getClassId());
                    JobTargetSelectorActivity.this.updateSelectedCount(JobTargetSelectorActivity.this.selectedMembers.size(), true);
                    JobTargetSelectorActivity.this.selectedAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    /**
     * True when no member has the "student" role, which includes an empty list.
     */
    private boolean isTeacherOnly(List<GroupMemBean> list) {
        for (GroupMemBean groupMemBean : list) {
            if (groupMemBean.getRole().equals("student")) {
                return false;
            }
        }
        return true;
    }

    /**
     * The confirm mark starts disabled, and updateSelectedCount turns it on once anything is
     * picked.
     */
    private void initActionBar() {
        this.actionBar.setTitle(CourseStringRes.course_add_members_title);
        this.actionBar.setTitleAlpha(1.0f);
        this.actionBar.setCloseIconRes(DrawableRes.ic_cancel);
        this.actionBar.findViewById(CourseIdRes.close_icon).setOnClickListener(view -> finish());
        this.actionBar.setCheckMarkVisible(View.VISIBLE);
        this.actionBar.setCheckMarkEnable(false);
        this.actionBar.findViewById(CourseIdRes.confirm_check_layout).setOnClickListener(view -> {
            Intent intent = getIntent();
            // Writes the selection back into the launch intent. The
            // close icon finishes without setting a result.
            intent.putParcelableArrayListExtra("selected_member", this.selectedMembers);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
    }

    /**
     * Binds the views and wires every listener. It must run before loadData, because
     * requestGroupList sets the exception view's status at once.
     */
    private void initView() {
        this.actionBar = (CourseCustomActionBar) findViewById(CourseIdRes.course_job_action_bar);
        this.groupRecyclerView = (HwRecyclerView) findViewById(CourseIdRes.course_group_recycler_view);
        this.selectedRecyclerView = (HwRecyclerView) findViewById(CourseIdRes.course_multi_selected_recycler_view);
        this.selectedLayout = (LinearLayout) findViewById(CourseIdRes.course_selected_layout);
        this.moreButton = (LinearLayout) findViewById(CourseIdRes.course_multi_selected_more_btn);
        this.noDataLayout = (FrameLayout) findViewById(CourseIdRes.no_data_layout);
        this.contentLayout = (LinearLayout) findViewById(CourseIdRes.content_layout);
        this.groupCardView = (HwAdvancedCardView) findViewById(CourseIdRes.course_group_selector_list);
        this.exceptionView = new CourseExceptionView(this, this.noDataLayout, this.contentLayout);
        this.exceptionView.setNoDataDesc(CourseStringRes.course_homework_no_class);
        this.groupRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.groupAdapter = new SelectorGroupAdapter(this, this.groupItems);
        this.groupRecyclerView.setAdapter(this.groupAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // A horizontal strip of selected members.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.selectedRecyclerView.setLayoutManager(linearLayoutManager);
        this.selectedAdapter = new GroupMemberAdapter(this, this.selectedMembers);
        this.selectedRecyclerView.setAdapter(this.selectedAdapter);
        this.moreButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Opens the full list of picked members with the current selection; no result is
                // read back from it.
                Intent intent = new Intent(JobTargetSelectorActivity.this, JobMemSelectedActivity.class);
                intent.putParcelableArrayListExtra("selected_member", JobTargetSelectorActivity.this.selectedMembers);
                IntentUtils.safeStartActivity(JobTargetSelectorActivity.this, intent);
            }
        });
        this.exceptionView.setOnReloadingListener(new CourseExceptionView.OnReloadingListener() {

            @Override
            public void onReload() {
                // A retry restarts from the class list.
                JobTargetSelectorActivity.this.requestGroupList();
            }
        });
        this.groupAdapter.setListener(new SelectorGroupAdapter.SelectorListener() {

            @Override
            public void onGroupClick(View view, SelectorGroupBean selectorGroupBean) {
                // The checkbox state after the tap decides whether the whole group is added or
                // removed.
                boolean isChecked = ((HwCheckBox) view).isChecked();
                List<GroupMemBean> groupMembers = selectorGroupBean.getGroupMembers();
                if (isChecked) {
                    // Members already picked are skipped via contains; new ones go to the front of
                    // the strip.
                    for (GroupMemBean groupMemBean : groupMembers) {
                        if (!JobTargetSelectorActivity.this.selectedMembers.contains(groupMemBean)) {
                            JobTargetSelectorActivity.this.selectedMembers.add(0, groupMemBean);
                        }
                        JobTargetSelectorActivity.this.setMemberChecked(groupMemBean.getUserId(), true, groupMemBean.getClassId());
                    }
                    JobTargetSelectorActivity.this.selectedAdapter.notifyDataSetChanged();
                    JobTargetSelectorActivity.this.updateSelectedCount(JobTargetSelectorActivity.this.selectedMembers.size(), true);
                } else {
                    // Unchecking removes each member by user id, which also drops any entry of the
                    // same user picked from another class.
                    for (GroupMemBean groupMemBean2 : groupMembers) {
                        JobTargetSelectorActivity.this.removeSelectedMember(groupMemBean2.getUserId());
                        JobTargetSelectorActivity.this.setMemberChecked(groupMemBean2.getUserId(), false, groupMemBean2.getClassId());
                    }
                    JobTargetSelectorActivity.this.updateSelectedCount(JobTargetSelectorActivity.this.selectedMembers.size(), false);
                }
                // While members remain picked, this keeps only the tapped group enabled; with none
                // picked, every group that has students is enabled again.
                long id = selectorGroupBean.getGroup().getId();
                JobTargetSelectorActivity.this.updateGroupsDisabled(id);
                JobTargetSelectorActivity.this.refreshGroupList();
            }

            @Override
            public void onMemberClick(View view, SelectorGroupMemBean selectorGroupMemBean) {
                if (selectorGroupMemBean != null) {
                    // The toggle comes first, so isChecked below reflects the new state.
                    selectorGroupMemBean.setChecked(!selectorGroupMemBean.isChecked());
                    long userId = selectorGroupMemBean.getMemResponse().getUserId();
                    if (selectorGroupMemBean.isChecked()) {
                        GroupMemBean memResponse = selectorGroupMemBean.getMemResponse();
                        if (!JobTargetSelectorActivity.this.selectedMembers.contains(memResponse)) {
                            JobTargetSelectorActivity.this.selectedMembers.add(0, memResponse);
                        }
                        JobTargetSelectorActivity.this.selectedAdapter.notifyDataSetChanged();
                        JobTargetSelectorActivity.this.setMemberChecked(userId, true, memResponse.getClassId());
                        JobTargetSelectorActivity.this.updateSelectedCount(JobTargetSelectorActivity.this.selectedMembers.size(), true);
                    } else {
                        JobTargetSelectorActivity.this.removeSelectedMember(userId);
                        JobTargetSelectorActivity.this.setMemberChecked(userId, false, selectorGroupMemBean.getMemResponse().getClassId());
                        JobTargetSelectorActivity.this.updateSelectedCount(JobTargetSelectorActivity.this.selectedMembers.size(), false);
                    }
                    // While anything is selected, the member's own group becomes the only enabled
                    // group.
                    JobTargetSelectorActivity.this.updateGroupsDisabled(selectorGroupMemBean.getGroupBean().getGroup().getId());
                }
                // Runs even when the member is null, redrawing the list.
                JobTargetSelectorActivity.this.refreshGroupList();
            }
        });
        this.selectedAdapter.setListener(new GroupMemberAdapter.OnMemberClickListener() {

            @Override
            public void onMemberClick(View view, long userId, long classId) {
                // A tap in the strip removes that member. Its class id keeps that class enabled if
                // picks remain, and the title count is updated last without scrolling.
                JobTargetSelectorActivity.this.removeSelectedMember(userId);
                JobTargetSelectorActivity.this.setMemberChecked(userId, false, classId);
                JobTargetSelectorActivity.this.updateGroupsDisabled(classId);
                JobTargetSelectorActivity.this.refreshGroupList();
                JobTargetSelectorActivity.this.updateSelectedCount(JobTargetSelectorActivity.this.selectedMembers.size(), false);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        SidePaddingUtil.applyCurveSidePadding(this);
        ActivityInitializer.init(this);
        setContentView(CourseLayoutRes.course_job_target_selector_activity);
        int colorRes = CourseColorRes.emui_color_subbg;
        StatusBarHelper.setupStatusBar(this, colorRes, colorRes);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, CourseColorRes.emui_color_subbg));
        // initView must come first, since loadData uses the exception view and adapters it
        // creates.
        initView();
        loadData();
        initActionBar();
    }
}

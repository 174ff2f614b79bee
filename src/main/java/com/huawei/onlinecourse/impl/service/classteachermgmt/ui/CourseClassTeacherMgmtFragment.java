/*
 * Lets a class manager choose which class members are teachers or, in transfer mode, pick one
 * member to hand the class group to. onCreate copies the class id, the allowed and total member
 * lists and the flags from the protocol request. onResponse may store a teacher list response,
 * which onCreateView merges into teacherInfoList before onActivityCreated builds, sorts and binds
 * the member rows. Row taps in setupAdapter keep checkedMemberList in step and refresh the confirm
 * button through updateConfirmState. Confirm either submits the non-manager checked ids as the new
 * teacher list or, after a dialog, sends a transfer request; success posts refresh events on
 * LiveDataEventBus and finishes the activity.
 */
package com.huawei.onlinecourse.impl.service.classteachermgmt.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.TaskFragment;
import com.huawei.appgallery.foundation.ui.framework.uikit.ContractFragment;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.ResponseCodeChecker;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.StringResIds2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.im.OnlineCourseOperationReport;
import com.huawei.onlinecourse.impl.service.classdetail.control.ResponseCallback;
import com.huawei.onlinecourse.impl.service.classteachermgmt.bean.ClassMemberInfoBean;
import com.huawei.onlinecourse.impl.service.classteachermgmt.bean.CourseMemberInfoItem;
import com.huawei.onlinecourse.impl.service.classteachermgmt.bean.CourseTeacherInfoItem;
import com.huawei.onlinecourse.impl.service.classteachermgmt.client.CourseGetClassTeacherListResponse;
import com.huawei.onlinecourse.impl.service.classteachermgmt.client.CourseUpdateClassTeacherListRequest;
import com.huawei.onlinecourse.impl.service.classteachermgmt.protocol.ClassTeacherMgmtFragmentProtocol;
import com.huawei.onlinecourse.impl.service.client.CourseTranseGroupRequest;
import com.huawei.onlinecourse.impl.service.client.CourseTranseGroupResponse;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.createcourse.CourseOrgPermissionDialogs;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 班级教师管理fragment
 *
 */
public class CourseClassTeacherMgmtFragment extends ContractFragment<ClassTeacherMgmtFragmentProtocol>
    implements ResponseCallback {
    private static final String TAG = "CourseClassTeacherMgmtFragment";

    /**
     * Size compared with list sizes to test whether a list is empty.
     */
    private static final int FRIENDNUM = 0;

    private Activity activity;

    private long classId;

    private RecyclerView recyclerView;

    private CourseCustomActionBar actionBar;

    /**
     * Rows shown by the adapter, which holds this same list; buildMemberList fills it once and
     * setupRecyclerView sorts it in place.
     */
    private List<ClassMemberInfoBean> memberInfoList = new ArrayList();

    /**
     * Members already allowed as teachers, taken from the protocol request. They start checked and
     * are the baseline that hasSelectionChanged compares against; the field is null if the
     * protocol or its request is absent.
     */
    private List<CourseMemberInfoItem> allowedTeacherList;

    private ClassTeacherMemberAdapter adapter;

    private View confirmView;

    /**
     * Beans currently checked, seeded from allowed members in buildMemberList and edited on each
     * row tap. In transfer mode a tap that checks a row clears the list first, so it then holds
     * one entry.
     */
    private List<ClassMemberInfoBean> checkedMemberList = new ArrayList();

    private ImageView shareImage;

    /**
     * A value of 1 makes onCreateView add the current user to teacherInfoList.
     */
    private int applicationStatus;

    private boolean personalTeacher;

    /**
     * Turns on single-choice transfer mode: the adapter uses single selection, the current user is
     * left out of the rows, and confirm opens the transfer dialog.
     */
    private boolean transferGroup;

    /**
     * Every class member from the protocol request; buildMemberList filters it into
     * memberInfoList.
     */
    private List<CourseMemberInfoItem> totalMemberList;

    /**
     * Set by onResponse and read only in onCreateView, so its teachers appear only if the response
     * arrived before the view was created.
     */
    private CourseGetClassTeacherListResponse teacherListResponse;

    /**
     * Current teachers merged from teacherListResponse, plus the current user when
     * applicationStatus is 1.
     */
    private List<CourseTeacherInfoItem> teacherInfoList = new ArrayList();

    /**
     * Sorts teachers before non-teachers; within a role, managers come first and the rest are
     * ordered by nickname with a Chinese-locale Collator.
     */
    private static class ComparatorMemberNickName implements Comparator<ClassMemberInfoBean>, Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Collator does not implement Serializable, so the field is transient and readObject
         * rebuilds it; otherwise a deserialized comparator would hold a null collator.
         */
        private transient Collator collator = Collator.getInstance(Locale.CHINA);

        public ComparatorMemberNickName() {
        }

        // 反序列化时被调用
        private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException {
            // 调用默认的反序列化方法
            in.defaultReadObject();

            // 当前的成员域初始化
            collator = Collator.getInstance(Locale.CHINA);
        }

        // 序列化时被调用
        private void writeObject(ObjectOutputStream out) throws IOException {
            // 调用默认的序列化方法
            out.defaultWriteObject();
        }

        /**
         * Returns -1 whenever o1 is a manager, then 1 if o2 is. buildMemberList always sets a
         * nickname, so no collation key is built from a null name.
         */
        private int compareNicknames(ClassMemberInfoBean o1, ClassMemberInfoBean o2) {
            if (o1.isManager()) {
                return -1;
            }
            if (o2.isManager()) {
                return 1;
            }

            // 按照nickname排序
            CollationKey o1Key = collator.getCollationKey(o1.getNickName());
            CollationKey o2Key = collator.getCollationKey(o2.getNickName());
            return o1Key.compareTo(o2Key);
        }

        /**
         * Pairs of the same role go to compareNicknames, and a mixed pair puts the teacher first.
         * The sorted list therefore has one teacher block followed by one non-teacher block, which
         * the adapter's divider placement relies on.
         */
        @Override
        public int compare(ClassMemberInfoBean o1, ClassMemberInfoBean o2) {
            // 如果为教师
            if (o1.isTeacher() && o2.isTeacher()) {
                return compareNicknames(o1, o2);
            } else if (!o1.isTeacher() && !o2.isTeacher()) {
                return compareNicknames(o1, o2);
            } else {
                if (o1.isTeacher()) {
                    // 教师排第一
                    return -1;
                }

                if (o2.isTeacher()) {
                    return 1;
                }

                // 按照nickname排序
                CollationKey o1Key = collator.getCollationKey(o1.getNickName());
                CollationKey o2Key = collator.getCollationKey(o2.getNickName());
                return o1Key.compareTo(o2Key);
            }
        }
    }

    protected int getLayoutId() {
        return CourseLayoutRes.course_class_teacher_manage_fragment;
    }

    @Override
    public void onResponse(TaskFragment.ServerResult serverResult) {
        ResponseBean responseBean = serverResult.response;
        // Only a teacher list response is stored; other response types are ignored.
        if ((responseBean instanceof CourseGetClassTeacherListResponse)) {
            teacherListResponse = ((CourseGetClassTeacherListResponse) responseBean);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The action bar belongs to the activity layout, so it is found through getActivity, and
        // its share icon is reused as the confirm button.
        actionBar = (CourseCustomActionBar) getActivity()
            .findViewById(CourseIdRes.add_teacher_custombar);
        shareImage = ((ImageView) actionBar.findViewById(CourseIdRes.share_imageview));
        confirmView = actionBar.findViewById(CourseIdRes.share_icon);
        shareImage.setBackground(getActivity().getDrawable(DrawableRes.ic_comfirm));
        confirmView.setContentDescription(getString(CourseStringRes.course_exit_confirm));
        // These three calls depend on their order: rows are built from teacherInfoList (filled in
        // onCreateView), then sorted and bound to recyclerView, then the confirm click is
        // attached.
        buildMemberList();
        setupRecyclerView();
        bindConfirmClick();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cached activity is used to create the adapter and to finish after a successful
        // request.
        activity = getActivity();
    }

    // 将所有成员列表转化为ClassMemberInfoBean 列表memberInfoList
    private void buildMemberList() {
        // Holds allowed members who are not yet teachers.
        ArrayList<CourseMemberInfoItem> availableMemberList = getAvailableMembers();
        for (CourseMemberInfoItem member : totalMemberList) {
            // A member is kept only if it is a current teacher or an allowed member that is not
            // yet a teacher, and in transfer mode the current user is dropped. For example, total
            // [1,2,3], teachers [2] and allowed teacher items [3] keep 2 and 3.
            if ((!isInTeacherList(member.getUserId())
                && !isTeacherInList(member.getUserId(), availableMemberList))
                || isCurrentUserMember(member.getUserId())) {
                continue;
            }

            ClassMemberInfoBean memberInfo = new ClassMemberInfoBean();
            memberInfo.setUserId(member.getUserId());
            if (!TextUtils.isEmpty(member.getImageURL())) {
                memberInfo.setImageUrl(member.getImageURL());
            }

            // 优先使用成员昵称，其次用户昵称，都为空时使用默认昵称
            if (!TextUtils.isEmpty(member.getMbNickName())) {
                memberInfo.setNickName(member.getMbNickName());
            } else if (TextUtils.isEmpty(member.getUserNickname())) {
                memberInfo.setNickName(getString(CourseStringRes.course_class_manager_no_nickname));
            } else {
                memberInfo.setNickName(member.getUserNickname());
            }
            // Every member that passed the skip test above meets one of these two checks, so the
            // teacher flag ends up true here.
            if (isTeacherInList(member.getUserId(), availableMemberList)) {
                memberInfo.setTeacher(true);
            } else {
                memberInfo.setTeacher(isInTeacherList(member.getUserId()));
            }
            // Members in allowedTeacherList start checked and are copied into checkedMemberList
            // below.
            memberInfo.setChecked(isInAllowedList(member.getUserId()));

            // Only the signed-in user is marked as manager; the adapter disables that row and
            // toNonManagerIdList leaves it out of requests.
            if (TextUtils.equals(String.valueOf(member.getUserId()),
                UserSession.getInstance().getUserId())) {
                memberInfo.setManager(true);
            } else {
                memberInfo.setManager(false);
            }
            memberInfoList.add(memberInfo);

            // 添加初始选中教师
            if (memberInfo.isChecked()) {
                checkedMemberList.add(memberInfo);
            }
        }
    }

        private void setupRecyclerView() {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // With an empty list no adapter is set, so the list area stays blank.
            if ((memberInfoList != null) && (memberInfoList.size() != FRIENDNUM)) {
                Collections.sort(memberInfoList, new ComparatorMemberNickName());
                setupAdapter(memberInfoList);
            }
        }

        // 判断用户是否在教师允许列表allowedTeacherList内
        private boolean isInAllowedList(long userId) {
            // Ids are compared through their string forms, which matches numeric equality for
            // longs; this needs allowedTeacherList to be non-null.
            for (CourseMemberInfoItem teacher : allowedTeacherList) {
                if (TextUtils.equals(String.valueOf(userId), String.valueOf(teacher.getUserId()))) {
                    return true;
                }
            }
            return false;
        }

        private boolean isTeacherInList(long userId, ArrayList<CourseMemberInfoItem> teacherList) {
            if (teacherList.isEmpty()) {
                return false;
            }
            // Only entries whose runtime type is CourseTeacherInfoItem can match; plain
            // CourseMemberInfoItem entries are skipped.
            for (Object teacherObj : teacherList) {
                if (teacherObj instanceof CourseTeacherInfoItem) {
                    CourseTeacherInfoItem teacherInfoItem = (CourseTeacherInfoItem) teacherObj;
                    if (userId == teacherInfoItem.getUserId()) {
                        return true;
                    }
                }
            }
            return false;
        }

        //  设置确认按钮的点击监听事件
        private void bindConfirmClick() {
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In transfer mode confirm only opens the dialog; no request is sent until the
                    // dialog is confirmed.
                    if (transferGroup) {
                        showTransferDialog();
                    } else {
                        // The manager's entry is left out of the submitted list.
                        List<Long> userIdList = toNonManagerIdList(checkedMemberList);

                        CourseUpdateClassTeacherListRequest updateTeacherListRequest = new CourseUpdateClassTeacherListRequest();
                        updateTeacherListRequest.setClassId(classId);

                        updateTeacherListRequest.setUserIdList(userIdList);
                        ServerRequestSender
                            .sendRequest(updateTeacherListRequest, new CourseCommonServerCallBack(getContext()) {
                                @Override
                                public void doNotifyResult(RequestBean request, ResponseBean response) {
                                    // Success requires a BaseResponseBean whose responseCode and
                                    // rtnCode are both 0; anything else goes to handleUpdateError.
                                    if ((!(response instanceof BaseResponseBean)) || (response.getResponseCode() != 0) || (response.getRtnCode_() != 0)) {
                                        handleUpdateError(response, matchRtnCodeToast());
                                    } else {
                                        // Three refresh channels receive TRUE before the activity
                                        // finishes.
                                        LiveDataEventBus.getChannel("REFRESH_CLASS_DETAIL_ACTIVITY").postValue(Boolean.TRUE);
                                        LiveDataEventBus.getChannel("REFRESH_COURSE_ACTIVITY").postValue(Boolean.TRUE);
                                        LiveDataEventBus.getChannel("ADD_TEACHER_SUCCESS").postValue(Boolean.TRUE);
                                        activity.finish();
                                        CourseLog.LOG.info(TAG, "update class teacher list success!");
                                    }
                                    // The operation report runs on both success and failure and
                                    // carries the server's return code.
                                    OnlineCourseOperationReport
                                        .operationReportUpdateTeacherList(classId, response.getRtnCode_());
                                }

                                @Override
                                public void prePostResult(RequestBean request, ResponseBean response) {
                                }
                            });
                    }
                }
            });
        }

        // 根据更新结果进行提示
        private void handleUpdateError(ResponseBean response, String matchRtnCodeToast) {
            // A response that needs relogin shows the suspended dialog. Three return codes map to
            // specific pending-application toasts, and the first and third share one message. Any
            // other failure shows the fallback text passed in.
            ResponseCodeChecker responseCodeChecker = new ResponseCodeChecker(response);
            if (responseCodeChecker.isReloginRequired()) {
                CourseOrgPermissionDialogs
                    .showSuspendedDialog(getActivity(), personalTeacher, "group");
            } else if (response.getRtnCode_() == 1076105473) {

                // 教师有未受理申请
                ToastHelper.makeResToast(
                    ApplicationWrapper.getInstance().getContext(),
                    CourseStringRes.course_class_teacher_manager_users_no_approve_finish, 0).show();
                CourseLog.LOG.error(TAG, "manager have no approve finish!");
            } else if (response.getRtnCode_() == 1076166405) {

                // 主管有未受理申请
                ToastHelper.makeResToast(
                    ApplicationWrapper.getInstance().getContext(),
                    CourseStringRes.course_class_teacher_manager_manager_no_approve_finish, 0).show();
                CourseLog.LOG.error(TAG, "manager have no approve finish!");
            } else if (response.getRtnCode_() == 1076166407) {

                // 成员有未受理申请
                ToastHelper.makeResToast(
                    ApplicationWrapper.getInstance().getContext(),
                    CourseStringRes.course_class_teacher_manager_users_no_approve_finish, 0).show();
                CourseLog.LOG.error(TAG, "member have no approve finish!");
            } else {
                ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(), matchRtnCodeToast, 0).show();
                CourseLog.LOG.error(TAG, "update class teacher list failed!");
            }
        }

        // 找到teacherInfo列表内的userId
        private boolean isInTeacherList(long userId) {
            // Linear scan of teacherInfoList by string-equal id; the list stays empty until
            // onCreateView fills it.
            for (CourseTeacherInfoItem teacher : teacherInfoList) {
                if (TextUtils.equals(String.valueOf(userId), String.valueOf(teacher.getUserId()))) {
                    return true;
                }
            }
            return false;
        }

        /**
         * 将checkedMemberList转化为不带主管的id列表
         */
        private List<Long> toNonManagerIdList(List<ClassMemberInfoBean> members) {
            // Keeps the order of the checked list and drops manager entries.
            List<Long> userIdList = new ArrayList();
            for (ClassMemberInfoBean member : members) {
                if (!member.isManager()) {
                    userIdList.add(member.getUserId());
                }
            }
            return userIdList;
        }

        // 功能说明;检测是否已经选中或取消某项教师
        private boolean hasSelectionChanged() {
            // A null list counts as changed, which leaves confirm enabled.
            if ((allowedTeacherList == null) || (checkedMemberList == null)) {
                return true;
            }

            // 转化为不带主管的id列表
            List<Long> allowedUserIds = toUserIdList(allowedTeacherList);
            List<Long> checkedUserIds = toNonManagerIdList(checkedMemberList);
            // Mutual containsAll compares the two lists as sets, ignoring order and duplicates.
            // For example, allowed [5,7] and checked [7,5] count as unchanged.
            if (allowedUserIds.containsAll(checkedUserIds) && checkedUserIds
                .containsAll(allowedUserIds)) {
                return false;
            }

            return true;
        }

        /**
         * 更新确认按钮状态
         */
        private void updateConfirmState() {
            // Confirm is enabled when the teacher selection differs from the starting one, or in
            // transfer mode once a member is chosen.
            if (hasSelectionChanged() || canTransferMembers()) {
                shareImage.setAlpha(1.0f);
                confirmView.setEnabled(true);
            } else {
                // With nothing changed, the title goes back to the original allowed count, or to
                // the plain title when that count is 0, and the confirm icon is dimmed to 0.38.
                if (allowedTeacherList.size() > 0) {
                    actionBar.setTitle(getResources().getQuantityString(
                        StringResIds2.course_add_members_chosen_number_title,
                        allowedTeacherList.size(), allowedTeacherList.size()));
                } else {
                    actionBar.setTitle(
                        getResources().getString(CourseStringRes.course_add_members_title));
                }

                shareImage.setAlpha(0.38f);
                confirmView.setEnabled(false);
            }
        }

        private List<Long> toUserIdList(List<CourseMemberInfoItem> teacherList) {
            List<Long> userIdList = new ArrayList();
            for (CourseMemberInfoItem user : teacherList) {
                // The session user id is parsed as a long on each iteration; a non-numeric id
                // throws NumberFormatException.
                if (user.getUserId() != Long.parseLong(UserSession.getInstance().getUserId())) {
                    userIdList.add(Long.valueOf(user.getUserId()));
                }
            }
            return userIdList;
        }

        private boolean containsCurrentUser(List<CourseTeacherInfoItem> teacherInfoList) {
            for (CourseTeacherInfoItem item : teacherInfoList) {
                // Compares the item id's string form with the session user id string.
                if (TextUtils.equals(String.valueOf(item.getUserId()),
                    UserSession.getInstance().getUserId())) {
                    return true;
                }
            }
            return false;
        }

        private ArrayList<CourseMemberInfoItem> getAvailableMembers() {
            // Starts from a copy of allowedTeacherList and removes each entry whose id matches a
            // current teacher, so allowedTeacherList itself is unchanged. For example, allowed ids
            // [1,2] and teachers [2] leave [1].
            ArrayList<CourseMemberInfoItem> availableMembers = new ArrayList(
                allowedTeacherList);
            for (CourseTeacherInfoItem teacherInfoItem : teacherInfoList) {
                for (CourseMemberInfoItem member : allowedTeacherList) {
                    if (teacherInfoItem.getUserId() == member.getUserId()) {
                        availableMembers.remove(member);
                    }
                }
            }
            return availableMembers;
        }

        private void setupAdapter(final List<ClassMemberInfoBean> members) {
            // transferGroup becomes the adapter's showCheckBox flag, so transfer mode uses single
            // selection.
            adapter = new ClassTeacherMemberAdapter(activity, members, new ClassTeacherMemberAdapter.ItemClickListener() {
                @Override
                public void onItemClick(ClassTeacherMemberAdapter.MemberViewHolder holder, int position) {
                    // Unchecking updates the view, the bean and checkedMemberList together; in
                    // transfer mode it also clears the adapter's selection.
                    if (holder.checkBox.isChecked()) {
                        holder.checkBox.setChecked(false);
                        members.get(position).setChecked(false);
                        checkedMemberList.remove(members.get(position));
                        if (transferGroup) {
                            adapter.setSelectedPosition(-1);
                        }
                    } else {
                        holder.checkBox.setChecked(true);
                        members.get(position).setChecked(true);

                        // In transfer mode only one member may be chosen: the list is cleared
                        // first, and setSelectedPosition rebinds rows so the old choice shows
                        // unchecked. The earlier bean keeps its checked flag, which the adapter
                        // ignores in that mode.
                        if (transferGroup) {
                            checkedMemberList.clear();
                            adapter.setSelectedPosition(position);
                        }
                        checkedMemberList.add(members.get(position));
                    }

                    // 选中教师个数大于0
                    if (checkedMemberList.size() > 0) {
                        // The plural string uses the count both as the quantity and as the format
                        // argument; with 0 checked the title is left as it was.
                        actionBar.setTitle(getResources().getQuantityString(
                            StringResIds2.course_add_members_chosen_number_title,
                            checkedMemberList.size(), checkedMemberList.size()));
                    }

                    // 更新确定按钮状态
                    updateConfirmState();
                }
            }, transferGroup);
            recyclerView.setAdapter(adapter);
        }

        private boolean isCurrentUserMember(long id) {
            // Only transfer mode excludes the signed-in user, so that user never appears as a
            // transfer target.
            if (transferGroup) {
                return TextUtils
                    .equals(UserSession.getInstance().getUserId(), String.valueOf(id));
            }
            return false;
        }

        // 转让提示
        private void showTransferDialog() {
            // Returns without showing a dialog when nothing is checked.
            if (checkedMemberList == null || checkedMemberList.size() == FRIENDNUM) {
                CourseLog.LOG.info(TAG, "CheckedMemberList is null ");
                return;
            }
            // The first checked member is the transfer target; after any tap in transfer mode the
            // list holds at most one entry.
            ClassMemberInfoBean checkedMember = checkedMemberList.get(0);
            HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder((Context) getActivity());
            String showContent = getContext()
                .getString(CourseStringRes.course_group_transfer_tip, checkedMember.getNickName());
            builder.setContent(showContent);
            builder.setConfirmText(getString(CourseStringRes.course_group_transfer_button));
            builder.setEventListener(new DialogListener() {
                @Override
                public void onConfirmClicked(HwDialogFragment dialogFragment) {
                    if (dialogFragment != null) {
                        try {
                            // If dismissal throws IllegalStateException, it is logged and the
                            // transfer still goes ahead.
                            dialogFragment.dismissAllowingStateLoss();
                        } catch (IllegalStateException ex) {
                            CourseLog.LOG.info(TAG, "IllegalStateException");
                        }
                    }

                    transferGroupTo(checkedMember.getUserId());
                }
            });
            // Shown through the activity's framework fragment manager, with TAG as the dialog tag.
            builder.build().show(getActivity().getFragmentManager(), TAG);
        }

        // 转让班级
        private void transferGroupTo(long userId) {
            CourseTranseGroupRequest transeGroupRequest = new CourseTranseGroupRequest();
            transeGroupRequest.setDstUserId(userId);
            transeGroupRequest.setLogicClassId(classId);

            ServerRequestSender.sendRequest(
                transeGroupRequest, new CourseCommonServerCallBack(getContext()) {
                    @Override
                    public void doNotifyResult(RequestBean request, ResponseBean response) {
                        // On failure a long toast shows the matchRtnCodeToast() text and the
                        // method returns, leaving the screen open.
                        if ((!(response instanceof CourseTranseGroupResponse)) || (response.getResponseCode() != 0) || (response.getRtnCode_() != 0)) {
                            ToastHelper.makeToast(CourseClassTeacherMgmtFragment.this.getContext(), matchRtnCodeToast(), 1).show();
                            CourseLog.LOG.debug(TAG, "transeClassGroup error " + response.getRtnCode_());
                            return;
                        }

                        ToastHelper.makeToast(
                            CourseClassTeacherMgmtFragment.this.getContext(),
                            CourseClassTeacherMgmtFragment.this.getContext().getString(CourseStringRes.course_group_transfer_success), 1)
                            .show();
                        // On success five channels receive TRUE and REFRESH_DYNAMIC_INFO_TYPE
                        // receives a map with role set to teacher, then the activity finishes.
                        LiveDataEventBus.getChannel("REFRESH_CLASS_DETAIL_ACTIVITY").postValue(Boolean.TRUE);
                        LiveDataEventBus.getChannel("REFRESH_COURSE_ACTIVITY").postValue(Boolean.TRUE);
                        LiveDataEventBus.getChannel("ADD_TEACHER_SUCCESS").postValue(Boolean.TRUE);
                        LiveDataEventBus.getChannel("TRANSFER_GROUP_SUCCESS").postValue(Boolean.TRUE);
                        LiveDataEventBus.getChannel("REFRESH_HOME_COURSE_LIST").postValue(Boolean.TRUE);
                        Map<String, String> map = new HashMap<>();
                        map.put("role", "teacher");
                        LiveDataEventBus.getChannel("REFRESH_DYNAMIC_INFO_TYPE").postValue(map);
                        activity.finish();
                    }

                    @Override
                    public void prePostResult(RequestBean request, ResponseBean response) {
                    }
                });
        }

        private boolean canTransferMembers() {
            // True only in transfer mode with at least one checked member.
            return (transferGroup && checkedMemberList != null && checkedMemberList
                .size() != FRIENDNUM);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // Protocol values are copied before super.onCreate runs. If the protocol or its
            // request is missing, the lists stay null and the flags stay false.
            ClassTeacherMgmtFragmentProtocol protocol = this.getProtocol();
            if ((protocol != null) && (protocol.getRequest() != null)) {
                classId = protocol.getRequest().getClassId();
                allowedTeacherList = protocol.getRequest().getAllowedTeacherList();
                totalMemberList = protocol.getRequest().getTotalMemberList();
                applicationStatus = protocol.getRequest().getApplicationStatus();
                personalTeacher = protocol.getRequest().isPersonalTeacher();
                transferGroup = protocol.getRequest().isTransferGroup();
            }
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
            View view = inflater.inflate(getLayoutId(), container, false);
            recyclerView = (RecyclerView) view
                .findViewById(CourseIdRes.add_teacher_recycler_view);
            if (teacherListResponse != null && !ListUtils
                .isListEmpty(teacherListResponse.getTeacherInfoList())) {
                // Teachers from the stored response are appended only if onResponse ran before
                // this point.
                teacherInfoList.addAll(teacherListResponse.getTeacherInfoList());
            }

            // applicationStatus为1且教师列表不含当前用户时，将当前用户加入teacherInfoList
            if ((applicationStatus == 1) && !containsCurrentUser(teacherInfoList)) {
                CourseTeacherInfoItem teacherInfoItem = new CourseTeacherInfoItem();
                // The session user id must parse as a long; the added item carries only the user
                // id.
                teacherInfoItem.setUserId(Long.parseLong(UserSession.getInstance().getUserId()));
                teacherInfoList.add(teacherInfoItem);
            }
            return view;

        }
    }

/*
 * Shows the live room's member list in a RecyclerView, grouped and sorted by the first letter of
 * each name, with an empty state when no one is left to show. Callers send data through the
 * StudentListView methods, and each of those paths ends in refreshList. That method drops the
 * teacher's own entry, assigns first letters, sorts the list and notifies the adapter. The adapter
 * and its view holders read the one shared groupMembers list, so that list is the only source of
 * rows. Teachers can tap a row to open a student detail popup while a live session runs and no
 * break is on. The layout and each holder register weakly held listeners that reapply colors when
 * the UI mode changes.
 */
package com.huawei.onlinecourse.impl.liveservice.view.member;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ClickDebounceListener;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.ColorResources6;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.TeacherPresenter;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.LayoutUtils;
import com.huawei.appgallery.quicknotekit.LiveStreamCommonUtil;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.UiModeManager2;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.quicknotekit.WeLinkAccountHelper;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.im.ui.CourseLivingStudentDetailManager;
import com.huawei.onlinecourse.impl.im.ui.face.StringUtil;
import com.huawei.onlinecourse.impl.liveservice.bean.CourseLivingStudentDetailData;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class StudentListLayout extends FrameLayout implements StudentListView {
    private Context context;

    private View subLayout;

    private HwTextView titleText;

    private View emptyView;

    private RecyclerView recyclerView;

    private ImageView emptyErrorImage;

    private HwTextView emptyErrorText;

    private StudentListAdapter adapter;

    /**
     * The single backing list for the adapter. Rows are indexed straight into it, so any change to
     * it needs a matching adapter notify call.
     */
    private List<StudentGroupMember> groupMembers = new ArrayList<>();

    /**
     * Read when a row's detail popup is built, so the popup shows whether linking is allowed at
     * that moment.
     */
    private boolean lineEnable = false;

    /**
     * Handed to the detail popup unchanged. It stays null until setPresent is called.
     */
    private TeacherPresenter presenter;

    public StudentListLayout(Context context) {
        this(context, null);
    }

    public StudentListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudentListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        FrameLayout.inflate(context, CourseLayoutRes.course_students_list_layout, this);
        subLayout = findViewById(ViewIds8.student_list_sub_layout);
        titleText = (HwTextView) findViewById(ViewIds8.discuss_student_title);
        // The title depends on the role: teachers see the student tab title, other users see the
        // member management title.
        titleText.setText(EduIMData.isTeacher() ? StringRes2.course_tab_student :
                StringRes2.course_student_live_room_member_management);
        findViewById(ViewIds8.back_click).setVisibility(GONE);
        emptyView = findViewById(ViewIds8.empty_view);
        recyclerView = findViewById(ViewIds8.recycler_view);
        emptyErrorImage = findViewById(ViewIds8.empty_error_image);
        emptyErrorText = findViewById(ViewIds8.empty_error_text);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new StudentListAdapter();
        recyclerView.setAdapter(adapter);
        // A user who is not the teacher starts with a list that holds only their own entry.
        // removeCurrentUser only filters in teacher mode, so this entry survives refreshList.
        // setStudents clears the list, so it is lost if the new list does not contain it.
        if (!EduIMData.isTeacher()) {
            emptyView.setVisibility(GONE);
            StudentGroupMember groupMember = new StudentGroupMember();
            groupMember.setUserId(UserSession.getInstance().getUserId());
            groupMember.setName(UserSession.getInstance().getUserName());
            // The letter is set here because the comparator reads firstLetter, and a null value
            // there would throw during a sort.
            groupMember.setFirstLetter((LiveStreamCommonUtil.getSortLetter(UserSession.getInstance().getUserName())));
            groupMembers.add(groupMember);
            adapter.notifyDataSetChanged();
        }

        // The listener holds this layout through a WeakReference, so the registration alone does
        // not keep the view alive.
        UiModeManager2.getInstance().addListener(new LayoutUiModeListener(this));
        // Picks a mirrored background drawable for right-to-left layouts. applyUiColors later
        // replaces it with a plain color.
        if (LayoutUtils.isLayoutRtl(ApplicationWrapper.getInstance().getContext())) {
            subLayout.setBackgroundResource(DrawableRes.course_bg_im_gray_bg_right);
        } else {
            subLayout.setBackgroundResource(DrawableRes.course_bg_im_gray_bg_left);
        }
    }

    private static class LayoutUiModeListener implements UiModeManager2.UiModeListener {

        WeakReference<StudentListLayout> layoutRef;

        public LayoutUiModeListener(StudentListLayout layout) {
            this.layoutRef = new WeakReference<>(layout);
        }

        /**
         * Does nothing once the layout has been garbage collected.
         */
        @Override
        public void onUiModeChange(boolean label) {
            StudentListLayout layout = layoutRef.get();
            if(layout != null) {
                layout.applyUiColors();
            }
        }
    }

    private static class ViewHolderUiModeListener implements UiModeManager2.UiModeListener {

        WeakReference<StudentViewHolder> holderRef;

        public ViewHolderUiModeListener(StudentViewHolder holder) {
            this.holderRef = new WeakReference<>(holder);
        }

        @Override
        public void onUiModeChange(boolean label) {
            StudentViewHolder holder = holderRef.get();
            if(holder != null) {
                // The holder passes itself, because applyColors styles whichever holder it is
                // given.
                holder.applyColors(holder);
            }
        }
    }

    /**
     * Rebinding every row is enough here, because the flag is only read when a row is tapped.
     */
    public void setLineEnable(boolean enable) {
        lineEnable = enable;
        refreshAdapter();
    }

    public void setPresent(TeacherPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setStudents(List<StudentGroupMember> students) {
        replaceStudents(students);
    }

    @Override
    public void onMicStateChanged(String userId, int state) {
        updateMicState(userId, state);
    }

    @Override
    public void refresh() {
        reload();
    }

    /**
     * Runs the current list through filtering and sorting again without replacing it, for example
     * after the teacher's account becomes known.
     */
    public void reload() {
        refreshList();
    }

    private void replaceStudents(List<StudentGroupMember> students) {
        // A null argument just empties the list, which then shows the empty view.
        groupMembers.clear();
        if (students != null) {
            groupMembers.addAll(students);
        }
        refreshList();
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    private void refreshList() {
        // Filtering happens before the emptiness check, so a teacher whose list holds only their
        // own entry sees the empty view.
        removeCurrentUser(groupMembers);
        if (ListUtils.isListEmpty(groupMembers)) {
            recyclerView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
            // Returns before sorting. With no rows the adapter is not notified here, and the
            // RecyclerView is simply hidden.
            return;
        }
        recyclerView.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
        //先计算首字母，再按首字母排序，"#" 排在最前
        LiveStreamCommonUtil.assignFirstLetters(groupMembers);
        // Example: with first letters "B", "#" and "A" the order becomes "#", "A", "B".
        Collections.sort(groupMembers, new StudentListLayout.ComparatorBetweenFirstLetter());
        adapter.notifyDataSetChanged();
    }

    private void updateMicState(String userId, int state) {
        try {
            StudentGroupMember studentGroupMember;
            // There is no break, so every entry with a matching user id is updated and its row
            // notified on its own.
            for (int index = 0; index < groupMembers.size(); index++) {
                studentGroupMember = groupMembers.get(index);
                if (StringUtil.isSameString(studentGroupMember.getUserId(), userId)) {
                    // 状态为 2 时表示麦克风开启
                    studentGroupMember.setMicState(state == 2);
                    groupMembers.set(index, studentGroupMember);
                    adapter.notifyItemChanged(index);
                }
            }
        } catch (IndexOutOfBoundsException indexException) {
            // Exceptions are logged and swallowed, so a failed update leaves the remaining entries
            // and rows unchanged.
            AppLogs.LOG.error("StudentListLayout", "syncStudentListData IndexOutOfBoundsException");
        } catch (Exception e) {
            AppLogs.LOG.error("StudentListLayout", "syncStudentListData Exception");
        }
    }

    private void removeCurrentUser(List<StudentGroupMember> students) {
        // Only the teacher's list is filtered. The comparison uses the WeLink account uid, not the
        // UserSession id used in the constructor.
        if (students == null || !EduIMData.isTeacher()) {
            return;
        }
        // Removes through the iterator so the list can be changed safely during the loop.
        Iterator<StudentGroupMember> it = students.iterator();
        while (it.hasNext()) {
            StudentGroupMember member = it.next();
            if (StringUtils2.equalsNullSafe(member.getUserId(), WeLinkAccountHelper.getInstance().getUid())) {
                it.remove();
            }
        }
    }

    private void applyUiColors() {
        if (subLayout != null) {
            // Sets a plain background color, which replaces the directional drawable chosen in the
            // constructor.
            subLayout.setBackgroundColor(getResources().getColor(ColorResources6.course_live_right_bg));
        }
        if (titleText != null) {
            titleText.setTextColor(getResources().getColor(ColorResources6.emui_black));
        }
        if (emptyErrorImage != null) {
            emptyErrorImage.setImageResource(DrawableRes.ic_public_contacts);
        }
        if (emptyErrorText != null) {
            emptyErrorText.setTextColor(getResources().getColor(ColorResources6.appgallery_text_color_primary));
        }
    }

    private static class ComparatorBetweenFirstLetter implements Comparator<StudentGroupMember>, Serializable {
        private static final long serialVersionUID = -4912929946131989192L;

        @Override
        public int compare(StudentGroupMember o1, StudentGroupMember o2) {
            // Letters that contain "#" sort ahead of all others. Within each group the order is
            // plain String.compareTo. Example: "B" against "#" returns 1, so "B" goes after "#".
            // Both must be non-null.
            if (o1.getFirstLetter().contains("#") && o2.getFirstLetter().contains("#")) {
                return o1.getFirstLetter().compareTo(o2.getFirstLetter());
            } else if (o1.getFirstLetter().contains("#")) {
                return -1;
            } else if (o2.getFirstLetter().contains("#")) {
                return 1;
            } else {
                return o1.getFirstLetter().compareTo(o2.getFirstLetter());
            }
        }
    }

    /**
     * Holds the views of one row along with the member last bound to it, which the click handler
     * reads.
     */
    class StudentViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;

        TextView nameView;

        ImageView liningCircleView;

        TextView linkStatusView;

        View dividerView;

        ImageView voiceView;

        ImageView menuView;

        StudentGroupMember groupMember;

        StudentViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(ViewIds8.tv_student_name);
            avatarView = (ImageView) itemView.findViewById(ViewIds8.iv_student_avatar);
            liningCircleView = (ImageView) itemView.findViewById(ViewIds8.iv_lining_circle);
            dividerView = itemView.findViewById(ViewIds8.student_divider);
            linkStatusView = (TextView) itemView.findViewById(ViewIds8.link_status);
            menuView = (ImageView) itemView.findViewById(ViewIds8.iv_menu);
            voiceView = (ImageView) itemView.findViewById(ViewIds8.iv_voice_speaking);
            // Only teachers get a click handler. Even then, the detail popup opens only while the
            // live session is started and no break is on.
            if (EduIMData.isTeacher()) {
                itemView.setOnClickListener(new ClickDebounceListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (EduIMData.isStartedLive() && !EduIMData.isTakeBreak()) {
                            showDetail();
                        }
                    }
                }));
            }
            // Every holder that is created adds its own weakly held listener to the UI mode
            // manager.
            UiModeManager2.getInstance().addListener(new ViewHolderUiModeListener(this));
        }

        /**
         * Shown under the same conditions that let a click open the detail popup. It is only
         * re-evaluated on bind.
         */
        private void updateMenuVisibility() {
            menuView.setVisibility((EduIMData.isTeacher() && EduIMData.isStartedLive() && !EduIMData.isTakeBreak()) ?
                    VISIBLE : GONE);
        }

        private void showDetail() {
            // Null until bindMember has run for this holder.
            if (groupMember != null) {
                CourseLivingStudentDetailData data = new CourseLivingStudentDetailData();
                data.setUri(groupMember.getImageUrl());
                data.setNickName(groupMember.getName());
                data.setUserId(groupMember.getUserId());
                data.setEnableLine(lineEnable);
                // Link status is worked out when the row is clicked, not taken from what bind
                // displayed.
                data.setLink(isAlreadyInLining(groupMember.getUserId()));
                CourseLivingStudentDetailManager.getInstance().showStudentListPop(context, data, presenter);
            }
        }

        void bindMember(StudentGroupMember groupMember) {
            if (groupMember == null) {
                AppLogs.LOG.error("StudentListLayout", "groupMember is null");
                return;
            }
            this.groupMember = groupMember;
            // The placeholder is set first so a recycled row never keeps the previous member's
            // avatar. The remote image is loaded only when a URL is present.
            avatarView.setImageResource(DrawableRes.course_placeholder_base_account_header);
            if (!StringUtils2.isEmpty(groupMember.getImageUrl())) {
                ImageLoader.displayWithPlaceholder(avatarView, groupMember.getImageUrl(), "circle_default_icon");
            }
            nameView.setText(groupMember.getName());
            nameView.setTextColor(getResources().getColor(ColorResources6.appgallery_color_primary));
            linkStatusView.setTextColor(getResources().getColor(ColorResources6.appgallery_text_color_tertiary));
            dividerView.setBackgroundColor(getResources().getColor(ColorResources6.emui_color_divider_horizontal));
            menuView.setImageResource(DrawableRes.ic_more_list);
            // The link markers show only when the user is in the lining list and lining is active
            // at the same time.
            boolean isAlreadyLine = EduIMData.isAlreadyInLiningList(groupMember.getUserId()) &&
                    EduIMData.isLining();
            liningCircleView.setVisibility(isAlreadyLine ? VISIBLE : GONE);
            linkStatusView.setVisibility(isAlreadyLine ? VISIBLE : GONE);
            voiceView.setVisibility(isAlreadyLine ? VISIBLE : GONE);
            // The icon follows the per-user status held in EduIMData, not the micState field that
            // updateMicState sets.
            voiceView.setImageResource(EduIMData.getLinkUserMicStatus(groupMember.getUserId()) ?
                    DrawableRes.ic_voice_speaking_meeting3 : DrawableRes.ic_voice_speaking_muted_meeting3);
            updateMenuVisibility();
            if (ListUtils.isListEmpty(groupMembers)) {
                return;
            }
            // The check is by reference, so only the object at the end of the list hides its
            // divider. Example: with 3 members, the third row has no divider.
            if (groupMember == groupMembers.get(groupMembers.size() - 1)) {
                dividerView.setVisibility(GONE);
            } else {
                dividerView.setVisibility(VISIBLE);
            }
        }

        /**
         * Reapplies the same colors and menu icon that bindMember sets, without touching
         * visibility or content.
         */
        void applyColors(StudentViewHolder holder) {
            if (holder.nameView != null) {
                holder.nameView.setTextColor(getResources().getColor(ColorResources6.appgallery_color_primary));
            }
            if (holder.linkStatusView != null) {
                holder.linkStatusView.setTextColor(getResources().getColor(ColorResources6.appgallery_text_color_tertiary));
            }
            if (holder.linkStatusView != null) {
                holder.linkStatusView.setTextColor(getResources().getColor(ColorResources6.appgallery_text_color_tertiary));
            }
            if (holder.dividerView != null) {
                holder.dividerView.setBackgroundColor(getResources().getColor(ColorResources6.emui_color_divider_horizontal));
            }
            if(holder.menuView != null) {
                holder.menuView.setImageResource(DrawableRes.ic_more_list);
            }
        }

        boolean isAlreadyInLining(String userId) {
            // The same condition bindMember uses for the link markers, with a guard for a null id
            // added first.
            return (userId != null && EduIMData.isAlreadyInLiningList(userId) && EduIMData.isLining());
        }
    }

    public class StudentListAdapter extends RecyclerView.Adapter<StudentViewHolder> {
        @Override
        public void onBindViewHolder(StudentViewHolder holder, int position) {
            // The position maps straight onto the sorted groupMembers.
            holder.bindMember(groupMembers.get(position));
        }

        @Override
        public int getItemCount() {
            return groupMembers.size();
        }

        @Override
        public StudentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates into the parent without attaching, as RecyclerView requires. Each new row
            // also registers a UI mode listener through the holder.
            View view = LayoutInflater.from(getContext()).inflate(CourseLayoutRes.course_student_item_layout,
                    parent, false);
            return new StudentViewHolder(view);
        }
    }
}

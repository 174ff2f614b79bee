/*
 * Turns one loaded LogicDetailInfo into LiveData flags and texts, plus popup menu lists, for a
 * course list screen. onDataLoaded stores the detail, and three update methods post button, list
 * and join state. It then numbers the sections, and the inherited callback gets the detail, the
 * series and a finish signal. The series are either all of them or those picked by the saved
 * subject id. filterBySeries can later narrow the list to one series on its own. The two menu
 * builders read the same stored detail, so they reflect whatever was loaded last. Every LiveData
 * write uses postValue, so observers see new values later on the main thread.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;
import com.huawei.onlinecourse.impl.edu.server.response.SectionInfoWithRole;
import com.huawei.onlinecourse.impl.edu.server.response.SeriesDetailInfoV2;
import com.huawei.onlinecourse.impl.im.OnlineCourseBiReport;
import com.huawei.onlinecourse.impl.liveservice.bean.CourseMenuInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the state a course list screen shows from one LogicDetailInfo, chosen by role ("creator",
 * "teacher", "student", "other"), logic class status and course type.
 */
public class LogicDetailViewModel extends CourseListViewModel<LogicDetailInfo> {

    /**
     * Each LiveData here is written only with postValue. Several posts to one LiveData before the
     * main thread runs can collapse into the last value.
     */
    private androidx.lifecycle.MutableLiveData<Boolean> creatorActionsVisible = new androidx.lifecycle.MutableLiveData<>();

    private androidx.lifecycle.MutableLiveData<Boolean> studentActionsVisible = new androidx.lifecycle.MutableLiveData<>();

    private androidx.lifecycle.MutableLiveData<Boolean> emptyStateVisible = new androidx.lifecycle.MutableLiveData<>();

    private androidx.lifecycle.MutableLiveData<String> emptyTipsText = new androidx.lifecycle.MutableLiveData<>();

    private androidx.lifecycle.MutableLiveData<Boolean> joinButtonVisible = new androidx.lifecycle.MutableLiveData<>();

    private androidx.lifecycle.MutableLiveData<Boolean> bottomBarVisible = new androidx.lifecycle.MutableLiveData<>();

    private androidx.lifecycle.MutableLiveData<Boolean> joinTipVisible = new androidx.lifecycle.MutableLiveData<>();

    private androidx.lifecycle.MutableLiveData<String> joinTipText = new androidx.lifecycle.MutableLiveData<>();

    private androidx.lifecycle.MutableLiveData<String> joinTipMessage = new androidx.lifecycle.MutableLiveData<>();

    private androidx.lifecycle.MutableLiveData<Boolean> multiSeriesVisible = new androidx.lifecycle.MutableLiveData<>();

    private String searchKey;

    private LogicDetailInfo logicDetail;

    /**
     * Read by onDataLoaded. A positive id makes each fresh load go through filterBySeries instead
     * of delivering every series.
     */
    private long selectedSubjectId;

    public LogicDetailViewModel(Application application) {
        super(application);
    }

    public void setPageIndex(int pageIndex) {
    }

    public void setSearchKey(String key) {
        this.searchKey = key;
    }

    public void setSelectedSubjectId(long id) {
        selectedSubjectId = id;
    }

    /**
     * Only stores the detail; no state is posted and the callback isn't told. onDataLoaded
     * overwrites this field on every load.
     */
    public void setLogicDetail(LogicDetailInfo logicDetailInfo) {
        this.logicDetail = logicDetailInfo;
    }

    /**
     * Requires logicDetail to be set; unlike the other checks here there is no null guard.
     */
    public boolean isCreatorOrTeacher() {
        return StringUtils2.equalsNullSafe(logicDetail.getRole(), "creator")
            || StringUtils2.equalsNullSafe(logicDetail.getRole(), "teacher");
    }

    /**
     * A missing detail counts as not special. Only type 2 counts as special.
     */
    public boolean isSpecialCourse() {
        if (logicDetail == null) {
            return false;
        }
        return logicDetail.getType() == 2;
    }

    /**
     * The first item always means all subjects and gets no id; series with isDefault == 1 are left
     * out of the menu.
     */
    public ArrayList<PopupMenuItem> createSubjectMenuItems() {
        // Example: series A (isDefault 0), B (isDefault 1) and C (0) give three items: all
        // subjects, A and C. With no detail or an empty series list, only the first item is
        // returned.
        ArrayList<PopupMenuItem> menus = new ArrayList<>();
        CourseMenuInfo course = new CourseMenuInfo();
        course
            .setMenuName(getApplication().getResources().getString(CourseStringRes.course_edu_all_subject_tips));
        course.setIsIconShow(8);
        course.setShowRedTip(false);
        menus.add(course);
        if (logicDetail == null || ListUtils.isListEmpty(logicDetail.getSeriesDetailList())) {
            return menus;
        }
        for (SeriesDetailInfoV2 subject : logicDetail.getSeriesDetailList()) {
            if (subject.getIsClassDefaultSeries() == 1) {
                continue;
            }
            CourseMenuInfo menuInfo = new CourseMenuInfo();
            menuInfo.setMenuName(subject.getName());
            menuInfo.setIsIconShow(8);
            menuInfo.setShowRedTip(false);
            menuInfo.setId(subject.getId());
            menus.add(menuInfo);
        }
        return menus;
    }

    /**
     * Items appear in the order they are added here. With status 1, creators and teachers get
     * theme management only on type 1 courses, and every role but "other" can share. With any
     * other status, only a creator gets the delete and resume items.
     */
    public ArrayList<PopupMenuItem> createActionMenuItems() {
        // Example: a teacher on a status 1, type 1 course gets theme management, share and exit. A
        // creator there gets theme management, share, update and finish. A creator on a status 2
        // course gets delete and resume, and a student there gets only exit.
        ArrayList<PopupMenuItem> menuItems = new ArrayList<>();
        if (logicDetail == null) {
            return menuItems;
        }
        if (logicDetail.getLogicClassStatus() == 1) {
            if ((StringUtils2.equalsNullSafe(logicDetail.getRole(), "creator")
                || StringUtils2.equalsNullSafe(logicDetail.getRole(), "teacher"))
                && logicDetail.getType() == 1) {
                PopupMenuItem curriculumItem = new PopupMenuItem();
                curriculumItem.setMenuName(
                    getApplication().getResources().getString(CourseStringRes.course_edu_theme_management_tips));
                menuItems.add(curriculumItem);
            }

            if (!StringUtils2.equalsNullSafe(logicDetail.getRole(), "other")) {
                PopupMenuItem shareItem = new PopupMenuItem();
                shareItem.setMenuName(
                    getApplication().getResources().getString(CourseStringRes.course_edu_share_course_tips));
                menuItems.add(shareItem);
            }

            if (StringUtils2.equalsNullSafe(logicDetail.getRole(), "creator")) {
                PopupMenuItem updateItem = new PopupMenuItem();
                updateItem
                    .setMenuName(getApplication().getResources().getString(CourseStringRes.course_edu_update_course_tips));
                menuItems.add(updateItem);

                updateItem = new PopupMenuItem();
                updateItem.setMenuName(getApplication().getResources().getString(CourseStringRes.course_edu_finish_course_tips));
                menuItems.add(updateItem);
            }
        } else {
            if (StringUtils2.equalsNullSafe(logicDetail.getRole(), "creator")) {
                PopupMenuItem DeleteItem = new PopupMenuItem();
                DeleteItem
                    .setMenuName(getApplication().getResources().getString(CourseStringRes.course_edu_del_course_tips));
                menuItems.add(DeleteItem);

                DeleteItem = new PopupMenuItem();
                DeleteItem
                    .setMenuName(getApplication().getResources().getString(CourseStringRes.course_edu_resume_course_tips));
                menuItems.add(DeleteItem);
            }
        }

        // Exit is offered to teachers and students whatever the status.
        if (StringUtils2.equalsNullSafe(logicDetail.getRole(), "teacher")
            || StringUtils2.equalsNullSafe(logicDetail.getRole(), "student")) {
            PopupMenuItem exitItem = new PopupMenuItem();
            exitItem.setMenuName(getApplication().getResources().getString(CourseStringRes.course_edu_exit_course_tips));
            menuItems.add(exitItem);
        }
        return menuItems;
    }

    /**
     * A subjectId of 0, or one not among the series, shows all series. Nothing is reported or
     * updated without series or a callback.
     */
    public void filterBySeries(long subjectId, boolean isClickFilter) {
        if (logicDetail == null || ListUtils.isListEmpty(logicDetail.getSeriesDetailList())) {
            return;
        }

        if (callback == null) {
            return;
        }

        // Only user-initiated filters are reported. onDataLoaded passes false, so re-applying a
        // saved subject on reload is not counted.
        if (isClickFilter) {
            OnlineCourseBiReport.reportEduFilterSubjectEventId(logicDetail.getId(), subjectId);
        }

        // An unknown id falls back to 0, the all-subjects view.
        if (!containsSeries(subjectId)) {
            subjectId = 0;
        }

        // The all view hands over the loaded list itself rather than copies, so the series keep
        // their default flags as loaded.
        if (subjectId == 0) {
            callback.onResult(0, getApplication().getResources().getString(CourseStringRes.course_edu_all_subject_tips));
            if (hasNoSections(logicDetail.getSeriesDetailList())) {
                getEmptyStateVisible().postValue(true);
                showEmptyTips();
            } else {
                getEmptyStateVisible().postValue(false);
                getJoinButtonVisible().postValue(false);
                callback.onSeriesLoaded(logicDetail.getSeriesDetailList());
            }
            return;
        }

        // Matches are copied so that marking them isDefault = 1 below leaves the loaded series
        // untouched.
        List<SeriesDetailInfoV2> subjects = new ArrayList<>();
        // Ids are matched over the whole list, so two series with the same id each yield a copy
        // and each fire onResult. The later one's name is the last the callback sees.
        for (SeriesDetailInfoV2 series : logicDetail.getSeriesDetailList()) {
            if (series.getId() == subjectId) {
                callback.onResult(series.getId(), series.getName());
                subjects.add(copySeries(series));
            }
        }
        for (SeriesDetailInfoV2 series : subjects) {
            series.setIsClassDefaultSeries(1);
        }

        // In the non-empty branch joinButtonVisible is set to false. This replaces a true that
        // showEmptyTips may have posted on an earlier load or filter.
        if (hasNoSections(subjects)) {
            getEmptyStateVisible().postValue(true);
            showEmptyTips();
        } else {
            getEmptyStateVisible().postValue(false);
            getJoinButtonVisible().postValue(false);
            callback.onSeriesLoaded(subjects);
        }
    }

    /**
     * A non-zero subjectId picks the dismissed-member text instead of the deleted-course text. A
     * non-empty tips argument overrides both.
     */
    public void showNotExistDialog(Activity activity, long subjectId, String tips) {
        if (activity == null) {
            CourseLog.LOG.error("CourseListViewModel", "showLogicCourseNotExistTipsDialog activity is null");
            return;
        }

        // A dialog can't be attached to an activity that is finishing or already destroyed.
        if (activity.isFinishing() || activity.isDestroyed()) {
            CourseLog.LOG.error("CourseListViewModel", "showLogicCourseNotExistTipsDialog activity is finished or destroyed");
            return;
        }

        int contentId = CourseStringRes.course_already_be_delete_error;
        if (subjectId != 0) {
            contentId = CourseStringRes.course_already_dismissed_member_error;
        }

        // A null or empty tips argument, as judged by StringUtils2.isEmpty, falls back to the
        // resource picked above.
        if (StringUtils2.isEmpty(tips)) {
            tips = activity.getResources().getString(contentId);
        }

        HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder((Context) activity);
        builder.setContent(tips);
        builder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
        builder.setConfirmText(activity.getResources().getString(CourseStringRes.course_exit_confirm));
        // With ONLY_CONFIRM the single button leads to ExitConfirmListener, which closes this
        // activity.
        builder.setEventListener(new ExitConfirmListener(activity));
        builder.build().show(activity.getFragmentManager(), "CourseListViewModel");
    }

    /**
     * The state updates and section numbering run before any callback, so the first delivered list
     * already carries section numbers. onRefreshFinished is skipped if the callback or the data is
     * null.
     */
    @Override
    public void onDataLoaded(LogicDetailInfo logicDetailInfo) {
        // super gets the raw argument first, even when it is null.
        super.onDataLoaded(logicDetailInfo);
        // Stored before the null check. A null load therefore clears the previous detail:
        // createActionMenuItems then returns an empty list, and createSubjectMenuItems returns
        // only the all-subjects item.
        logicDetail = logicDetailInfo;
        if (callback == null || logicDetail == null) {
            return;
        }

        // The three updates only read logicDetail and post LiveData, and no two of them post the
        // same LiveData. Their order among themselves doesn't change the posted values.
        updateButtonState();
        updateListState();
        updateJoinState();
        numberSections(logicDetail.getSeriesDetailList());

        callback.onDetailLoaded(logicDetail);
        // Only a positive saved subject id filters; 0 shows every series.
        if (getSelectedSubjectId() > 0) {
            // filterBySeries delivers the series itself and posts the empty state again for the
            // chosen subset. A saved id no longer among the series falls back to the full list.
            filterBySeries(getSelectedSubjectId(), false);
        } else {
            callback.onSeriesLoaded(logicDetail.getSeriesDetailList());
        }

        callback.onLoadFinished();
    }

    /**
     * With status 2, nobody sees creator actions. With any other status, a role outside the four
     * known ones leaves both flags as they were.
     */
    private void updateButtonState() {
        if (logicDetail == null) {
            return;
        }

        // Example: status 2 with role "teacher" gives creator actions false and student actions
        // true. Role "other" gives both false.
        if (logicDetail.getLogicClassStatus() == 2) {
            if (StringUtils2.equalsNullSafe(logicDetail.getRole(), "other")) {
                getCreatorActionsVisible().postValue(false);
                getStudentActionsVisible().postValue(false);
            } else {
                getCreatorActionsVisible().postValue(false);
                getStudentActionsVisible().postValue(true);
            }
            return;
        } else {
            // These checks aren't chained with else, but a role equals at most one of the strings,
            // so at most one block posts.
            if (StringUtils2.equalsNullSafe(logicDetail.getRole(), "other")) {
                getCreatorActionsVisible().postValue(false);
                getStudentActionsVisible().postValue(false);
            }

            if (StringUtils2.equalsNullSafe(logicDetail.getRole(), "student")) {
                getCreatorActionsVisible().postValue(false);
                getStudentActionsVisible().postValue(true);
            }

            if (StringUtils2.equalsNullSafe(logicDetail.getRole(), "creator")
                || StringUtils2.equalsNullSafe(logicDetail.getRole(), "teacher")) {
                getCreatorActionsVisible().postValue(true);
                getStudentActionsVisible().postValue(true);
            }
        }
    }

    private void updateListState() {
        if (logicDetail == null) {
            return;
        }

        // Type 1 counts sections across all series. Other types look only at the first series, so
        // sections in later series don't clear the empty state.
        if (logicDetail.getType() == 1) {
            if (hasNoSections(logicDetail.getSeriesDetailList())) {
                getEmptyStateVisible().postValue(true);
                showEmptyTips();
            } else {
                getEmptyStateVisible().postValue(false);
                getJoinButtonVisible().postValue(false);
            }

            // The multi-series flag is only posted for type 1. Other types leave whatever value
            // was posted before.
            if (hasMultipleSeries(logicDetail.getSeriesDetailList())) {
                getMultiSeriesVisible().postValue(true);
            } else {
                getMultiSeriesVisible().postValue(false);
            }
        } else {
            List<SeriesDetailInfoV2> subjects = logicDetail.getSeriesDetailList();
            if (ListUtils.isListEmpty(subjects)) {
                getEmptyStateVisible().postValue(true);
                showEmptyTips();
                return;
            }

            if (ListUtils.isListEmpty(subjects.get(0).getSectionList())) {
                getEmptyStateVisible().postValue(true);
                showEmptyTips();
                return;
            }
            getEmptyStateVisible().postValue(false);
            getJoinButtonVisible().postValue(false);
        }
    }

    private void updateJoinState() {
        if (logicDetail == null) {
            return;
        }

        // With status 1 the bottom bar is always hidden. Only the "other" role gets the join tip,
        // filled with the join texts.
        if (logicDetail.getLogicClassStatus() == 1) {
            if (StringUtils2.equalsNullSafe(logicDetail.getRole(), "other")) {
                getJoinTipVisible().postValue(true);
                getJoinTipText().postValue(getApplication().getResources().getString(CourseStringRes.course_edu_join_btn_tips));
                getJoinTipMessage()
                    .postValue(getApplication().getResources().getString(CourseStringRes.course_edu_join_course_text_tips));
            } else {
                getJoinTipVisible().postValue(false);
            }
            getBottomBarVisible().postValue(false);
        } else {
            // Example: with status 2, a creator gets the bottom bar and no tip, and "other" gets
            // the finished-course texts with no bar. A teacher or student gets neither.
            if (StringUtils2.equalsNullSafe(logicDetail.getRole(), "creator")) {
                getJoinTipVisible().postValue(false);
                getBottomBarVisible().postValue(true);
            } else if (StringUtils2.equalsNullSafe(logicDetail.getRole(), "other")) {
                getJoinTipVisible().postValue(true);
                getJoinTipText().postValue(getApplication().getResources().getString(CourseStringRes.course_edu_course_finished_tips));
                getJoinTipMessage()
                    .postValue(getApplication().getResources().getString(CourseStringRes.course_edu_join_finished_course_text_tips));
                getBottomBarVisible().postValue(false);
            } else {
                getJoinTipVisible().postValue(false);
                getBottomBarVisible().postValue(false);
            }
        }
    }

    /**
     * True for a null or empty list, or when no series has a section. Example: two series with 0
     * and 3 sections give false.
     */
    private boolean hasNoSections(List<SeriesDetailInfoV2> subjects) {
        if (ListUtils.isListEmpty(subjects)) {
            return true;
        }

        if (subjects.size() == 1) {
            List<SectionInfoWithRole> sections = subjects.get(0).getSectionList();
            int isDefault = subjects.get(0).getIsClassDefaultSeries();

            if (ListUtils.isListEmpty(sections) && isDefault == 1) {
                return true;
            }
        }

        if (subjects.size() > 0) {
            int sc = subjects.size();
            // Scans in order and stops at the first series that has any section.
            for (int i = 0; i < sc; i++) {
                if (!ListUtils.isListEmpty(subjects.get(i).getSectionList())) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Example: one series gives false and two give true; null or empty gives false.
     */
    private boolean hasMultipleSeries(List<SeriesDetailInfoV2> subjects) {
        if (ListUtils.isListEmpty(subjects)) {
            return false;
        }

        return subjects.size() > 1;
    }

    /**
     * Requires logicDetail to be non-null. The join button shows for roles other than student and
     * other, unless the status is 2.
     */
    private void showEmptyTips() {
        // "student" and "other" get the student empty text. Creator, teacher and any unknown role
        // get the creator text. Example: a teacher on a status 1 course gets the creator text and
        // joinButtonVisible true.
        if (StringUtils2.equalsNullSafe(logicDetail.getRole(), "student")
            || StringUtils2.equalsNullSafe(logicDetail.getRole(), "other")) {
            getEmptyTipsText()
                .postValue(getApplication().getResources().getString(CourseStringRes.course_edu_student_empty_tips));
            getJoinButtonVisible().postValue(false);
        } else {
            getEmptyTipsText().postValue(getApplication().getResources().getString(CourseStringRes.course_edu_creator_empty_tips));
            if (logicDetail.getLogicClassStatus() != 2) {
                getJoinButtonVisible().postValue(true);
            } else {
                getJoinButtonVisible().postValue(false);
            }
        }
    }

    /**
     * Numbering restarts at 1 for each series: 1 becomes "01", 9 becomes "09", 10 stays "10", 100
     * stays "100".
     */
    private void numberSections(List<SeriesDetailInfoV2> subjects) {
        if (ListUtils.isListEmpty(subjects)) {
            return;
        }

        for (SeriesDetailInfoV2 series : subjects) {
            if (ListUtils.isListEmpty(series.getSectionList())) {
                continue;
            }
            // Sections are labelled with a running number, padded to two digits
            int base = 1;
            // The labels are written into the loaded section objects. Running this again on the
            // same list restarts at 1 and gives the same labels.
            for (SectionInfoWithRole section : series.getSectionList()) {
                section.setNumber(base < 10 ? ("0" + base) : (base + ""));
                base++;
            }
        }
    }

    /**
     * Only these seven fields are carried over to the copy.
     */
    private SeriesDetailInfoV2 copySeries(SeriesDetailInfoV2 source) {
        // Fields outside the seven copied keep the new object's defaults.
        SeriesDetailInfoV2 series = new SeriesDetailInfoV2();
        series.setId(source.getId());
        series.setName(source.getName());
        series.setLogicClassId(source.getLogicClassId());
        series.setRole(source.getRole());
        series.setIsClassDefaultSeries(source.getIsClassDefaultSeries());
        series.setSeriesOrder(source.getSeriesOrder());
        series.setSectionList(source.getSectionList());
        return series;
    }

    /**
     * Callers must make sure logicDetail and its series list are non-null first.
     */
    private boolean containsSeries(long seriesId) {
        // A linear scan by id. Example: series ids 3 and 7 with seriesId 5 give false, so
        // filterBySeries falls back to 0.
        for (SeriesDetailInfoV2 series : logicDetail.getSeriesDetailList()) {
            if (series.getId() == seriesId) {
                return true;
            }
        }

        return false;
    }

    /**
     * The getters return the held LiveData instances themselves. Views observe the same objects
     * this class posts into.
     */
    public androidx.lifecycle.MutableLiveData<Boolean> getCreatorActionsVisible() {
        return creatorActionsVisible;
    }

    public androidx.lifecycle.MutableLiveData<Boolean> getJoinButtonVisible() {
        return joinButtonVisible;
    }

    public androidx.lifecycle.MutableLiveData<Boolean> getEmptyStateVisible() {
        return emptyStateVisible;
    }

    public androidx.lifecycle.MutableLiveData<String> getEmptyTipsText() {
        return emptyTipsText;
    }

    public androidx.lifecycle.MutableLiveData<Boolean> getMultiSeriesVisible() {
        return multiSeriesVisible;
    }

    public LogicDetailInfo getLogicDetail() {
        return logicDetail;
    }

    public androidx.lifecycle.MutableLiveData<String> getJoinTipMessage() {
        return joinTipMessage;
    }

    public androidx.lifecycle.MutableLiveData<Boolean> getJoinTipVisible() {
        return joinTipVisible;
    }

    public androidx.lifecycle.MutableLiveData<String> getJoinTipText() {
        return joinTipText;
    }

    public androidx.lifecycle.MutableLiveData<Boolean> getStudentActionsVisible() {
        return studentActionsVisible;
    }

    public androidx.lifecycle.MutableLiveData<Boolean> getBottomBarVisible() {
        return bottomBarVisible;
    }

    public long getSelectedSubjectId() {
        return selectedSubjectId;
    }

    public String getSearchKey() {
        return searchKey;
    }

    /**
     * Keeps the activity passed in so that confirming can finish that exact screen.
     */
    private static class ExitConfirmListener extends DialogListener {
        Activity activity;

        public ExitConfirmListener(Activity activity) {
            this.activity = activity;
        }

        /**
         * Sends TRUE on the "REFRESH_HOME_COURSE_LIST" channel before it dismisses the dialog and
         * closes the activity.
         */
        @Override
        public void onConfirmClicked(HwDialogFragment dialog) {
            LiveDataEventBus.getChannel("REFRESH_HOME_COURSE_LIST")
                .postValue(Boolean.TRUE);
            dialog.dismiss();
            activity.finish();
        }
    }
}

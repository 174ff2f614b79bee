/*
 * Backs the screen that creates or edits a course section. One SectionInfo2 held in sectionData is
 * read, changed in place and reposted by most methods, so observers see each edit. fromType sets
 * the mode, with 0 meaning create and any other value update, both in submitSection and when
 * handling the server reply. Requests are built from the section and passed to the
 * SectionRepository model with this view model as the callback. Replies reach
 * handleSectionResponse or dealSectionResponse, and outcomes are broadcast on named
 * LiveDataEventBus channels.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.huawei.appgallery.foundation.ui.framework.uikit.ActivityDelegate;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.edu.courselist.api.GetSchoolInfoRequest;
import com.huawei.onlinecourse.impl.edu.server.response.SeriesDetailInfoV2;
import com.huawei.onlinecourse.impl.edu.subject.selectsubject.SubjectSelectProtocol;
import com.huawei.onlinecourse.impl.im.OnlineCourseBiReport;
import com.huawei.onlinecourse.impl.mvvm.base.BaseViewModel;
import com.huawei.onlinecourse.impl.service.createcourse.bean.CalenderInfo;
import com.huawei.onlinecourse.impl.service.createcourse.response.CommonConfigResponse;
import com.huawei.onlinecourse.impl.service.section.api.CreateSectionRequestV2;
import com.huawei.onlinecourse.impl.service.section.api.CreateSectionResponse;
import com.huawei.onlinecourse.impl.service.section.api.UpdateSectionRequest;
import com.huawei.onlinecourse.impl.service.section.api.UpdateSectionResponse;
import com.huawei.onlinecourse.impl.service.section.protocol.CreateOrEditSectionProtocol;
import com.huawei.onlinecourse.impl.service.section.repository.SectionRepository;
import com.huawei.secure.android.common.util.SafeString;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.UUID;

public class CreateOrEditSectionViewModel extends BaseViewModel<SectionRepository> {
    /**
     * Starts with a fresh SectionInfo2 rather than null, which the getValue() calls below rely on.
     * postValue re-sends the same mutated object and delivers it asynchronously on the main
     * thread.
     */
    public MutableLiveData<SectionInfo2> sectionData = new MutableLiveData<>(new SectionInfo2());

    /**
     *  构造函数
     * @param application
     */
    public CreateOrEditSectionViewModel(Application application) {
        super(application);
    }

    /**
     * Maps a section to calendar data. End time is start plus duration: start 1000 and duration
     * 3600000 give 3601000. The course id is the section id as text, and the time zone is the
     * device default at call time.
     */
    public static CalenderInfo toCalendarInfo(SectionInfo2 sectionInfo) {
        CalenderInfo calenderInfo = new CalenderInfo();
        calenderInfo.setTopic(sectionInfo.getSectionName());
        calenderInfo.setStartTime(sectionInfo.getStartTime());
        calenderInfo.setEndTime(sectionInfo.getStartTime() + sectionInfo.getDuration());
        calenderInfo.setCourseId(String.valueOf(sectionInfo.getSectionId()));
        calenderInfo.setTimeZone(TimeZone.getDefault().getID());
        return calenderInfo;
    }

    /**
     * The result is "1" only for a non-null response with rtnCode 0; otherwise it is "2". For a
     * CreateSectionResponse that carries data, the server's id replaces the passed section id
     * before reporting.
     */
    private void reportCreateSectionBi(ResponseBean responseBean, long sectionId2, long seriesId2) {
        AppLogs.LOG.debug("CreateOrEditSectionViewModel", "reportCreateSectionOperationBi");
        String result2 = "2";
        if (responseBean != null && responseBean.getRtnCode_() == 0) {
            result2 = "1";
        }
        if (responseBean instanceof CreateSectionResponse
                && ((CreateSectionResponse) responseBean).getData() != null) {
            sectionId2 = ((CreateSectionResponse) responseBean).getData().getId();
        }
        OnlineCourseBiReport.reportCreateSectionEvent(seriesId2, sectionId2, result2);
    }

    /**
     * Turns a failed create or update into feedback based on rtnCode. Three codes show fixed
     * toasts, and one, logged as a sensitive-word hit, sets status 1 and reposts the section.
     * Every other code gets a message looked up by the API name chosen from isCreate. responseBean
     * must be non-null, and every branch ends by posting 0 on CREATE_EDIT_SECTION_ACTIVIY.
     */
    private void handleCreateOrUpdateError(ResponseBean responseBean, boolean isCreate) {
        SectionInfo2 sectionInfo = sectionData.getValue();
        ToastHelper toast;
        AppLogs.LOG.debug("CreateOrEditSectionViewModel", "dealCreateOrUpdateSectionExceptionCode");
        int rtnCode = responseBean.getRtnCode_();
        if (rtnCode == 1076166432) {
            AppLogs.LOG.error("CreateOrEditSectionViewModel", "Course no longer exists.");
            toast = ToastHelper.makeToast(getApplication(), ApplicationWrapper.getInstance().getContext().getString(StringRes2.course_current_course_not_exist), 0);
            toast.show();
        } else if (rtnCode == 1076105728) {
            // Status 1 is stored on the section instead of a toast being shown; setSectionName
            // resets it to 0 on the next edit.
            sectionInfo.setStatus(1);
            sectionData.postValue(sectionInfo);
            AppLogs.LOG.error("CreateOrEditSectionViewModel", "section name contain sensitive word!");
        } else if (rtnCode == 1076101124) {
            ToastHelper.showToast(ApplicationWrapper.getInstance().getContext().getString(StringRes2.course_no_org_rights_dialog_tip));
        } else if (rtnCode == 1076106039) {
            ToastHelper.makeToast(getApplication(), ApplicationWrapper.getInstance().getContext().getString(StringRes2.course_create_subject_course_ended), 0).show();
        } else {
            AppLogs.LOG.error("CreateOrEditSectionViewModel", "create or edit section failed!");
            String errorMessage = RtnCodeToast.getMessage(isCreate ? "client.ecocs.createSectionV2" : "client.ecocs.updateSectionV2", responseBean.getRtnCode_());
            toast = ToastHelper.makeToast(getApplication(), errorMessage, 0);
            toast.show();
        }
        LiveDataEventBus.getChannel("CREATE_EDIT_SECTION_ACTIVIY").postValue(0);
    }

    /**
     * Posts on seven channels after a successful save. CREATE_EDIT_SECTION_ACTIVIY receives 3
     * here, against 1 when a submit starts and 0 after a failure.
     */
    public static void notifyRefreshEvents() {
        LiveDataEventBus.getChannel("REFRESH_SERIES_SECTION_TYPE").postValue(null);
        LiveDataEventBus.getChannel("REFRESH_COURSE_ACTIVITY").postValue(true);
        LiveDataEventBus.getChannel("REFRESH_CLASS_DETAIL_ACTIVITY").postValue(true);
        LiveDataEventBus.getChannel("REFRESH_SECTION_TYPE").postValue(true);
        LiveDataEventBus.getChannel("REFRESH_COURSE_LIST_TYPE").postValue(true);
        LiveDataEventBus.getChannel("CREATE_EDIT_SECTION_ACTIVIY").postValue(3);
        LiveDataEventBus.getChannel("link_now_is_refresh").postValue(true);
    }

    /**
     * Fills the section from the activity's protocol only when both the protocol and its request
     * exist; otherwise sectionData is left alone and not reposted.
     */
    public void loadProtocolFromActivity(Activity activity) {
        SectionInfo2 sectionInfo = sectionData.getValue();
        CreateOrEditSectionProtocol createOrEditSectionProtocol = model.getProtocol(ActivityDelegate.of(activity));
        if (createOrEditSectionProtocol != null && createOrEditSectionProtocol.getRequest() != null) {
            sectionInfo.loadFromProtocol(createOrEditSectionProtocol);
            sectionData.postValue(sectionInfo);
        }
    }

    /**
     * Success needs a create or update response with both responseCode and rtnCode equal to 0. The
     * toast text then depends on fromType, with 0 giving the created message, and the refresh
     * events follow.
     */
    public void handleSectionResponse(ResponseBean responseBean) {
        ToastHelper makeToast;
        if ((responseBean instanceof CreateSectionResponse || responseBean instanceof UpdateSectionResponse)
                && responseBean.getResponseCode() == 0
                && responseBean.getRtnCode_() == 0) {
            if (sectionData.getValue().getFromType() == 0) {
                makeToast = ToastHelper.makeToast(getApplication(), getApplication().getString(StringRes2.course_create_course_success), 0);
            } else {
                makeToast = ToastHelper.makeToast(getApplication(), getApplication().getString(StringRes2.course_section_update_success), 0);
            }
            makeToast.show();
            notifyRefreshEvents();
        } else {
            // Failures pass isCreate true only when fromType2 is 0.
            handleCreateOrUpdateError(responseBean, sectionData.getValue().getFromType() == 0);
        }
    }

    /**
     * skipHandling returns before any reporting. In create mode (fromType 0) the BI report runs
     * even for a null response, using series id 0 when no series name is set. A non-null response
     * is then forwarded on CREATE_EDIT_SECTION_ACTIVIY_2.
     */
    public void dealSectionResponse(ResponseBean responseBean, boolean skipHandling) {
        SectionInfo2 courseSectionInfo = sectionData.getValue();
        if (skipHandling) {
            return;
        }
        if (sectionData.getValue().getFromType() == 0) {
            if (courseSectionInfo.getSeriesName() == null) {
                reportCreateSectionBi(responseBean, courseSectionInfo.getSectionId(), 0);
            } else {
                reportCreateSectionBi(responseBean, courseSectionInfo.getSectionId(), courseSectionInfo.getSeriesId());
            }
        }
        if (responseBean == null) {
            AppLogs.LOG.debug("CreateOrEditSectionViewModel", "dealSectionResponse responseBean is null");
            return;
        }
        responseBean.getRtnCode_();
        LiveDataEventBus.getChannel("CREATE_EDIT_SECTION_ACTIVIY_2").postValue(responseBean);
    }

    /**
     * Copies the name and id from the chosen series; seriesId later decides whether createSection
     * sends a series at all.
     */
    public void setSeriesInfo(SeriesDetailInfoV2 seriesInfo) {
        SectionInfo2 sectionInfo = sectionData.getValue();
        sectionInfo.setSeriesName(seriesInfo.getName());
        sectionInfo.setSeriesId(seriesInfo.getId());
        sectionData.postValue(sectionInfo);
    }

    /**
     * Posts the whole config response for the trial tip only when the trial live limit is
     * positive.
     */
    public void handleCommonConfig(CommonConfigResponse commonConfigResponse) {
        if (commonConfigResponse.getOrgTrialLiveLimit() > 0) {
            LiveDataEventBus.getChannel("CREATE_EDIT_SECTION_ORG_TRIAL_TIP").postValue(commonConfigResponse);
        }
    }

    /**
     * Calendar fields 1, 2, 5, 11 and 12 are YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY and MINUTE, so
     * month is zero-based, and seconds and milliseconds stay those of now. A time not strictly
     * after the clock read that follows is rejected: choosing 10:00 at 10:00:30 yields 10:00:30,
     * which is no later than now, so the result is false. An accepted time is stored as the start,
     * with a "yyyy/MM/dd HH:mm" hint.
     */
    public boolean setPublicCourseTime(int year, int month, int day, int hour, int minute) {
        Calendar instance = Calendar.getInstance();
        instance.set(1, year);
        instance.set(2, month);
        instance.set(5, day);
        instance.set(11, hour);
        instance.set(12, minute);
        long timeInMillis = instance.getTimeInMillis();
        if (timeInMillis <= System.currentTimeMillis()) {
            return false;
        }
        String dateFormat = TimeFormatUtil2.formatLocalDate(timeInMillis, "yyyy/MM/dd HH:mm");
        SectionInfo2 sectionInfo = sectionData.getValue();
        sectionInfo.setSeriesNameHint(dateFormat);
        sectionInfo.setStartTime(timeInMillis);
        sectionData.postValue(sectionInfo);
        AppLogs.LOG.info("CreateOrEditSectionViewModel", "the public course settiong is " + timeInMillis + "::" + dateFormat);
        return true;
    }

    /**
     * The activity must also be a LifecycleOwner, or the cast throws ClassCastException.
     */
    public void bindToActivity(Activity activity) {
        model.requestWithLifecycle((LifecycleOwner) activity, this);
    }

    /**
     * Returns false without reposting when the name is unchanged. Otherwise status resets to 0, a
     * non-empty name sets the named flag (never cleared here), and a name of 300 or more
     * characters sets status 2 and returns true, though it is still stored; a 299-character name
     * returns false. str must be non-null once it differs from the current name.
     */
    public boolean setSectionName(String str) {
        SectionInfo2 sectionInfo = sectionData.getValue();
        if (TextUtils.equals(str, sectionInfo.getSectionName())) {
            return false;
        }
        sectionInfo.setStatus(0);
        if (!TextUtils.isEmpty(str)) {
            sectionInfo.setNamed(true);
        }
        boolean exceed = false;
        if (str.length() >= 300) {
            sectionInfo.setStatus(2);
            exceed = true;
        }
        sectionInfo.setSectionName(str);
        sectionData.postValue(sectionInfo);
        return exceed;
    }

    /**
     * True once the start time is at or before now.
     */
    public boolean isStartTimeReached() {
        return sectionData.getValue().getStartTime() <= System.currentTimeMillis();
    }

    public void submitSection() {
        SectionInfo2 section = sectionData.getValue();
        LiveDataEventBus.getChannel("CREATE_EDIT_SECTION_ACTIVIY").postValue(1);
        // For fromType 2 with notify off while the saved calendar switch is still on (default
        // true), marks the section ended. This reads the switch before it is overwritten just
        // below, so it sees the previous choice.
        if (section.getFromType() == 2
                && !section.isNotifyEnabled()
                && IsFlagStore.getInstance().getBoolean(PreferenceKeys.getCalendarSwitchKey(), true)) {
            section.setEnded(true);
        }
        // Both switches are saved before the network check, so they persist even when no request
        // is sent.
        IsFlagStore.getInstance().putBoolean(PreferenceKeys.getCalendarSwitchKey(), section.isNotifyEnabled());
        IsFlagStore.getInstance().putBoolean(PreferenceKeys.getPlayBackSwitchKey(), section.isRecordPlayback());

        if (!NetworkStateHelper.hasNetwork(getApplication())) {
            ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(), ApplicationWrapper.getInstance().getContext().getString(StringRes2.no_available_network_prompt_toast), 0).show();
            AppLogs.LOG.error("CreateOrEditSectionViewModel", "checkTeacherStatus, network is bad");
            return;
        }

        // fromType 0 creates; every other value, including 2, updates.
        if (section.getFromType() == 0) {
            createSection();
        } else {
            updateSection();
        }
    }

    /**
     * Clears the name and the named flag together, leaving the series id as it is.
     */
    public void resetSeriesInfo() {
        SectionInfo2 section = sectionData.getValue();
        section.setNamed(false);
        section.setSectionName(null);
        sectionData.postValue(section);
    }

    /**
     * The selected subject carries only the section's series id; role and logic class id are also
     * taken from the section.
     */
    public SubjectSelectProtocol buildSelectSubjectInfo() {
        SectionInfo2 section = sectionData.getValue();
        SubjectSelectProtocol subjectSelectProtocol = new SubjectSelectProtocol();
        subjectSelectProtocol.setRole(section.getRole());
        subjectSelectProtocol.setLogicClassId(section.getLogicClassId());
        SeriesDetailInfoV2 seriesDetailInfoV2 = new SeriesDetailInfoV2();
        seriesDetailInfoV2.setId(section.getSeriesId());
        subjectSelectProtocol.setSelectedSubject(seriesDetailInfoV2);
        return subjectSelectProtocol;
    }

    /**
     * A series id of 0 is sent as null. End time is start plus duration, and both are formatted by
     * formatUtcMillis. requestId is a new random UUID with its hyphens removed, so each call sends
     * a different one.
     */
    public void createSection() {
        SectionInfo2 sectionInfo2 = sectionData.getValue();
        CreateSectionRequestV2 createSectionRequest = new CreateSectionRequestV2();
        createSectionRequest.setSeriesId(sectionInfo2.getSeriesId() != 0 ? Long.valueOf(sectionInfo2.getSeriesId()) : null);
        createSectionRequest.setName(sectionInfo2.getSectionName());
        createSectionRequest.setStartTime(TimeFormatUtil2.formatUtcMillis(sectionInfo2.getStartTime()));
        createSectionRequest.setEndTime(TimeFormatUtil2.formatUtcMillis((sectionInfo2.getStartTime() + sectionInfo2.getDuration())));
        createSectionRequest.setRecordPlayback(sectionInfo2.isRecordPlayback());
        createSectionRequest.setLogicClassId(sectionInfo2.getLogicClassId());
        createSectionRequest.setRequestId(SafeString.replace(UUID.randomUUID().toString(), "-", ""));
        AppLogs.LOG.debug("CreateOrEditSectionViewModel", "createSectionReq: " + createSectionRequest);
        model.createSection(createSectionRequest, this);
    }

    /**
     * Requests school info only in create mode and only for a positive org id.
     */
    public void requestSchoolInfo() {
        SectionInfo2 sectionInfo = sectionData.getValue();
        if (sectionInfo != null && sectionInfo.getFromType() == 0 && sectionInfo.getOrgId() > 0) {
            GetSchoolInfoRequest getSchoolInfoRequest = new GetSchoolInfoRequest();
            getSchoolInfoRequest.setOrgId(sectionInfo.getOrgId());
            model.getSchoolInfo(getSchoolInfoRequest, this);
        }
    }

    public boolean isPlaybackEnabled() {
        return sectionData.getValue().isSameDay();
    }

    public void registerListeners() {
        // The protocol provider, the section requests and the series picked on the subject page.
        model.setProvider(new ComponentValueProvider());
        model.setOwner(new CourseRequestManager());
        model.setObserver(new SeriesValueProvider());
    }

    /**
     * Unlike createSection, this sends seriesId as it is even when it is 0, and the section id
     * fills both id and sectionId. End time is again start plus duration.
     */
    public void updateSection() {
        SectionInfo2 sectionInfo = sectionData.getValue();
        UpdateSectionRequest updateSectionRequest = new UpdateSectionRequest();
        updateSectionRequest.setId(sectionInfo.getSectionId());
        updateSectionRequest.setSeriesId(sectionInfo.getSeriesId());
        updateSectionRequest.setName(sectionInfo.getSectionName());
        updateSectionRequest.setStartTime(TimeFormatUtil2.formatUtcMillis(sectionInfo.getStartTime()));
        updateSectionRequest.setEndTime(TimeFormatUtil2.formatUtcMillis((sectionInfo.getStartTime() + sectionInfo.getDuration())));
        updateSectionRequest.setRecordPlayback(sectionInfo.isRecordPlayback());
        updateSectionRequest.setLogicClassId(sectionInfo.getLogicClassId());
        updateSectionRequest.setRequestId(SafeString.replace(UUID.randomUUID().toString(), "-", ""));
        updateSectionRequest.setSectionId(sectionInfo.getSectionId());
        model.updateSection(updateSectionRequest, this);
    }
}

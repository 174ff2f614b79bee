/*
 * Sends course-draft server requests and turns each reply into UI effects: toasts, dialogs, a
 * refresh event, calendar entries or a screen launch. The requests cover saving, publishing and
 * deleting drafts, text checks, common config, group lookup and application status. Each request
 * goes out through ServerRequestSender with a CourseCommonServerCallBack subclass whose
 * doNotifyResult inspects the response. Save, publish and delete ignore the reply once the context
 * read through weakContext is no longer available. A successful save, publish or delete posts true
 * on the REFRESH_COURSE_ACTIVITY event channel, and failed saves and publishes share
 * handleDraftError. Small static helpers also format times, dates, section statuses and a draft
 * title with an edit icon.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.service.classteachermgmt.bean.CourseMemberInfoItem;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.common.api.TextValidateRequest;
import com.huawei.onlinecourse.impl.service.common.api.TextValidateResponse;
import com.huawei.onlinecourse.impl.service.createcourse.CourseOrgPermissionDialogs;
import com.huawei.onlinecourse.impl.service.createcourse.bean.AudienceClassList;
import com.huawei.onlinecourse.impl.service.createcourse.bean.CalenderInfo;
import com.huawei.onlinecourse.impl.service.createcourse.client.SeriesDetailWithSectionDetailInfo;
import com.huawei.onlinecourse.impl.service.createcourse.request.CommonConfigRequest;
import com.huawei.onlinecourse.impl.service.createcourse.response.CommonConfigResponse;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusRequest;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusResponse;
import com.huawei.onlinecourse.impl.service.section.SeriesDraftActivity;
import com.huawei.onlinecourse.impl.service.section.api.BaseDraftRequest;
import com.huawei.onlinecourse.impl.service.section.api.DeleteSeriesDraftRequest;
import com.huawei.onlinecourse.impl.service.section.api.DeleteSeriesDraftResponse;
import com.huawei.onlinecourse.impl.service.section.api.GetUserClassMemberInfoBySectionIdRequest;
import com.huawei.onlinecourse.impl.service.section.api.GetUserClassMemberInfoBySectionIdResponse;
import com.huawei.onlinecourse.impl.service.section.api.PublicSeriesDraftResponse;
import com.huawei.onlinecourse.impl.service.section.api.PublishSeriesDraftRequest;
import com.huawei.onlinecourse.impl.service.section.api.SaveSectionDraftRequest;
import com.huawei.onlinecourse.impl.service.section.api.SaveSectionDraftResponse;
import com.huawei.onlinecourse.impl.service.section.bean.SectionBaseInfo;
import com.huawei.onlinecourse.impl.service.section.bean.SectionDetailInfo;
import com.huawei.onlinecourse.impl.service.section.bean.SectionInfo;
import com.huawei.secure.android.common.util.SafeString;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

public class CourseDraftUtils {
    /**
     * Log tag for every message in this class; the anonymous callbacks read it directly or through
     * getTag().
     */
    private static final String TAG = "wv2";

    /**
     * Signals that queryGroup is done. It fires whether or not the group lookup succeeded, so it
     * carries no result.
     */
    public interface GroupQueryCallback {
        void onFinished();
    }

    /**
     * Result sink typed as Object: saveDraft passes its SaveSectionDraftResponse, publishDraft and
     * deleteDraft pass null, and the config and text-check callbacks pass their response beans.
     */
    public interface ResultCallback<T> {
        void onResult(Object obj);
    }

    // Maps the return code of a failed draft request to a toast or to the teacher application flow.
    private static void handleDraftError(Context context, int rtnCode, String message) {
        // 1076101121 is checked first, outside the switch, and only shows the draft-limit toast.
        // publishDraft tests this code itself before it ever calls here.
        if (rtnCode == 1076101121) {
            ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(), StringResources.course_draft_limit_total, 0).show();
            AppLogs.LOG.error(TAG, "saveDraft is failed，too much series");
        } else {
            // 1076166402 opens the teacher application with source "class", and 1076166403 to
            // 1076166405 show the status dialog as "checking", "failed" or "closed". Any other
            // code toasts the message the caller passed, which both callers take from
            // matchRtnCodeToast().
            switch (rtnCode) {
                case 1076166402:
                    TeacherProtocolUtil.openTeacherApply(context, "class");
                    return;
                case 1076166403:
                    TeacherProtocolUtil.showStatusDialog(context, "checking");
                    return;
                case 1076166404:
                    TeacherProtocolUtil.showStatusDialog(context, "failed");
                    return;
                case 1076166405:
                    TeacherProtocolUtil.showStatusDialog(context, "closed");
                    return;
                default:
                    ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(), message, 0).show();
                    return;
            }
        }
    }

    /**
     * Builds "<draft label> <periodName> edit" and draws the last four characters, "edit", as the
     * edit icon. With a null periodName the text is just "edit", so only the icon shows. Any
     * exception is logged and yields an empty builder instead of propagating.
     */
    public static SpannableStringBuilder buildDraftTitle(String periodName) {
        String draftText = "";
        try {
            if (periodName != null) {
                draftText = ApplicationWrapper.getInstance().getContext().getString(StringResources.course_list_draft) + " " + periodName + " ";
            }
            draftText = draftText + "edit";
            Drawable draftDrawable = ApplicationWrapper.getInstance().getContext().getResources().getDrawable(DrawableResources.course_public_edit);
            SpannableStringBuilder draftBuilder = new SpannableStringBuilder(draftText);
            // Bounds must be set before the ImageSpan can draw; the width comes from the intrinsic
            // width and the height from getMinimumHeight().
            draftDrawable.setBounds(0, 0, draftDrawable.getIntrinsicWidth(), draftDrawable.getMinimumHeight());
            // Covers exactly the trailing "edit" (length - 4 to length). Flag 33 is
            // SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge stays outside the icon.
            draftBuilder.setSpan(new ImageSpan(draftDrawable), draftBuilder.length() - 4, draftBuilder.length(), 33);
            // Colors the text from the start through the first ']'. With no ']' indexOf gives -1,
            // so the range ends at 0. Flag 18 is SPAN_INCLUSIVE_INCLUSIVE.
            draftBuilder.setSpan(new ForegroundColorSpan(ApplicationWrapper.getInstance().getContext().getResources().getColor(ColorResources.emui_color_9)), 0, draftBuilder.toString().indexOf("]") + 1, 18);
            return draftBuilder;
        } catch (Exception e) {
            AppLogs.LOG.info(TAG, "draftTitleSetText is exception");
            return new SpannableStringBuilder();
        }
    }

    /**
     * Gives the anonymous callbacks below access to the shared log tag through a method call.
     */
    static String getTag() {
        return TAG;
    }

    /**
     * Forwards a CommonConfigResponse only when both the response code and rtnCode are 0. On any
     * failure the caller's callback is never invoked.
     */
    private static class CommonConfigCallback extends CourseCommonServerCallBack {
        private ResultCallback callback;

        CommonConfigCallback(Context context, ResultCallback callback) {
            super(context);
            this.callback = callback;
        }

        @Override
        public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
            if ((responseBean instanceof CommonConfigResponse) && responseBean.getResponseCode() == 0 && responseBean.getRtnCode_() == 0) {
                this.callback.onResult((CommonConfigResponse) responseBean);
            }
        }

        @Override
        public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
        }
    }

    /**
     * Unlike CommonConfigCallback, this forwards any TextValidateResponse without checking its
     * codes, so the receiver must judge success itself. Other response types are dropped.
     */
    private static class TextValidateCallback extends CourseCommonServerCallBack {
        private ResultCallback callback;

        TextValidateCallback(Context context, ResultCallback callback) {
            super(context);
            this.callback = callback;
        }

        @Override
        public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
            if (responseBean instanceof TextValidateResponse) {
                this.callback.onResult((TextValidateResponse) responseBean);
            }
        }

        @Override
        public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
        }
    }

    /**
     * Maps statuses 1 to 4 to their localized resource strings. Any other value, including 0,
     * gives an empty string.
     */
    public static String getSectionStatusText(int status) {
        switch (status) {
            case 1:
                return ApplicationWrapper.getInstance().getContext().getString(StringResources.course_section_no_start);
            case 2:
                return ApplicationWrapper.getInstance().getContext().getString(StringResources.course_section_onlining);
            case 3:
                return ApplicationWrapper.getInstance().getContext().getString(StringResources.course_edu_section_finished_tips);
            case 4:
                return ApplicationWrapper.getInstance().getContext().getString(StringResources.course_section_has_stop);
            default:
                return "";
        }
    }

    /**
     * Renders the hour and minute of a millisecond timestamp as hour, colon, minute, in the
     * device's default time zone, because the deprecated Date getters use local time. A part below
     * 10 gets the text of TimeFormatUtil2.formatNumber(0L) prepended. For example, 9:05 yields the
     * prefix and "9", then ":", then the prefix and "5".
     */
    public static String formatTime(long time) {
        Date data = new Date(time);
        String hourTime = String.valueOf(data.getHours());
        if (data.getHours() < 10) {
            hourTime = TimeFormatUtil2.formatNumber(0L) + hourTime;
        }
        String minuteTime = String.valueOf(data.getMinutes());
        if (data.getMinutes() < 10) {
            minuteTime = TimeFormatUtil2.formatNumber(0L) + minuteTime;
        }
        return hourTime + ":" + minuteTime;
    }

    /**
     * A teacher on trial (trial status 1) gets the trial-expiration page. Anyone else starts the
     * application flow with source "group".
     */
    public static void navigateToGroup(Context context) {
        TeacherProtocolUtil.queryTrialStatus(context, teacherStatus -> {
            if (teacherStatus == 1) {
                ActivityUtil.showTrialExpiration(context);
            } else {
                TeacherProtocolUtil.openTeacherApply(context, "group");
            }
        });
    }

    /**
     * Only class type 1 sends a request, which fetches the member info for the section. Any other
     * type skips the request and finishes at once.
     */
    public static void queryGroup(Context context, int classType, long sectionId, final GroupQueryCallback callback) {
        AppLogs.LOG.debug(TAG, "queryGroup begins");
        if (classType == 1) {
            AppLogs.LOG.debug(TAG, "type is inner class");
            GetUserClassMemberInfoBySectionIdRequest getUserClassMemberInfoBySectionIdRequest = new GetUserClassMemberInfoBySectionIdRequest();
            getUserClassMemberInfoBySectionIdRequest.setSectionId(sectionId);
            ServerRequestSender.sendRequest(getUserClassMemberInfoBySectionIdRequest, new CourseCommonServerCallBack(context) {
                @Override
                public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                    // Only a fully successful response is stored through EduIMData.setGroupInfo.
                    // On failure it is simply not called.
                    if ((responseBean instanceof GetUserClassMemberInfoBySectionIdResponse) && responseBean.getResponseCode() == 0 && responseBean.getRtnCode_() == 0) {
                        EduIMData.setGroupInfo((GetUserClassMemberInfoBySectionIdResponse) responseBean);
                        AppLogs.LOG.debug(CourseDraftUtils.getTag(), "queryGroup success");
                    }
                    // onFinished runs after every response, successful or not, so the caller
                    // always gets to continue.
                    callback.onFinished();
                    AppLogs.LOG.debug(CourseDraftUtils.getTag(), "queryGroup onResult");
                }

                @Override
                public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
                }
            });
        } else {
            AppLogs.LOG.debug(TAG, "type is public class");
            // Here onFinished is called before this method returns, not from a response callback.
            callback.onFinished();
        }
        AppLogs.LOG.debug(TAG, "queryGroup ends");
    }

    /**
     * The sectionId argument is sent as the series id of the draft to delete.
     */
    public static void deleteDraft(final Context context, long sectionId, final ResultCallback callback) {
        DeleteSeriesDraftRequest request = new DeleteSeriesDraftRequest();
        request.setSeriesId(sectionId);
        ServerRequestSender.sendRequest(request, new CourseCommonServerCallBack(context) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // If the context is no longer available, the response is ignored entirely and the
                // callback is not called.
                if (ActivityUtil.isContextAvailable(this.weakContext.get())) {
                    // The callback receives null before the outcome is checked. It therefore fires
                    // on both success and failure and cannot tell them apart.
                    if (callback != null) {
                        callback.onResult(null);
                    }
                    if ((responseBean instanceof DeleteSeriesDraftResponse) && responseBean.getResponseCode() == 0 && responseBean.getRtnCode_() == 0) {
                        // Tells listeners on the REFRESH_COURSE_ACTIVITY channel to reload.
                        LiveDataEventBus.getChannel("REFRESH_COURSE_ACTIVITY").postValue(Boolean.valueOf(true));
                        AppLogs.LOG.error(CourseDraftUtils.TAG, "DeleteSectionDraft is success!");
                    } else {
                        // The failure toast text comes from the inherited matchRtnCodeToast().
                        ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(), matchRtnCodeToast(), 0).show();
                        AppLogs.LOG.error(CourseDraftUtils.TAG, "DeleteSectionDraft is failed!");
                    }
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    /**
     * The callback fires only for a successful CommonConfigResponse; see CommonConfigCallback.
     */
    public static void queryCommonConfig(Context context, ResultCallback callback) {
        ServerRequestSender.sendRequest(new CommonConfigRequest(), new CommonConfigCallback(context, callback));
    }

    /**
     * Builds a SaveSectionDraftRequest from the series and its sections. A null series returns at
     * once without calling the callback.
     */
    public static void saveDraft(final Context context, SeriesDetailWithSectionDetailInfo seriesDetailWithSectionDetailInfo, final ResultCallback callback) {
        if (seriesDetailWithSectionDetailInfo == null) {
            AppLogs.LOG.info(TAG, "saveDraft data is null");
            return;
        }
        BaseDraftRequest saveSectionDraftRequest = new SaveSectionDraftRequest();
        // An id of 0 is left off the request; any other id is sent.
        if (seriesDetailWithSectionDetailInfo.getId() != 0) {
            saveSectionDraftRequest.setId(seriesDetailWithSectionDetailInfo.getId());
        }
        saveSectionDraftRequest.setName(seriesDetailWithSectionDetailInfo.getName());
        saveSectionDraftRequest.setType(seriesDetailWithSectionDetailInfo.getType());
        saveSectionDraftRequest.setOrgId(seriesDetailWithSectionDetailInfo.getOrgId());
        saveSectionDraftRequest.setOrgName(seriesDetailWithSectionDetailInfo.getOrgName());
        // Series and section times are converted with TimeFormatUtil2.formatUtcMillis before
        // sending.
        saveSectionDraftRequest.setStartTime(TimeFormatUtil2.formatUtcMillis(seriesDetailWithSectionDetailInfo.getStartTime()));
        saveSectionDraftRequest.setEndTime(TimeFormatUtil2.formatUtcMillis(seriesDetailWithSectionDetailInfo.getEndTime()));
        // The request id is a random UUID with its four dashes removed, so it is 32 hex characters
        // long.
        saveSectionDraftRequest.setRequestId(SafeString.replace(UUID.randomUUID().toString(), "-", ""));
        List<AudienceClassList> audienceClassLists = seriesDetailWithSectionDetailInfo.getAudienceClassList();
        List<AudienceClassList> audienceClassListsTemp = new ArrayList();
        // Copies only the class id and name of each audience entry and sends them as one fastjson
        // string. An empty list leaves the field unset.
        if (!ListUtils.isListEmpty(audienceClassLists)) {
            for (AudienceClassList audienceClassList : audienceClassLists) {
                AudienceClassList audienceClassListTemp = new AudienceClassList();
                audienceClassListTemp.setClassId(audienceClassList.getClassId());
                audienceClassListTemp.setClassName(audienceClassList.getClassName());
                audienceClassListsTemp.add(audienceClassListTemp);
            }
            saveSectionDraftRequest.setAudienceClassList(com.alibaba.fastjson.JSON.toJSONString(audienceClassListsTemp));
        }
        List<SectionDetailInfo> sectionInfoList = seriesDetailWithSectionDetailInfo.getSectionList();
        List<SectionBaseInfo> sectionBaseInfoList = new ArrayList();
        // Each section is reduced to its times, name, playback flag and calendar-sync flag.
        if (!ListUtils.isListEmpty(sectionInfoList)) {
            for (SectionInfo sectionInfo : sectionInfoList) {
                SectionBaseInfo sectionBaseInfo = new SectionBaseInfo();
                sectionBaseInfo.setStartTime(TimeFormatUtil2.formatUtcMillis(sectionInfo.getStartTime()));
                sectionBaseInfo.setEndTime(TimeFormatUtil2.formatUtcMillis(sectionInfo.getEndTime()));
                sectionBaseInfo.setName(sectionInfo.getName());
                sectionBaseInfo.setRecordPlayback(sectionInfo.isRecordPlayback());
                sectionBaseInfo.setSyncCalendar(sectionInfo.getSyncCalendar());
                sectionBaseInfoList.add(sectionBaseInfo);
            }
        }
        // Unlike in publishDraft, the section list is always set, so an empty list is sent as
        // "[]".
        saveSectionDraftRequest.setSectionList(com.alibaba.fastjson.JSON.toJSONString(sectionBaseInfoList));
        ServerRequestSender.sendRequest(saveSectionDraftRequest, new CourseCommonServerCallBack(context) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                AppLogs.LOG.error(CourseDraftUtils.TAG, "SaveSectionDraft doNotifyResult()! ");
                // Nothing happens if the context is no longer available.
                if (ActivityUtil.isContextAvailable(this.weakContext.get())) {
                    if ((responseBean instanceof SaveSectionDraftResponse) && responseBean.getResponseCode() == 0 && responseBean.getRtnCode_() == 0) {
                        LiveDataEventBus.getChannel("REFRESH_COURSE_ACTIVITY").postValue(Boolean.valueOf(true));
                        SaveSectionDraftResponse saveSectionDraftResponse = (SaveSectionDraftResponse) responseBean;
                        AppLogs.LOG.error(CourseDraftUtils.TAG, "SaveSectionDraft is success!  " + saveSectionDraftResponse.getRtnDesc_());
                        // Only success reaches the callback, with the SaveSectionDraftResponse;
                        // failures never call it.
                        if (callback != null) {
                            callback.onResult(saveSectionDraftResponse);
                        }
                    } else if (responseBean.getRtnCode_() == 1076166408) {
                        CourseDraftUtils.navigateToGroup(context);
                    } else {
                        AppLogs.LOG.error(CourseDraftUtils.TAG, "SaveSectionDraft is failed!");
                        // Every other failure goes to handleDraftError with the inherited toast
                        // text.
                        CourseDraftUtils.handleDraftError(context, responseBean.getRtnCode_(), matchRtnCodeToast());
                    }
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    /**
     * Sends the text together with the account's country code. The callback gets the raw
     * TextValidateResponse whatever its codes.
     */
    public static void validateText(Context context, String text, ResultCallback callback) {
        TextValidateRequest textValidateRequest = new TextValidateRequest();
        textValidateRequest.setText(text);
        textValidateRequest.setCountry(WeLinkAccountHelper.getInstance().getCountryCode());
        ServerRequestSender.sendRequest(textValidateRequest, new TextValidateCallback(context, callback));
    }

    /**
     * Maps the series the same way saveDraft does, with three differences in which fields are
     * sent, marked below. After success, each section flagged for calendar sync gets a calendar
     * event that lists the given members.
     */
    public static void publishDraft(final Context context, String requestType, SeriesDetailWithSectionDetailInfo seriesDetailWithSectionDetailInfo, List<CourseMemberInfoItem> members, final ResultCallback callback) {
        if (seriesDetailWithSectionDetailInfo == null) {
            AppLogs.LOG.info(TAG, "publicSeriesDraft data is null");
            return;
        }
        BaseDraftRequest publishSeriesDraftRequest = new PublishSeriesDraftRequest();
        // With requestType "draft" the id is sent even when it is 0; otherwise only a non-zero id
        // is sent.
        if ("draft".equals(requestType) || 0 != seriesDetailWithSectionDetailInfo.getId()) {
            publishSeriesDraftRequest.setId(seriesDetailWithSectionDetailInfo.getId());
        }
        publishSeriesDraftRequest.setName(seriesDetailWithSectionDetailInfo.getName());
        publishSeriesDraftRequest.setType(seriesDetailWithSectionDetailInfo.getType());
        // Org id and name are sent together and only when the org id is non-zero, whereas
        // saveDraft always sends both.
        if (seriesDetailWithSectionDetailInfo.getOrgId() != 0) {
            publishSeriesDraftRequest.setOrgId(seriesDetailWithSectionDetailInfo.getOrgId());
            publishSeriesDraftRequest.setOrgName(seriesDetailWithSectionDetailInfo.getOrgName());
        }
        publishSeriesDraftRequest.setStartTime(TimeFormatUtil2.formatUtcMillis(seriesDetailWithSectionDetailInfo.getStartTime()));
        publishSeriesDraftRequest.setEndTime(TimeFormatUtil2.formatUtcMillis(seriesDetailWithSectionDetailInfo.getEndTime()));
        publishSeriesDraftRequest.setRequestId(SafeString.replace(UUID.randomUUID().toString(), "-", ""));
        List<AudienceClassList> audienceClassLists = seriesDetailWithSectionDetailInfo.getAudienceClassList();
        List<AudienceClassList> audienceClassListsTemp = new ArrayList();
        if (!ListUtils.isListEmpty(audienceClassLists)) {
            for (AudienceClassList audienceClassList : audienceClassLists) {
                AudienceClassList audienceClassListTemp = new AudienceClassList();
                audienceClassListTemp.setClassId(audienceClassList.getClassId());
                audienceClassListTemp.setClassName(audienceClassList.getClassName());
                audienceClassListsTemp.add(audienceClassListTemp);
            }
            publishSeriesDraftRequest.setAudienceClassList(com.alibaba.fastjson.JSON.toJSONString(audienceClassListsTemp));
        }
        List<SectionDetailInfo> sectionInfoList = seriesDetailWithSectionDetailInfo.getSectionList();
        List<SectionBaseInfo> sectionBaseInfoList = new ArrayList();
        // The section list stays unset when it is empty, unlike in saveDraft.
        if (!ListUtils.isListEmpty(sectionInfoList)) {
            for (SectionInfo sectionInfo : sectionInfoList) {
                SectionBaseInfo sectionBaseInfo = new SectionBaseInfo();
                sectionBaseInfo.setStartTime(TimeFormatUtil2.formatUtcMillis(sectionInfo.getStartTime()));
                sectionBaseInfo.setEndTime(TimeFormatUtil2.formatUtcMillis(sectionInfo.getEndTime()));
                sectionBaseInfo.setName(sectionInfo.getName());
                sectionBaseInfo.setRecordPlayback(sectionInfo.isRecordPlayback());
                sectionBaseInfo.setSyncCalendar(sectionInfo.getSyncCalendar());
                sectionBaseInfoList.add(sectionBaseInfo);
            }
            publishSeriesDraftRequest.setSectionList(com.alibaba.fastjson.JSON.toJSONString(sectionBaseInfoList));
        }
        // Final local so the anonymous callback can pass the members on to syncCalendars.
        final List<CourseMemberInfoItem> list = members;
        ServerRequestSender.sendRequest(publishSeriesDraftRequest, new CourseCommonServerCallBack(context) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                AppLogs.LOG.error(CourseDraftUtils.TAG, "PublicSectionDraft doNotifyResult()! ");
                if (ActivityUtil.isContextAvailable(this.weakContext.get())) {
                    if ((responseBean instanceof PublicSeriesDraftResponse) && responseBean.getResponseCode() == 0 && responseBean.getRtnCode_() == 0) {
                        LiveDataEventBus.getChannel("REFRESH_COURSE_ACTIVITY").postValue(Boolean.valueOf(true));
                        AppLogs.LOG.error(CourseDraftUtils.TAG, "PublicSectionDraft is success!");
                        ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(), ApplicationWrapper.getInstance().getContext().getString(StringResources.course_public_sucess), 0).show();
                        // The callback gets null, and only on success.
                        if (callback != null) {
                            callback.onResult(null);
                        }
                        // Calendar entries are built from the section list in the response, whose
                        // entries supply the ids used as course ids, rather than from the list
                        // that was sent.
                        CourseDraftUtils.syncCalendars(((PublicSeriesDraftResponse) responseBean).getData().getSectionList(), list);
                    } else if (responseBean.getRtnCode_() == 1076101121) {
                        ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(), StringResources.course_limit_total, 0).show();
                        AppLogs.LOG.error(CourseDraftUtils.TAG, "PublicSectionDraft is failed，too much series");
                    } else if (responseBean.getRtnCode_() == 1076101379) {
                        if (responseBean.getRtnDesc_().contains("Time")) {
                            ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(), ApplicationWrapper.getInstance().getContext().getString(StringResources.course_public_fail_new), 0).show();
                            AppLogs.LOG.error(CourseDraftUtils.TAG, "PublicSectionDraft is failed，Time is not valid");
                        } else if (responseBean.getRtnDesc_().contains("Type")) {
                            ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(), StringResources.course_enrolment_createcourse_same, 0).show();
                            AppLogs.LOG.error(CourseDraftUtils.TAG, "COURSE_COURSE_CLASS_SAME_ERROR");
                        }
                    } else if (responseBean.getRtnCode_() == 1076101121) {
                        ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(), StringResources.course_draft_limit_total, 0).show();
                        AppLogs.LOG.error(CourseDraftUtils.TAG, "saveDraft is failed，too much series");
                    } else if (responseBean.getRtnCode_() == 1076166408) {
                        CourseDraftUtils.navigateToGroup(context);
                    } else {
                        // All remaining codes go to handleDraftError.
                        CourseDraftUtils.handleDraftError(context, responseBean.getRtnCode_(), matchRtnCodeToast());
                        AppLogs.LOG.error(CourseDraftUtils.TAG, "PublicSectionDraft is failed!");
                    }
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    /**
     * Checks the user's application status, then opens the create-course screen prefilled from the
     * draft, with trigger "draftEditCourse" and request code 16.
     */
    public static void openDraftEditor(final SeriesDetailWithSectionDetailInfo data, final SeriesDraftActivity activity) {
        ServerRequestSender.sendRequest(new GetApplicationStatusRequest(), new CourseCommonServerCallBack(activity) {
            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                if ((responseBean instanceof GetApplicationStatusResponse) && responseBean.getResponseCode() == 0 && responseBean.getRtnCode_() == 0) {
                    GetApplicationStatusResponse getApplicationStatusResponse = (GetApplicationStatusResponse) responseBean;
                    CreateCourseRequest createCourseRequest = new CreateCourseRequest();
                    CreateCourseRequest.CreateCourseRequestBuilder createCourseRequestBuilder = new CreateCourseRequest.CreateCourseRequestBuilder();
                    createCourseRequestBuilder.setTeacherEnabled(CourseOrgPermissionDialogs.isTeacherEnabled(getApplicationStatusResponse));
                    // The org is prefilled only when it has both a non-null name and a non-zero
                    // id.
                    if (data.getOrgName() != null && 0L != data.getOrgId()) {
                        createCourseRequestBuilder.setOrgId(data.getOrgId());
                        createCourseRequestBuilder.setOrgName(data.getOrgName());
                    }
                    createCourseRequestBuilder.setEndTime(data.getEndTime());
                    createCourseRequestBuilder.setStartTime(data.getStartTime());
                    createCourseRequestBuilder.setCourseName(data.getName());
                    createCourseRequestBuilder.setType(data.getType());
                    createCourseRequestBuilder.setTriggerFrom("draftEditCourse");
                    createCourseRequestBuilder.setAudienceClassList(data.getAudienceClassList());
                    createCourseRequest.setBuilder(createCourseRequestBuilder);
                    // The screen opens only if teaching is enabled or isOrgTeacherAvailable holds.
                    // Otherwise the success path ends without any message.
                    if (createCourseRequestBuilder.isTeacherEnabled() || CourseOrgPermissionDialogs.isOrgTeacherAvailable(getApplicationStatusResponse)) {
                        ActivityUtil.startActivityForResult("onlinecreatecourse.activity", activity, createCourseRequest, 16);
                    }
                } else {
                    AppLogs.LOG.error(CourseDraftUtils.getTag(), "Get application status failed!");
                    // Failed or unexpected responses are handed to
                    // CourseOrgPermissionDialogs.handleResponseError together with the activity.
                    CourseOrgPermissionDialogs.handleResponseError(activity, responseBean);
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    /**
     * Renders month and day as month, slash, day in the local time zone. Date.getMonth() is
     * zero-based, so March (2) becomes 3. Values below 10 get the formatNumber(0L) prefix, so
     * March 5 gives the prefix and "3", then "/", then the prefix and "5".
     */
    public static String formatDate(long time) {
        Date data = new Date(time);
        String monthDate = String.valueOf(data.getMonth() + 1);
        if (data.getMonth() + 1 < 10) {
            monthDate = TimeFormatUtil2.formatNumber(0L) + monthDate;
        }
        String dateDate = String.valueOf(data.getDate());
        if (data.getDate() < 10) {
            dateDate = TimeFormatUtil2.formatNumber(0L) + dateDate;
        }
        return monthDate + "/" + dateDate;
    }

    /**
     * Adds a calendar event for each section whose syncCalendar flag is 1. Other sections, and an
     * empty list, add nothing.
     */
    private static void syncCalendars(List<SectionDetailInfo> list, List<CourseMemberInfoItem> members) {
        if (!ListUtils.isListEmpty(list)) {
            for (SectionDetailInfo sectionInfo : list) {
                if (sectionInfo.getSyncCalendar() == 1) {
                    CalendarReminderUtils.addCalendarEvent(ApplicationWrapper.getInstance().getContext(), createCalendarInfo(sectionInfo, members), true);
                    AppLogs.LOG.info(getTag(), String.valueOf(sectionInfo.getId()));
                }
            }
        }
    }

    /**
     * Copies the name, start, end and id (as a string, stored as the course id) into a
     * CalenderInfo stamped with the device's default time-zone id. The member list is attached as
     * given, and null input returns null.
     */
    private static CalenderInfo createCalendarInfo(SectionDetailInfo sectionInfo, List<CourseMemberInfoItem> members) {
        if (sectionInfo == null) {
            return null;
        }
        CalenderInfo calenderInfo = new CalenderInfo();
        calenderInfo.setTopic(sectionInfo.getName());
        calenderInfo.setStartTime(sectionInfo.getStartTime());
        calenderInfo.setEndTime(sectionInfo.getEndTime());
        calenderInfo.setCourseId(String.valueOf(sectionInfo.getId()));
        calenderInfo.setTimeZone(TimeZone.getDefault().getID());
        calenderInfo.setCourseGroupMemberList(members);
        return calenderInfo;
    }
}

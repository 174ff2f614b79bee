/*
 * Sets up the online-course module when its service module initializes. It prepares shared
 * video-cache, placeholder and error-code state, then fills several global tables that map string
 * keys to classes. ComponentRegistry maps screen keys to fragment and activity classes.
 * ServerRequestSender maps server method names to response classes, and CardFactory maps each card
 * name to a view node class and a data bean class. Card click events are then bound to handlers by
 * event name, either through one CardEventRouter or straight on CardEventDispatcher, depending on
 * what the dispatcher class offers at run time. Finally it subscribes to token changes from the
 * account service.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.accountservice.api.ITokenProvider;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.foundation.ui.framework.cardkit.CardFactory;
import com.huawei.appgallery.foundation.ui.framework.dispatcher.CardEventDispatcher;
import com.huawei.appgallery.foundation.ui.framework.uikit.ComponentRegistry;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.queryvirtual.QueryVirtualResponseBean;
import com.huawei.onlinecourse.impl.edu.courselist.api.GetSchoolInfoResponse;
import com.huawei.onlinecourse.impl.edu.courselist.api.LogicClassDetailResponse;
import com.huawei.onlinecourse.impl.edu.courselist.ui.CourseListActivity;
import com.huawei.onlinecourse.impl.edu.courselist.ui.CourseOrgInfoActivity;
import com.huawei.onlinecourse.impl.edu.server.response.CreateSeriesV2Response;
import com.huawei.onlinecourse.impl.edu.server.response.DeleteSeriesV2Response;
import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfoResponse;
import com.huawei.onlinecourse.impl.edu.server.response.OrderSeriesListResponse;
import com.huawei.onlinecourse.impl.edu.server.response.QueryLogicClassListResponse;
import com.huawei.onlinecourse.impl.edu.server.response.UpdateSeriesV2Response;
import com.huawei.onlinecourse.impl.edu.subject.managersubject.activity.CourseSubjectManageActivity;
import com.huawei.onlinecourse.impl.edu.subject.selectsubject.CourseSelectSubjectActivity;
import com.huawei.onlinecourse.impl.framework.loading.CourseLoadingFragment;
import com.huawei.onlinecourse.impl.homework.bean.response.AssignmentDetailResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.ClassMemListResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.CommentDeleteResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.CourseChapterResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.CourseInfoResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.CreateCommentResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.CreateSubmissionResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.CreateTemplateResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.DeleteJobResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.DeleteTemplateResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.GetAvailableClassListResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.GetCommentResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.HandleCommentResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.HomeWorkListResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.IssueAssignmentsResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.JobsCommentResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.JobsSubmissionsResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.PolicyListResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.SubjectListResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.TaskListResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.TaskResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.TaskStaticResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.TeacherJobUpdateResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.TemplateDetailResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.UpdateSubmissionResponse;
import com.huawei.onlinecourse.impl.homework.bean.response.UpdateTemplateResponse;
import com.huawei.onlinecourse.impl.liveservice.view.activity.LiveRoomActivity;
import com.huawei.onlinecourse.impl.liveservice.view.fragment.CourseStudentFragment;
import com.huawei.onlinecourse.impl.liveservice.view.fragment.CourseTeacherFragment;
import com.huawei.onlinecourse.impl.service.approvalcriteria.card.ApprovalCriteriaListCardBean;
import com.huawei.onlinecourse.impl.service.approvalcriteria.card.ApprovalCriteriaListNode;
import com.huawei.onlinecourse.impl.service.assignmentstatus.card.AssignmentStatusCardBean;
import com.huawei.onlinecourse.impl.service.assignmentstatus.card.AssignmentStatusNode;
import com.huawei.onlinecourse.impl.service.certificate.CertificatesManageActivity;
import com.huawei.onlinecourse.impl.service.certificate.CertificatesManageFragment;
import com.huawei.onlinecourse.impl.service.certificate.client.GetCertificateTypesResponse;
import com.huawei.onlinecourse.impl.service.classcoursedetail.CourseClassCourseDetailFragment;
import com.huawei.onlinecourse.impl.service.classcoursedetail.CourseLiveCourseDetailHiddenCardBean;
import com.huawei.onlinecourse.impl.service.classcoursedetail.CourseLiveCourseDetailLearnCardBean;
import com.huawei.onlinecourse.impl.service.classcoursedetail.CourseSectionDetailListener;
import com.huawei.onlinecourse.impl.service.classcoursedetail.CourseTwoLineTitleTextCardBean;
import com.huawei.onlinecourse.impl.service.classcoursedetail.CourseTwoLineTitleTextNode;
import com.huawei.onlinecourse.impl.service.classcoursedetail.EmptyCourseCardNode;
import com.huawei.onlinecourse.impl.service.classcoursedetail.EmptyCourseNode;
import com.huawei.onlinecourse.impl.service.classcoursedetail.titlecard.SimpleTitleCardBean;
import com.huawei.onlinecourse.impl.service.classcoursedetail.titlecard.SimpleTitleNode;
import com.huawei.onlinecourse.impl.service.classcoursereport.CourseClassCourseReportActivity;
import com.huawei.onlinecourse.impl.service.classcoursereport.GetUserComplainStatusResponse;
import com.huawei.onlinecourse.impl.service.classdetail.CourseClassDetailActivity;
import com.huawei.onlinecourse.impl.service.classdetail.CourseClassDetailFragment;
import com.huawei.onlinecourse.impl.service.classdetail.ClassDetailCardClickHandler;
import com.huawei.onlinecourse.impl.service.classdetail.card.classdetailhiddencard.ClassDetailHiddenCardBean;
import com.huawei.onlinecourse.impl.service.classdetail.card.classschedulecard.ScheduleFilterHeaderCardBean;
import com.huawei.onlinecourse.impl.service.classdetail.card.classschedulecard.ScheduleFilterHeaderNode;
import com.huawei.onlinecourse.impl.service.classdetail.card.courselistcard.CourseLiveCourseListCardBean;
import com.huawei.onlinecourse.impl.service.classdetail.card.courselistcard.CourseLiveCourseListNode;
import com.huawei.onlinecourse.impl.service.classmembermgmt.CourseClassMemberMgmtActivity;
import com.huawei.onlinecourse.impl.service.classmgmt.ClassManagerFromSearchFragment;
import com.huawei.onlinecourse.impl.service.classmgmt.ClassMgmtFromSearchActivity;
import com.huawei.onlinecourse.impl.service.classmgmt.CourseClassManagerFragment;
import com.huawei.onlinecourse.impl.service.classmgmt.CourseClassMgmtActivity;
import com.huawei.onlinecourse.impl.service.classteachermgmt.client.CourseGetClassTeacherListResponse;
import com.huawei.onlinecourse.impl.service.classteachermgmt.ui.CourseClassTeacherMgmtActivity;
import com.huawei.onlinecourse.impl.service.classteachermgmt.ui.CourseClassTeacherMgmtFragment;
import com.huawei.onlinecourse.impl.service.client.ApplyForJoinGrpResponse;
import com.huawei.onlinecourse.impl.service.client.CourseCreateClassResponse;
import com.huawei.onlinecourse.impl.service.client.CourseGetClassDataResponse;
import com.huawei.onlinecourse.impl.service.client.CourseGetClassDetailResponse;
import com.huawei.onlinecourse.impl.service.client.CourseGetClassMemberResponse;
import com.huawei.onlinecourse.impl.service.client.CourseGetGroupInfoResponse;
import com.huawei.onlinecourse.impl.service.client.CourseModifyMbNickNameResponse;
import com.huawei.onlinecourse.impl.service.client.CourseTranseGroupResponse;
import com.huawei.onlinecourse.impl.service.client.CourseUpdateClassResponse;
import com.huawei.onlinecourse.impl.service.client.GetClassIdResponse;
import com.huawei.onlinecourse.impl.service.client.GetContactDigestResponse;
import com.huawei.onlinecourse.impl.service.client.GetTrialDayResponse;
import com.huawei.onlinecourse.impl.service.client.SearchClassResponse;
import com.huawei.onlinecourse.impl.service.common.api.TextValidateResponse;
import com.huawei.onlinecourse.impl.service.createclass.CourseCreateClassActivity;
import com.huawei.onlinecourse.impl.service.createcourse.CourseCreateAndEditCourseActivity;
import com.huawei.onlinecourse.impl.service.createcourse.CourseCreateAndEditCourseFragment;
import com.huawei.onlinecourse.impl.service.createcourse.CourseCreateResultActivity;
import com.huawei.onlinecourse.impl.service.createcourse.TeacherSettleInResultActivity;
import com.huawei.onlinecourse.impl.service.createcourse.TeacherSignAgreementActivity;
import com.huawei.onlinecourse.impl.service.createcourse.TeacherUnSettleInActivity;
import com.huawei.onlinecourse.impl.service.createcourse.bean.CourseGetCourseDetailResponse;
import com.huawei.onlinecourse.impl.service.createcourse.bean.GetRealnameStatusResponseBean;
import com.huawei.onlinecourse.impl.service.createcourse.bean.GetSignStatusResponseBean;
import com.huawei.onlinecourse.impl.service.createcourse.client.CourseCreateSeriesResponse;
import com.huawei.onlinecourse.impl.service.createcourse.client.CourseGetClassListResponse;
import com.huawei.onlinecourse.impl.service.createcourse.client.CourseGetSeriesDetailResponse;
import com.huawei.onlinecourse.impl.service.createcourse.client.CourseUpdateSeriesResponse;
import com.huawei.onlinecourse.impl.service.createcourse.client.DeleteSeriesResponse;
import com.huawei.onlinecourse.impl.service.createcourse.listener.CourseCreateCourseActivityListener;
import com.huawei.onlinecourse.impl.service.createcourse.response.CommonConfigResponse;
import com.huawei.onlinecourse.impl.service.emptycard.EmptyDataCardBean;
import com.huawei.onlinecourse.impl.service.emptycard.EmptyDataCardNode;
import com.huawei.onlinecourse.impl.service.endcourse.model.response.DeleteLogicClassResponse;
import com.huawei.onlinecourse.impl.service.entrance.bean.EnterCourseResponse;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusResponse;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetSeriesByDisplayIdResponse;
import com.huawei.onlinecourse.impl.service.entrance.bean.IsTeacherApplicableResponse;
import com.huawei.onlinecourse.impl.service.entrance.bean.JoinCourseResponse;
import com.huawei.onlinecourse.impl.service.entrance.bean.QuerySeriesListResponse;
import com.huawei.onlinecourse.impl.service.entrance.bean.StartCourseResponse;
import com.huawei.onlinecourse.impl.service.entrance.card.iconwithtwolinetextcard.IconWithTwoLineTextCardBean;
import com.huawei.onlinecourse.impl.service.entrance.card.iconwithtwolinetextcard.IconWithTwoLineTextNode;
import com.huawei.onlinecourse.impl.service.entrance.card.teacherapplicationcard.TeacherApplicationNode;
import com.huawei.onlinecourse.impl.service.entrance.livecourselistcard.filtercard.FilterHeaderCardBean;
import com.huawei.onlinecourse.impl.service.entrance.livecourselistcard.filtercard.FilterHeaderNode;
import com.huawei.onlinecourse.impl.service.entrance.livecourselistcard.listcard.LiveCourseListCardBean;
import com.huawei.onlinecourse.impl.service.entrance.livecourselistcard.listcard.LiveCourseListNode;
import com.huawei.onlinecourse.impl.service.homepage.OnlineCourseHomePageActivity;
import com.huawei.onlinecourse.impl.service.homework.card.AssignmentListCardBean;
import com.huawei.onlinecourse.impl.service.homework.card.AssignmentListNode;
import com.huawei.onlinecourse.impl.service.liveroom.CourseLiveRoomActivity;
import com.huawei.onlinecourse.impl.service.liveroom.PlayBackActivity;
import com.huawei.onlinecourse.impl.service.liveroom.bean.GetCallRollUserListResponse;
import com.huawei.onlinecourse.impl.service.liveroom.bean.GetLastCallRollResponse;
import com.huawei.onlinecourse.impl.service.liveroom.bean.GetPlaybackInfoResponse;
import com.huawei.onlinecourse.impl.service.liveroom.bean.StartCallRollResponse;
import com.huawei.onlinecourse.impl.service.liveroom.bean.UploadFileResponse;
import com.huawei.onlinecourse.impl.service.liveroom.summary.LiveRoomSignDetailActivity;
import com.huawei.onlinecourse.impl.service.liveroom.summary.LiveRoomSummaryActivity;
import com.huawei.onlinecourse.impl.service.liveroom.summary.LiveRoomSummaryFragment;
import com.huawei.onlinecourse.impl.service.liveroom.summary.LiveRoomSummaryListFragment;
import com.huawei.onlinecourse.impl.service.liveroom.summary.LiveRoomViewersDetailActivity;
import com.huawei.onlinecourse.impl.service.liveroom.summary.card.CourseSingleLineTitleTextCardBean;
import com.huawei.onlinecourse.impl.service.liveroom.summary.card.CourseSingleLineTitleTextNode;
import com.huawei.onlinecourse.impl.service.liveroom.summary.card.LiveRoomSummaryCardListener;
import com.huawei.onlinecourse.impl.service.liveroom.summary.client.LiveGetCourseLiveRecordResponse;
import com.huawei.onlinecourse.impl.service.liveroom.summary.client.LiveGetCourseRecordResponse;
import com.huawei.onlinecourse.impl.service.liveroom.summary.client.LiveGetCourseSigninDetailResponse;
import com.huawei.onlinecourse.impl.service.liveroom.summary.client.LiveGetCourseSigninListResponse;
import com.huawei.onlinecourse.impl.service.search.CourseOrClassSearchActivity;
import com.huawei.onlinecourse.impl.service.section.CourseSectionDetailActivity;
import com.huawei.onlinecourse.impl.service.section.CreateOrEditSectionV2Activity;
import com.huawei.onlinecourse.impl.service.section.SeriesDraftActivity;
import com.huawei.onlinecourse.impl.service.section.SeriesDraftFragment;
import com.huawei.onlinecourse.impl.service.section.api.CreateSectionResponse;
import com.huawei.onlinecourse.impl.service.section.api.DeleteSectionResponse;
import com.huawei.onlinecourse.impl.service.section.api.DeleteSeriesDraftResponse;
import com.huawei.onlinecourse.impl.service.section.api.EnterSectionResponse;
import com.huawei.onlinecourse.impl.service.section.api.GetSectionDraftDetailResponse;
import com.huawei.onlinecourse.impl.service.section.api.GetSectionPlaybackInfoResponse;
import com.huawei.onlinecourse.impl.service.section.api.GetUserClassMemberInfoBySectionIdResponse;
import com.huawei.onlinecourse.impl.service.section.api.JoinSectionResponse;
import com.huawei.onlinecourse.impl.service.section.api.PublicSeriesDraftResponse;
import com.huawei.onlinecourse.impl.service.section.api.SaveSectionDraftResponse;
import com.huawei.onlinecourse.impl.service.section.api.SectionDetailResponse;
import com.huawei.onlinecourse.impl.service.section.api.UpdateSectionResponse;
import com.huawei.onlinecourse.impl.service.section.card.CourseCommonCollapseCardBean;
import com.huawei.onlinecourse.impl.service.section.card.CourseCommonCollapseNode;
import com.huawei.onlinecourse.impl.service.section.fragment.CourseSectionDetailFragment;
import com.huawei.onlinecourse.impl.service.section.fragment.CourseSectionDetailInnerFragment;
import com.huawei.onlinecourse.impl.service.series.CourseSeriesDetailActivity;
import com.huawei.onlinecourse.impl.service.series.card.CourseIntroductionCardBean;
import com.huawei.onlinecourse.impl.service.series.card.CourseIntroductionNode;
import com.huawei.onlinecourse.impl.service.series.card.CourseSectionItemCardBean;
import com.huawei.onlinecourse.impl.service.series.card.CourseSectionItemNode;
import com.huawei.onlinecourse.impl.service.sns.addfriendbots.AddFriendBotsrResponse;
import com.huawei.onlinecourse.impl.service.sns.agreetojoingroup.AgreeToJoinGroupResponse;
import com.huawei.onlinecourse.impl.service.sns.agreetojoingroup.ApproveGrpApplyResponse;
import com.huawei.onlinecourse.impl.service.sns.classinvitecard.ClassInviteCardBean;
import com.huawei.onlinecourse.impl.service.sns.classinvitecard.ClassInviteNode;
import com.huawei.onlinecourse.impl.service.sns.classinviteui.ClassInviteActivity;
import com.huawei.onlinecourse.impl.service.sns.delgrpmember.DelGrpMemberResponse;
import com.huawei.onlinecourse.impl.service.sns.delgrpnotifylist.DelGrpNotifyListResponse;
import com.huawei.onlinecourse.impl.service.sns.finduserv2.FindUserV2Response;
import com.huawei.onlinecourse.impl.service.sns.getfriendbots.GetFriendBotsrResponse;
import com.huawei.onlinecourse.impl.service.sns.getgrpnotifylist.GetGrpNotifyListResponse;
import com.huawei.onlinecourse.impl.service.sns.invitetojoingrp.InviteToJoinGrpResponse;
import com.huawei.onlinecourse.impl.service.sns.loginsns.LoginSNSResponse;
import com.huawei.onlinecourse.impl.service.sns.matchcontacts.MatchContactsResponse;
import com.huawei.onlinecourse.impl.service.templatelist.card.TemplateListCardBean;
import com.huawei.onlinecourse.impl.service.templatelist.card.TemplateListNode;
import com.huawei.onlinecourse.impl.service.tipscard.TipsCardBean;
import com.huawei.onlinecourse.impl.service.tipscard.TipsCardNode;
import com.huawei.onlinecourse.impl.service.ui.ClassAddMembersActivity;
import com.huawei.onlinecourse.impl.service.ui.ClassAddMembersByContactActivity;
import com.huawei.onlinecourse.impl.service.ui.CourseInviteHwAccountActivity;
import com.huawei.onlinecourse.impl.service.ui.CourseSearchResultActivity;
import com.huawei.onlinecourse.impl.support.util.imagecache.ImagePlaceholders;

/**
 * Has no fields of its own. Its only member is the onInitialize override, and all the state it
 * sets lives in the static registries it calls into.
 */
public class CourseModuleInitializer extends ServiceModule {

    /**
     * Runs one fixed sequence of registrations and returns nothing. Cache, placeholder, error-code
     * and HTTP-client setup comes first, then the screen, response and card tables, then the event
     * routes. The token listener is added last, after every event route in this method already
     * exists.
     */
    @Override
    protected void onInitialize() {
        // Marks the start of module setup in the log under the "CourseTag" tag. Nothing later
        // depends on this line.
        AppLogs.LOG.info("CourseTag", "CourseDefine initialize");
        // Video cache setup runs before any screen key is registered below, so it comes ahead of
        // every registration this method makes.
        CommonUtil2.initVideoCache();
        ImagePlaceholders.registerPlaceholders(null);

        // Error-code mapping is registered ahead of the request tables, before any response class
        // for this module is associated with a method name.
        CourseErrorCodeMapper.registerErrorCodes();
        // Binds the "server.sns" key in the client factory to the client that getInterceptedClient
        // returns at this point in setup.
        HttpClientFactory2.putClient("server.sns", HttpClientFactory2.getInterceptedClient());

        // Fragment keys: each string names a fragment class that ComponentRegistry can resolve by
        // that key. These keys are separate from the activity keys below. For example,
        // "class.manage.fragment" is a fragment while "class.manage.activity" is the activity
        // registered further down.
        ComponentRegistry.registerFragment("classdetail.fragment", CourseClassDetailFragment.class);
        ComponentRegistry.registerFragment("course.loading", CourseLoadingFragment.class);
        // The class-management screen has two fragment keys: a plain one, and
        // "class.manage.from.find.fragment" for entry from search. They parallel the two activity
        // keys "class.manage.activity" and "class.manage.fromsearch.activity" registered below.
        ComponentRegistry.registerFragment("class.manage.fragment", CourseClassManagerFragment.class);
        ComponentRegistry.registerFragment("class.manage.from.find.fragment", ClassManagerFromSearchFragment.class);
        ComponentRegistry.registerFragment("series.draft.fragment", SeriesDraftFragment.class);
        // The class course detail fragment comes from the classcoursedetail package. Its cards,
        // "livecoursedetailhiddencard" and "livecoursedetaillearncard", are registered in the card
        // blocks below.
        ComponentRegistry.registerFragment("class.course.detail.fragment", CourseClassCourseDetailFragment.class);
        // Teacher and student views of a live course are two separate fragment keys, both backed
        // by classes from the liveservice package.
        ComponentRegistry.registerFragment("course.teacher.fragment", CourseTeacherFragment.class);
        ComponentRegistry.registerFragment("course.student.fragment", CourseStudentFragment.class);
        // The create-course fragment key carries the "onlinecourse." prefix, unlike its
        // neighbours. Its activity counterpart is registered below as
        // "onlinecreatecourse.activity".
        ComponentRegistry.registerFragment("onlinecourse.create.course.fragment", CourseCreateAndEditCourseFragment.class);
        ComponentRegistry.registerFragment("course.class.teacher.manage.fragment", CourseClassTeacherMgmtFragment.class);
        ComponentRegistry.registerFragment("course.certificates.manage.fragment", CertificatesManageFragment.class);
        // Two summary fragments from the liveroom summary package: the summary itself and its list
        // form, under distinct keys.
        ComponentRegistry.registerFragment("course.end.summary.fragment", LiveRoomSummaryFragment.class);
        ComponentRegistry.registerFragment("course.end.summary.list.fragment", LiveRoomSummaryListFragment.class);
        // Section detail is split into an outer and an inner fragment, each with its own key, so
        // each can be resolved on its own.
        ComponentRegistry.registerFragment("course.section.detail.fragment", CourseSectionDetailFragment.class);
        ComponentRegistry.registerFragment("course.section.detail.inner.fragment", CourseSectionDetailInnerFragment.class);

        // Activity keys map to activity classes. Key styles are mixed: dotted
        // ("class.manage.activity"), underscored ("liveroom_summary.activity") and bare words
        // ("classdetail", "createclass"), so a lookup must use the exact string written here.
        // "classdetail" is also used below as a card event name, which belongs to a separate
        // registry.
        ComponentRegistry.registerActivity("classdetail", CourseClassDetailActivity.class);
        // "live.entrance.activity" resolves to OnlineCourseHomePageActivity. The key names an
        // entrance, while the class names a home page.
        ComponentRegistry.registerActivity("live.entrance.activity", OnlineCourseHomePageActivity.class);
        ComponentRegistry.registerActivity("class.invite.activity", ClassInviteActivity.class);
        // Members can be added in two ways, each with its own activity key: plainly, or from the
        // contact book.
        ComponentRegistry.registerActivity("add_members.activity", ClassAddMembersActivity.class);
        ComponentRegistry.registerActivity("add_members_by_contact_book.activity", ClassAddMembersByContactActivity.class);
        // Three live-room summary screens are keyed here: the summary, the sign-in detail and the
        // viewers detail. All three come from the liveroom summary package.
        ComponentRegistry.registerActivity("liveroom_summary.activity", LiveRoomSummaryActivity.class);
        ComponentRegistry.registerActivity("liveroom_sign_in.activity", LiveRoomSignDetailActivity.class);
        ComponentRegistry.registerActivity("liveroom_viewers.activity", LiveRoomViewersDetailActivity.class);
        // The create-course activity, followed by the teacher settle-in screens (not settled in,
        // settle-in result, agreement signing) and certificate management.
        ComponentRegistry.registerActivity("onlinecreatecourse.activity", CourseCreateAndEditCourseActivity.class);
        ComponentRegistry.registerActivity("unsettle.activity", TeacherUnSettleInActivity.class);
        ComponentRegistry.registerActivity("settle_in_result.activity", TeacherSettleInResultActivity.class);
        ComponentRegistry.registerActivity("sign_agreement.activity", TeacherSignAgreementActivity.class);
        ComponentRegistry.registerActivity("certificates_manage.activity", CertificatesManageActivity.class);
        // Two live-room activities sit under different keys. "corse_liveroom.activity" maps to
        // CourseLiveRoomActivity from the service package, and "liveroom.activity" maps to
        // LiveRoomActivity from the liveservice package. Callers must use each key exactly as
        // written.
        ComponentRegistry.registerActivity("corse_liveroom.activity", CourseLiveRoomActivity.class);
        ComponentRegistry.registerActivity("liveroom.activity", LiveRoomActivity.class);
        // Class creation is keyed as the bare word "createclass". The matching card event name
        // below is "createClass", a different string in a different registry.
        ComponentRegistry.registerActivity("createclass", CourseCreateClassActivity.class);
        ComponentRegistry.registerActivity("class.manage.activity", CourseClassMgmtActivity.class);
        // The from-search manage activity pairs with the "class.manage.from.find.fragment"
        // fragment key registered above.
        ComponentRegistry.registerActivity("class.manage.fromsearch.activity", ClassMgmtFromSearchActivity.class);
        ComponentRegistry.registerActivity("class.member.manage.activity", CourseClassMemberMgmtActivity.class);
        // Subject selection and subject management are separate activities from the subject
        // packages, each with its own key.
        ComponentRegistry.registerActivity("course.select.subject.activity", CourseSelectSubjectActivity.class);
        ComponentRegistry.registerActivity("course.subject.manage.activity", CourseSubjectManageActivity.class);
        ComponentRegistry.registerActivity("playback.activity", PlayBackActivity.class);
        // Inviting a member by account uses two activity keys: a search entry screen and a search
        // result screen.
        ComponentRegistry.registerActivity("class.member.invite.search.entry.activity", CourseInviteHwAccountActivity.class);
        ComponentRegistry.registerActivity("class.member.invite.search.result.activity", CourseSearchResultActivity.class);
        // The class teacher management activity pairs with the
        // "course.class.teacher.manage.fragment" key registered above.
        ComponentRegistry.registerActivity("class.teacher.manager.activity", CourseClassTeacherMgmtActivity.class);
        ComponentRegistry.registerActivity("class.course.report.activity", CourseClassCourseReportActivity.class);
        ComponentRegistry.registerActivity("class.course.search.activity", CourseOrClassSearchActivity.class);
        // The series draft activity pairs with "series.draft.fragment". Creating or editing a
        // single section is a separate V2 activity.
        ComponentRegistry.registerActivity("class.course.create.draft.activity", SeriesDraftActivity.class);
        ComponentRegistry.registerActivity("online.create.or.edit.section.activity", CreateOrEditSectionV2Activity.class);
        // The course creation result, series detail and section detail screens are keyed here. The
        // section detail activity pairs with the two section detail fragment keys above.
        ComponentRegistry.registerActivity("course.create.result.activity", CourseCreateResultActivity.class);
        ComponentRegistry.registerActivity("course.series.detail.activity", CourseSeriesDetailActivity.class);
        ComponentRegistry.registerActivity("course.section.detail.activity", CourseSectionDetailActivity.class);
        // "course.logic.detail.activity" resolves to CourseListActivity, so the key and the class
        // do not share a stem. Go by this mapping when tracing which screen a key opens.
        ComponentRegistry.registerActivity("course.logic.detail.activity", CourseListActivity.class);
        ComponentRegistry.registerActivity("course.org.info.activity", CourseOrgInfoActivity.class);

        // Response table: each call associates a server method name with a response class.
        // "client.ecocs." and "client.ecums." names sit beside plain "client." names in this first
        // group. Methods registered with BaseResponseBean, such as createTeacherApplication and
        // signAgreement, get the base response class and no subclass of their own.
        ServerRequestSender.registerClass("client.modifyMbNcikName", CourseModifyMbNickNameResponse.class);
        ServerRequestSender.registerClass("client.ecums.getContactDigest", GetContactDigestResponse.class);
        ServerRequestSender.registerClass("client.ecocs.createSeries", CourseCreateSeriesResponse.class);
        ServerRequestSender.registerClass("client.ecocs.updateSeries", CourseUpdateSeriesResponse.class);
        ServerRequestSender.registerClass("client.ecocs.getSeriesDetail", CourseGetSeriesDetailResponse.class);
        ServerRequestSender.registerClass("client.ecocs.deleteSeries", DeleteSeriesResponse.class);
        // createTeacherApplication uses the base response class, while the related
        // getTeacherStatus, getCertificateTypes and isTeacherApplicable methods each have
        // dedicated classes.
        ServerRequestSender.registerClass("client.ecocs.createTeacherApplication", BaseResponseBean.class);
        ServerRequestSender.registerClass("client.ecocs.getCertificateTypes", GetCertificateTypesResponse.class);
        ServerRequestSender.registerClass("client.ecums.getSignStatus", GetSignStatusResponseBean.class);
        ServerRequestSender.registerClass("client.ecums.signAgreement", BaseResponseBean.class);
        ServerRequestSender.registerClass("client.ecocs.getClassList", CourseGetClassListResponse.class);
        ServerRequestSender.registerClass("client.ecocs.getClassMemberListV2", CourseGetClassMemberResponse.class);
        ServerRequestSender.registerClass("client.ecums.getRealnameStatus", GetRealnameStatusResponseBean.class);
        ServerRequestSender.registerClass("client.ecocs.getPlaybackInfo", GetPlaybackInfoResponse.class);
        ServerRequestSender.registerClass("client.ecocs.getTeacherStatus", GetApplicationStatusResponse.class);
        // getGroupInfo is a plain "client." name inside a block of "client.ecocs." class methods.
        // The prefix is part of the key and must match exactly.
        ServerRequestSender.registerClass("client.getGroupInfo", CourseGetGroupInfoResponse.class);
        ServerRequestSender.registerClass("client.ecocs.createClass", CourseCreateClassResponse.class);
        ServerRequestSender.registerClass("client.ecocs.updateClass", CourseUpdateClassResponse.class);
        ServerRequestSender.registerClass("client.ecocs.getUserClassDetail", CourseGetClassDetailResponse.class);
        ServerRequestSender.registerClass("client.ecocs.searchClass", SearchClassResponse.class);
        ServerRequestSender.registerClass("client.ecocs.startCourse", StartCourseResponse.class);

        // Group, friend-bot, notification, user-search, SNS login and contact-matching methods,
        // all under the bare "client." prefix. Each has its own response class, mostly from the
        // sns packages. applyForJoinGrp comes from the service client package.
        ServerRequestSender.registerClass("client.agreeToJoinGrp", AgreeToJoinGroupResponse.class);
        ServerRequestSender.registerClass("client.approveGrpApply", ApproveGrpApplyResponse.class);
        ServerRequestSender.registerClass("client.addFriendBots", AddFriendBotsrResponse.class);
        ServerRequestSender.registerClass("client.getFriendBots", GetFriendBotsrResponse.class);
        ServerRequestSender.registerClass("client.delGrpMember", DelGrpMemberResponse.class);
        ServerRequestSender.registerClass("client.delGrpNotifyList", DelGrpNotifyListResponse.class);
        ServerRequestSender.registerClass("client.findUserV2", FindUserV2Response.class);
        ServerRequestSender.registerClass("client.getGrpNotifyList", GetGrpNotifyListResponse.class);
        ServerRequestSender.registerClass("client.inviteToJoinGrp", InviteToJoinGrpResponse.class);
        ServerRequestSender.registerClass("client.applyForJoinGrp", ApplyForJoinGrpResponse.class);
        ServerRequestSender.registerClass("client.loginSNS", LoginSNSResponse.class);
        ServerRequestSender.registerClass("client.matchContacts", MatchContactsResponse.class);

        // Course, class and teacher-list methods. Six of them (updateCourse, dismissClass,
        // deleteCourse, delClassMember, updateClassTeacherList, quitClass) use BaseResponseBean,
        // so no extra response fields are registered for them.
        ServerRequestSender.registerClass("client.ecocs.getCourseDetail", CourseGetCourseDetailResponse.class);
        ServerRequestSender.registerClass("client.ecocs.updateCourse", BaseResponseBean.class);
        ServerRequestSender.registerClass("client.ecocs.getClassId", GetClassIdResponse.class);
        ServerRequestSender.registerClass("client.ecocs.dismissClass", BaseResponseBean.class);
        ServerRequestSender.registerClass("client.ecocs.isTeacherApplicable", IsTeacherApplicableResponse.class);
        ServerRequestSender.registerClass("client.ecocs.deleteCourse", BaseResponseBean.class);
        ServerRequestSender.registerClass("client.ecocs.delClassMember", BaseResponseBean.class);
        ServerRequestSender.registerClass("client.ecocs.getClassTeacherList", CourseGetClassTeacherListResponse.class);
        ServerRequestSender.registerClass("client.ecocs.updateClassTeacherList", BaseResponseBean.class);
        ServerRequestSender.registerClass("client.ecocs.quitClass", BaseResponseBean.class);
        ServerRequestSender.registerClass("client.ecocs.getClassData", CourseGetClassDataResponse.class);
        ServerRequestSender.registerClass("client.ecocs.getCommonConfig", CommonConfigResponse.class);
        // getCommonConfig and getUserComplainStatus each have a dedicated response class. The
        // complain status class comes from the classcoursereport package, alongside the course
        // report activity.
        ServerRequestSender.registerClass("client.ecocs.getUserComplainStatus", GetUserComplainStatusResponse.class);

        // Roll-call methods. Starting a roll call, reading the last one and listing its users have
        // dedicated response classes. Stopping and responding use BaseResponseBean.
        ServerRequestSender.registerClass("client.ecocs.startCallRoll", StartCallRollResponse.class);
        ServerRequestSender.registerClass("client.ecocs.stopCallRoll", BaseResponseBean.class);
        ServerRequestSender.registerClass("client.ecocs.getLastCallRoll", GetLastCallRollResponse.class);
        ServerRequestSender.registerClass("client.ecocs.getCallRollUserList", GetCallRollUserListResponse.class);
        ServerRequestSender.registerClass("client.ecocs.respondCallRoll", BaseResponseBean.class);

        // Course entry and join, plus per-section live record, record and sign-in data.
        // getImageList is the one method here mapped to QueryVirtualResponseBean from the server
        // request kit rather than to a course class.
        ServerRequestSender.registerClass("client.ecocs.enterCourse", EnterCourseResponse.class);
        ServerRequestSender.registerClass("client.ecocs.joinCourse", JoinCourseResponse.class);
        ServerRequestSender.registerClass("client.ecocs.getSectionLiveRecord", LiveGetCourseLiveRecordResponse.class);
        ServerRequestSender.registerClass("client.ecocs.getSectionRecord", LiveGetCourseRecordResponse.class);
        ServerRequestSender.registerClass("client.ecocs.getSectionSignInDetail", LiveGetCourseSigninDetailResponse.class);
        ServerRequestSender.registerClass("client.ecocs.getSectionSignInList", LiveGetCourseSigninListResponse.class);
        ServerRequestSender.registerClass("client.getImageList", QueryVirtualResponseBean.class);

        // Section methods, several with a V2 suffix in the method name. The suffix is part of the
        // key, so deleteSectionV2 and a plain deleteSection are different strings.
        ServerRequestSender.registerClass("client.ecocs.createSection", CreateSectionResponse.class);
        ServerRequestSender.registerClass("client.ecocs.deleteSectionV2", DeleteSectionResponse.class);
        // getSectionInfo and getSectionInfoV2 both map to SectionDetailResponse, so either method
        // name yields the same response class.
        ServerRequestSender.registerClass("client.ecocs.getSectionInfo", SectionDetailResponse.class);
        ServerRequestSender.registerClass("client.ecocs.getSectionInfoV2", SectionDetailResponse.class);
        ServerRequestSender.registerClass("client.ecocs.updateSectionV2", UpdateSectionResponse.class);
        ServerRequestSender.registerClass("client.ecocs.enterSectionV2", EnterSectionResponse.class);
        ServerRequestSender.registerClass("client.ecocs.getSectionPlaybackInfo", GetSectionPlaybackInfoResponse.class);
        ServerRequestSender.registerClass("client.ecocs.joinSectionV2", JoinSectionResponse.class);
        ServerRequestSender.registerClass("client.ecocs.getSeriesByDisplayId", GetSeriesByDisplayIdResponse.class);
        ServerRequestSender.registerClass("client.ecocs.querySeriesList", QuerySeriesListResponse.class);
        // Series draft methods (save, get detail, delete, publish). saveSeriesDraft maps to
        // SaveSectionDraftResponse and getSeriesDraftDetail to GetSectionDraftDetailResponse. The
        // method names say series while the class names say section, so go by this table.
        ServerRequestSender.registerClass("client.ecocs.saveSeriesDraft", SaveSectionDraftResponse.class);
        // File upload and text validation are plain "client." methods shared beyond course data.
        // Their classes come from the liveroom bean and common api packages.
        ServerRequestSender.registerClass("client.publicFileUpload", UploadFileResponse.class);
        ServerRequestSender.registerClass("client.ecocs.getSeriesDraftDetail", GetSectionDraftDetailResponse.class);
        ServerRequestSender.registerClass("client.ecocs.deleteSeriesDraft", DeleteSeriesDraftResponse.class);
        ServerRequestSender.registerClass("client.ecocs.publishSeriesDraft", PublicSeriesDraftResponse.class);
        ServerRequestSender.registerClass("client.textValidate", TextValidateResponse.class);
        // Trial days and school info close the course-service part of the table. The homework
        // methods start at the next line.
        ServerRequestSender.registerClass("client.ecocs.getTrialDays", GetTrialDayResponse.class);
        ServerRequestSender.registerClass("client.getSchoolInfo", GetSchoolInfoResponse.class);
        ServerRequestSender.registerClass("client.instanceList", HomeWorkListResponse.class);
        // Homework methods under the bare "client." prefix: instance, template, submission,
        // comment, task, subject and class-member calls. Their response classes come from the
        // homework response package.
        ServerRequestSender.registerClass("client.policyList", PolicyListResponse.class);
        ServerRequestSender.registerClass("client.instanceList", HomeWorkListResponse.class);
        ServerRequestSender.registerClass("client.templateCreate", CreateTemplateResponse.class);
        ServerRequestSender.registerClass("client.instanceCreate", IssueAssignmentsResponse.class);
        ServerRequestSender.registerClass("client.getAvailableSubjectList", SubjectListResponse.class);
        ServerRequestSender.registerClass("client.courseList", CourseInfoResponse.class);
        ServerRequestSender.registerClass("client.courseDetail", CourseChapterResponse.class);
        ServerRequestSender.registerClass("client.getAvailableClassList", GetAvailableClassListResponse.class);
        // "client.getClassMemberList" maps to ClassMemListResponse. It is a different key from
        // "client.ecocs.getClassMemberListV2" above, which maps to CourseGetClassMemberResponse.
        ServerRequestSender.registerClass("client.getClassMemberList", ClassMemListResponse.class);
        ServerRequestSender.registerClass("client.taskList", TaskListResponse.class);
        ServerRequestSender.registerClass("client.getTask", TaskResponse.class);
        ServerRequestSender.registerClass("client.getTaskStatistics", TaskStaticResponse.class);
        ServerRequestSender.registerClass("client.templateDelete", DeleteTemplateResponse.class);
        ServerRequestSender.registerClass("client.instanceDelete", DeleteJobResponse.class);
        ServerRequestSender.registerClass("client.submissionsCreate", CreateSubmissionResponse.class);
        ServerRequestSender.registerClass("client.templateDetail", TemplateDetailResponse.class);
        ServerRequestSender.registerClass("client.submissionsUpdate", UpdateSubmissionResponse.class);
        // Job comments use commentCreate and commentDelete here, with commentList registered
        // further down. Simple remarks below are a separate set of method names.
        ServerRequestSender.registerClass("client.commentCreate", CreateCommentResponse.class);
        ServerRequestSender.registerClass("client.commentDelete", CommentDeleteResponse.class);
        ServerRequestSender.registerClass("client.instanceUpdate", TeacherJobUpdateResponse.class);
        // The three write operations on simple remarks (create, delete, update) share
        // HandleCommentResponse, while listing uses GetCommentResponse.
        ServerRequestSender.registerClass("client.listSimpleRemark", GetCommentResponse.class);
        ServerRequestSender.registerClass("client.createSimpleRemark", HandleCommentResponse.class);
        ServerRequestSender.registerClass("client.deleteSimpleRemark", HandleCommentResponse.class);
        ServerRequestSender.registerClass("client.updateSimpleRemark", HandleCommentResponse.class);

        // Second-generation series methods and logical-class methods. transferLogicClass reuses
        // CourseTranseGroupResponse from the service client package. updateLogicClass maps to
        // LogicDetailInfoResponse rather than to a class named for an update.
        ServerRequestSender.registerClass("client.ecocs.createSeriesV2", CreateSeriesV2Response.class);
        ServerRequestSender.registerClass("client.ecocs.updateSeriesV2", UpdateSeriesV2Response.class);
        ServerRequestSender.registerClass("client.ecocs.deleteSeriesV2", DeleteSeriesV2Response.class);
        ServerRequestSender.registerClass("client.ecocs.orderSeriesList", OrderSeriesListResponse.class);
        ServerRequestSender.registerClass("client.ecocs.queryLogicClassList", QueryLogicClassListResponse.class);
        ServerRequestSender.registerClass("client.ecocs.deleteLogicClass", DeleteLogicClassResponse.class);
        ServerRequestSender.registerClass("client.ecocs.transferLogicClass", CourseTranseGroupResponse.class);
        ServerRequestSender.registerClass("client.ecocs.updateLogicClass", LogicDetailInfoResponse.class);
        ServerRequestSender.registerClass("client.ecocs.getLogicClassDetail", LogicClassDetailResponse.class);

        // cards
        CardFactory.registerCard("livecoursedetailhiddencard", EmptyCourseNode.class);
        // Each card name in this block reappears in the "cards data" block below with a bean
        // class. The node registered here and the bean registered there share only the name
        // string.
        CardFactory.registerCard("classinvitecard", ClassInviteNode.class);
        CardFactory.registerCard("simpletitlecard", SimpleTitleNode.class);
        CardFactory.registerCard("iconwithtwolinetextcard", IconWithTwoLineTextNode.class);
        // The bean registered for "teacherapplicationcard" below is plain BaseCardBean, not a
        // card-specific subclass.
        CardFactory.registerCard("teacherapplicationcard", TeacherApplicationNode.class);
        // Node class names do not follow card names. "livecoursedetailhiddencard" takes
        // EmptyCourseNode and "livecoursedetaillearncard" takes EmptyCourseCardNode. Their beans
        // below are CourseLiveCourseDetailHiddenCardBean and CourseLiveCourseDetailLearnCardBean.
        CardFactory.registerCard("livecoursedetaillearncard", EmptyCourseCardNode.class);
        CardFactory.registerCard("twolinetitletextcard", CourseTwoLineTitleTextNode.class);
        // "gotocard" maps to CourseSingleLineTitleTextNode from the liveroom summary card package,
        // and its bean below is CourseSingleLineTitleTextCardBean.
        CardFactory.registerCard("gotocard", CourseSingleLineTitleTextNode.class);
        // Two similarly named list cards use different classes. "series_section_list_card" takes
        // LiveCourseListNode from the entrance package, and "class_series_list_card" takes
        // CourseLiveCourseListNode from the classdetail package.
        CardFactory.registerCard("series_section_list_card", LiveCourseListNode.class);
        CardFactory.registerCard("class_series_list_card", CourseLiveCourseListNode.class);
        // "list_filter_header_card" takes FilterHeaderNode, and "list_header_card" takes
        // ScheduleFilterHeaderNode from the class schedule card package.
        CardFactory.registerCard("list_filter_header_card", FilterHeaderNode.class);
        CardFactory.registerCard("list_header_card", ScheduleFilterHeaderNode.class);
        CardFactory.registerCard("emptydatacard", EmptyDataCardNode.class);
        CardFactory.registerCard("tipscard", TipsCardNode.class);
        // The four assignment cards, each named with the "assignment_" prefix. Their beans are
        // registered at the end of the bean block below.
        CardFactory.registerCard("assignment_instance_card", AssignmentListNode.class);
        CardFactory.registerCard("assignment_grade_policy_card", ApprovalCriteriaListNode.class);
        CardFactory.registerCard("assignment_template_card", TemplateListNode.class);
        CardFactory.registerCard("assignment_task_card", AssignmentStatusNode.class);
        // These response mappings sit among the card registrations but go to ServerRequestSender,
        // a separate registry from CardFactory. Their position among the cards has no bearing on
        // the card pairs.
        ServerRequestSender.registerClass("client.instanceDetail", AssignmentDetailResponse.class);
        // submissionsList and commentList complete the submission and comment method sets started
        // in the homework group above.
        ServerRequestSender.registerClass("client.submissionsList", JobsSubmissionsResponse.class);
        ServerRequestSender.registerClass("client.commentList", JobsCommentResponse.class);
        ServerRequestSender.registerClass("client.instanceDetail", AssignmentDetailResponse.class);
        // The series detail, section list and foldable list nodes are registered after the
        // interleaved response mappings. Their beans follow the same names in the bean block
        // below.
        CardFactory.registerCard("series_detail_card", CourseIntroductionNode.class);
        CardFactory.registerCard("section_list_card", CourseSectionItemNode.class);
        CardFactory.registerCard("foldable_list_card", CourseCommonCollapseNode.class);
        // templateUpdate completes the template methods, alongside templateCreate, templateDelete
        // and templateDetail registered earlier.
        ServerRequestSender.registerClass("client.templateUpdate", UpdateTemplateResponse.class);


        // cards data
        CardFactory.registerCardBean("livecoursedetailhiddencard", CourseLiveCourseDetailHiddenCardBean.class);
        // Each name in this block is the same string used in the node block above, paired here
        // with the data bean class for that card.
        CardFactory.registerCardBean("simpletitlecard", SimpleTitleCardBean.class);
        CardFactory.registerCardBean("livecoursedetaillearncard", CourseLiveCourseDetailLearnCardBean.class);
        CardFactory.registerCardBean("twolinetitletextcard", CourseTwoLineTitleTextCardBean.class);
        CardFactory.registerCardBean("gotocard", CourseSingleLineTitleTextCardBean.class);
        CardFactory.registerCardBean("series_section_list_card", LiveCourseListCardBean.class);
        CardFactory.registerCardBean("class_series_list_card", CourseLiveCourseListCardBean.class);
        CardFactory.registerCardBean("list_filter_header_card", FilterHeaderCardBean.class);
        CardFactory.registerCardBean("list_header_card", ScheduleFilterHeaderCardBean.class);
        CardFactory.registerCardBean("classdetailhiddencard", ClassDetailHiddenCardBean.class);
        CardFactory.registerCardBean("iconwithtwolinetextcard", IconWithTwoLineTextCardBean.class);
        // "teacherapplicationcard" is given BaseCardBean itself, so its data carries only the base
        // class's fields.
        CardFactory.registerCardBean("teacherapplicationcard", BaseCardBean.class);
        CardFactory.registerCardBean("classinvitecard", ClassInviteCardBean.class);
        CardFactory.registerCardBean("emptydatacard", EmptyDataCardBean.class);
        CardFactory.registerCardBean("tipscard", TipsCardBean.class);
        CardFactory.registerCardBean("series_detail_card", CourseIntroductionCardBean.class);
        CardFactory.registerCardBean("section_list_card", CourseSectionItemCardBean.class);
        CardFactory.registerCardBean("foldable_list_card", CourseCommonCollapseCardBean.class);
        CardFactory.registerCardBean("assignment_instance_card", AssignmentListCardBean.class);
        CardFactory.registerCardBean("assignment_grade_policy_card", ApprovalCriteriaListCardBean.class);
        CardFactory.registerCardBean("assignment_template_card", TemplateListCardBean.class);
        CardFactory.registerCardBean("assignment_task_card", AssignmentStatusCardBean.class);

        ServerRequestSender.registerClass("client.ecocs.getSeriesByDisplayId", GetSeriesByDisplayIdResponse.class);
        ServerRequestSender.registerClass("client.ecocs.querySeriesList", QuerySeriesListResponse.class);
        // classMemberListInfo maps to GetUserClassMemberInfoBySectionIdResponse. The method name
        // and the class name differ, so trace calls by this mapping.
        ServerRequestSender.registerClass("client.ecocs.classMemberListInfo", GetUserClassMemberInfoBySectionIdResponse.class);

        // Use the legacy listener routing when the dispatcher supports it
        if (CommonUtil2.hasMethod(CardEventDispatcher.class, "registerLegacyListener", CardEventDispatcher.Listenner.class)) {
            // The condition checks at run time whether CardEventDispatcher has a method
            // registerLegacyListener taking a Listenner. When it does, one CardEventRouter becomes
            // the dispatcher's listener, and each handler below is registered on that router
            // rather than on the dispatcher.
            CardEventDispatcher.registerLegacyListener(new CardEventRouter());
            // "client.user.summary" is mapped to BaseResponseBean only in this branch. The other
            // branch leaves that method name unregistered.
            ServerRequestSender.registerClass("client.user.summary", BaseResponseBean.class);

            // "liveentrance" is registered only on the router path. The direct dispatcher path
            // below has no entry for it, so in that case this method binds no handler to the name.
            CardEventRouter.registerHandler("liveentrance", new LiveEntranceCardListener());
            CardEventRouter.registerHandler("createSeries", new CourseCreateCourseActivityListener());
            CardEventRouter.registerHandler("createClass", new ClassCreateEventHandler());
            CardEventRouter.registerHandler("classmgmt", new ClassMgmtCardListener());
            CardEventRouter.registerHandler("livecoursedetail", new CourseSectionDetailListener());
            CardEventRouter.registerHandler("livecoursesummarydetail", new LiveRoomSummaryCardListener());
            // The event name "classdetail" matches the activity key "classdetail" registered
            // above, but the two strings live in separate registries and do not affect each other.
            CardEventRouter.registerHandler("classdetail", new ClassDetailCardClickHandler());
            CardEventRouter.registerHandler("showInputDialogForCourseId", new CourseJoinHandler());
        } else {
            // Direct path: the router path's eight event names minus "liveentrance", seven in all.
            // Each is registered on the dispatcher with its own new handler instance, so no
            // handler object is shared between names.
            CardEventDispatcher.registerListenner("createSeries", new CourseCreateCourseActivityListener());
            CardEventDispatcher.registerListenner("createClass", new ClassCreateEventHandler());
            CardEventDispatcher.registerListenner("classmgmt", new ClassMgmtCardListener());
            CardEventDispatcher.registerListenner("livecoursedetail", new CourseSectionDetailListener());
            CardEventDispatcher.registerListenner("livecoursesummarydetail", new LiveRoomSummaryCardListener());
            CardEventDispatcher.registerListenner("showInputDialogForCourseId", new CourseJoinHandler());
            CardEventDispatcher.registerListenner("classdetail", new ClassDetailCardClickHandler());
        }

        // Looks up the "AccountService" service, creates its ITokenProvider and adds a new
        // TokenChangeListener to it. This runs last, after all key tables and event routes in this
        // method are filled.
        ServiceManager.getManager().lookup("AccountService").create(ITokenProvider.class)
                .addTokenListener(new TokenChangeListener());
    }
}

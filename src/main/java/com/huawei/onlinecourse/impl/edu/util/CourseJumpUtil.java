package com.huawei.onlinecourse.impl.edu.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.foundation.ui.framework.dispatcher.CardEventDispatcher;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CreateCourseRequest;
import com.huawei.appgallery.quicknotekit.JoinDialogShower;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.ServiceItemModel;
import com.huawei.appgallery.quicknotekit.ShareDialogController;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.onlinecourse.impl.edu.courselist.protocol.CourseListActivityProtocol;
import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;
import com.huawei.onlinecourse.impl.service.createcourse.bean.DynamicInfo;
import com.huawei.onlinecourse.impl.service.section.protocol.CreateOrEditSectionProtocol;
import com.huawei.secure.android.common.util.SafeBase64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 课程跳转工具类
 */
public final class CourseJumpUtil {
    /**
     *  base64编码后再URL编码字符串
     *
     * @param param 待编码内容
     * @return  编码结果
     */
    private static String encodeByBase64(String param) {
        // Null or empty input returns an empty string and is not encoded.
        if (TextUtils.isEmpty(param)) {
            CourseLog.LOG.info("CourseJumpUtil", "The param is empty.");
            return "";
        }

        // If UTF-8 is reported as unsupported, the catch leaves this fallback, so the raw,
        // unencoded text is returned. URL encoding is applied because standard Base64 output can
        // contain '+', '/' and '=', which must be escaped to survive in a query string.
        String encodeParam = param;
        try {
            // 先将字符串转成utf-8字节数组，再进行base64编码，编码结果转成字符串后再做URL编码
            encodeParam = URLEncoder.encode(new String(SafeBase64.encode(
                param.getBytes("UTF-8"), 0), "UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            CourseLog.LOG.info("CourseJumpUtil", "encodeByBase64 occur error.");
        }

        return encodeParam;
    }

    /**
     * 取消分享弹窗
     */
    public static void dismissShareDialog() {
        // Every call looks up the service again. Whether a dialog is showing is tracked by the
        // controller, not here.
        ServiceManager.getManager()
                .lookup("Course")
                .create(ShareDialogController.class)
                .dismissShareDialog();
    }

    /**
     * 展示加入弹窗
     *
     * @param activity 当前页面
     */
    public static void jumpJoinDialog(Activity activity) {
        if (activity == null) {
            CourseLog.LOG.error("CourseJumpUtil", "jumpCreateCourse fail, because the activity is null.");
        }

        // Showing the dialog is left entirely to the JoinDialogShower from the "Course" service.
        ServiceManager.getManager()
                .lookup("Course")
                .create(JoinDialogShower.class)
                .showJoinDialog(activity);
    }

    /**
     * 展示分享弹窗
     *
     * @param activity 当前页面
     * @param logicClassId 分享的课程logicClassId
     */
    public static void jumpShareDialog(Activity activity, long logicClassId, String courseName, int showColumnItemList) {
        if (activity == null) {
            CourseLog.LOG.error("CourseJumpUtil", "jumpCreateCourse fail, because the activity is null.");
        }

        // The course id, name and column flag are passed to the controller unchanged.
        ServiceManager.getManager()
                .lookup("Course")
                .create(ShareDialogController.class)
                .showShareDialog(activity, logicClassId, courseName, showColumnItemList);
    }

    /**
     * Opens the course detail route using only the group id and logic class id.
     */
    public static void jumpCourseDetailPage(Context activityContext, long groupId, long logicClassId) {
        CourseListActivityProtocol courseListActivity = new CourseListActivityProtocol();
        CourseListActivityProtocol.Request requestBean = new CourseListActivityProtocol.Request();
        requestBean.setGroupId(groupId);
        requestBean.setLogicClassId(logicClassId);
        courseListActivity.setRequest(requestBean);
        // jumpCourseDetailPageBySearch uses the same route, but sends the full LogicDetailInfo
        // instead of ids.
        ActivityUtil.startActivity("course.logic.detail.activity", activityContext, courseListActivity);
        CourseLog.LOG.info("CourseJumpUtil", "jumpCourseDetailPage end.");
    }

    /**
     * 跳转到新建 & 编辑学段页面
     *
     * @param activityContext activityContext
     * @param groupId  课程logicClassId
     * @param logicDetailInfo 课程信息
     * @param seriesId 学段id
     * @param seriesName 学段name
     */
    public static void jumpCreateOrEditSection(Context activityContext, long groupId,
        LogicDetailInfo logicDetailInfo, long seriesId, String seriesName) {
        // A null detail opens nothing and logs nothing.
        if (logicDetailInfo == null) {
            return;
        }

        CreateOrEditSectionProtocol createOrEditSection = new CreateOrEditSectionProtocol();
        CreateOrEditSectionProtocol.Request requestBean = new CreateOrEditSectionProtocol.Request();
        // The groupId argument is stored in the request's logic class id field.
        requestBean.setLogicClassId(groupId);
        requestBean.setType(logicDetailInfo.getType());
        requestBean.setRole(logicDetailInfo.getRole());
        // Series id and name are attached only for a positive id. Zero or a negative id leaves
        // them at the request's defaults.
        if (seriesId > 0) {
            requestBean.setSeriesId(seriesId);
            requestBean.setSeriesName(seriesName);
        }
        // The org id is set only when school info is present.
        if (logicDetailInfo.getSchoolBaseInfo() != null) {
            requestBean.setOrgId(logicDetailInfo.getSchoolBaseInfo().getOrgId());
        }
        createOrEditSection.setRequest(requestBean);
        ActivityUtil.startActivity(
            "online.create.or.edit.section.activity", activityContext, createOrEditSection);
    }

    /**
     * 从搜索页跳转到课程详情页
     *
     * @param activityContext activityContext
     * @param logicDetailInfo 课程详情信息
     */
    public static void jumpCourseDetailPageBySearch(Context activityContext, LogicDetailInfo logicDetailInfo) {
        CourseListActivityProtocol courseListActivity = new CourseListActivityProtocol();
        CourseListActivityProtocol.Request requestBean = new CourseListActivityProtocol.Request();
        // No ids are set here; the receiving page reads everything from the detail object.
        requestBean.setInfo(logicDetailInfo);
        courseListActivity.setRequest(requestBean);
        ActivityUtil.startActivity("course.logic.detail.activity", activityContext, courseListActivity);
        CourseLog.LOG.info("CourseJumpUtil", "jumpCourseDetailPageBySearch end.");
    }

    /**
     * 跳转到课程主题管理页面
     *
     * @param activityContext activityContext
     * @param serviceName  服务名
     * @param serviceId 服务ID
     */
    public static void jumpCourseSubjectManage(Context activityContext, String serviceName, long serviceId) {
        ServiceItemModel serviceItemModel = new ServiceItemModel();
        serviceItemModel.setName(serviceName);
        // The service id goes into the model's timestamp field.
        serviceItemModel.setTimestamp(serviceId);
        ActivityUtil.startActivity("course.subject.manage.activity", activityContext, serviceItemModel);
    }

    /**
     * Publishes the course's name, description, status and role so that observers of the channel
     * can refresh what they show.
     */
    public static void refreshDynamicPageInfo(LogicDetailInfo logicDetailInfo) {
        if (logicDetailInfo == null) {
            CourseLog.LOG.info("CourseJumpUtil", "refreshDynamicPageInfo occur error, because detailInfo is null.");
            return;
        }

        Map<String, String> localCourseInfo = new HashMap<>();
        localCourseInfo.put("title", logicDetailInfo.getName());
        localCourseInfo.put("description", logicDetailInfo.getDescription());
        // The status is turned into a string because the map holds only strings. Null name,
        // description or role values are allowed in a HashMap.
        localCourseInfo.put("classStatus", String.valueOf(logicDetailInfo.getLogicClassStatus()));
        localCourseInfo.put("role", logicDetailInfo.getRole());

        LiveDataEventBus.getChannel("REFRESH_DYNAMIC_INFO_TYPE").setValue(localCourseInfo);
    }

    /**
     * Returns true on the first failed check, in this order: context, id, name. Each failure is
     * logged. Description is not checked.
     */
    private static boolean isModifyParamsInvalid(long logicClassId, String courseName, Context context) {
        if (context == null) {
            CourseLog.LOG.error("CourseJumpUtil",
                "The params is invalid, because the activity is null.");
            return true;
        }

        // Only zero is rejected; negative ids pass.
        if (0 == logicClassId) {
            CourseLog.LOG.error("CourseJumpUtil",
                "The params is invalid, because the logicClassId is 0.");
            return true;
        }

        if (TextUtils.isEmpty(courseName)) {
            CourseLog.LOG.error("CourseJumpUtil",
                "The params is invalid, because the courseName is empty.");
            return true;
        }

        return false;
    }

    /**
     * 修改课程信息
     *
     * @param logicClassId logicClassId
     * @param currentCourseName currentCourseName
     * @param description description
     * @param context Context
     * @return 是否跳转
     */
    public static boolean jumpModifyCourse(long logicClassId,
        String currentCourseName, String description, Context context) {
        CourseLog.LOG.info("CourseJumpUtil", "jumpModifyCourse start.");
        if (isModifyParamsInvalid(logicClassId, currentCourseName, context)) {
            CourseLog.LOG.error("CourseJumpUtil", "jumpModifyCourse fail, because the params is null.");
            return false;
        }

        // The builder carries the id, name and description, and the request is sent to the course
        // creation route.
        CreateCourseRequest request = new CreateCourseRequest();

        CreateCourseRequest.CreateCourseRequestBuilder builder = new CreateCourseRequest.CreateCourseRequestBuilder();

        builder.setLogicClassId(logicClassId);

        builder.setCourseName(currentCourseName);
        builder.setDescription(description);
        request.setBuilder(builder);

        ActivityUtil.startActivity("onlinecreatecourse.activity", context, request);
        CourseLog.LOG.info("CourseJumpUtil", "jumpModifyCourse end.");

        return true;
    }

    /**
     * 跳转到动态详情页面
     *
     * @param activity activity
     * @param dynamicInfo 动态信息
     * @return boolean
     */
    public static boolean jumpDynamicById(Activity activity, DynamicInfo dynamicInfo) {
        // dynamicInfo must be non-null; only the activity is checked.
        CourseLog.LOG.info("CourseJumpUtil", "jumpDynamicById start.");
        if (activity == null) {
            CourseLog.LOG.error("CourseJumpUtil", "jumpDynamicById fail, because the activity is null.");
            return false;
        }

        String title = dynamicInfo.getName();
        // Title and description are Base64-then-URL-encoded only when non-empty. A null value is
        // concatenated into the URI as the text "null".
        if (!TextUtils.isEmpty(title)) {
            title = encodeByBase64(title);
        }
        String summary = dynamicInfo.getDescription();
        if (!TextUtils.isEmpty(summary)) {
            summary = encodeByBase64(summary);
        }

        // The remaining fields are appended as their plain string values, without encoding.
        long groupId = dynamicInfo.getGroupId();
        String role = dynamicInfo.getRole();
        int classStatus = dynamicInfo.getLogicClassStatus();
        String classDisplayId = dynamicInfo.getDisplayId();
        long classId = dynamicInfo.getClassId();
        String dspString = new StringBuilder().append("ui://TeamService/ClassStream?")
            .append("groupId=" + groupId + "&role=" + role + "&title=" + title + "&description=" + summary
                + "&classStatus=" + classStatus + "&classDisplayId=" + classDisplayId + "&classId=" + classId)
            .toString();
        JumpDispatcher.getInstance().dispatch(activity, dspString);
        CourseLog.LOG.info("CourseJumpUtil", "jumpDynamicById end.");
        return true;
    }

    /**
     * 跳转到创建课程页面
     *
     * @param ctx 上下文
     */
    public static boolean jumpCreateCourse(Context ctx) {
        CourseLog.LOG.info("CourseJumpUtil", "jumpCreateCourse start.");
        if (ctx == null) {
            CourseLog.LOG.error("CourseJumpUtil", "jumpCreateCourse fail, because the context is null.");
            return false;
        }
        // The fixed detail id string is what CardEventDispatcher routes on to reach course
        // creation.
        BaseCardBean cardBean = new BaseCardBean();
        cardBean.setDetailId_("createSeries|123");
        CardEventDispatcher.getInstance().dispatch(ctx, cardBean);
        CourseLog.LOG.info("CourseJumpUtil", "jumpCreateCourse end.");
        return true;
    }

    /**
     * Reads the state of the same controller that jumpShareDialog and dismissShareDialog use.
     */
    public static boolean isShareDialogShowing() {
        return ServiceManager.getManager()
                .lookup("Course")
                .create(ShareDialogController.class)
                .isShowDialog();
    }
}

/*
 * Holds string constants for analytics reporting: a few top-level parameter keys and nested
 * interfaces, each grouping one event id with the key names that go with it. IdName and EventId
 * collect id key names and event ids shared by several events. Role and Result hold value codes
 * together with the key name they belong under. OnlineCourseBiReport uses IdName.COMMENT_ID,
 * IdName.CLASS_ID and the two share ids from EventId.
 */
package com.huawei.onlinecourse.impl.im;

public interface OnlineCourseMapKey {
    /**
     * GROUP_ID maps to "snsGroupId", which is a different key text from IdName.GROUP_ID
     * ("groupId").
     */
    public static final String GROUP_ID = "snsGroupId";
    public static final String ROOM_ID = "roomId";
    public static final String RTN_CODE = "rtnCode";
    public static final String USER_ID = "userId";

    public interface IMConnectError {
        public static final String ERROR = "error";
        public static final String EVENT_ID = "21020403";
    }

    public interface PeriodUpload {
        public static final String EVENT_ID = "21020401";
        public static final String TOTAL_DELAY = "totalDelay";
        public static final String TOTAL_FAILED = "totalFailed";
        public static final String TOTAL_RECEIVED = "totalReceived";
        public static final String TOTAL_SENT = "totalSent";
    }

    public interface SendMsgFailed {
        public static final String EVENT_ID = "21020402";
        public static final String FAIL_CODE = "code";
        public static final String MSG_ID = "msgId";
    }

    /**
     * PlayError and IMConnectError both use the key text "error", under different constant names.
     */
    public interface PlayError {
        public static final String ERROR_CODE = "error";
        public static final String EVENT_ID = "21020204";
        public static final String ROLE = "role";
        public static final String SCENARIO = "scenario";
    }

    public interface PlayFailed {
        public static final String EVENT_ID = "21020203";
        public static final String ROOM_ID = "roomId";
        public static final String STREAM_ID = "streamId";
    }

    /**
     * The keys to report with the PlayPeriod event id. IS_FIRST and LAGS name the keys "isFirst"
     * and "totalLags".
     */
    public interface PlayPeriod {
        public static final String EVENT_ID = "21020202";
        public static final String IS_FIRST = "isFirst";
        public static final String LAGS = "totalLags";
        public static final String ROLE = "role";
        public static final String STREAM_ID = "streamId";
    }

    /**
     * Play.EVENT_ID has the same text as OnlineCourseBiReport's START_PLAY_EVENT.
     */
    public interface Play {
        public static final String DELAY = "delay";
        public static final String EVENT_ID = "21020201";
        public static final String STREAM_ID = "streamId";
        public static final String STREAM_URL = "streamUrl";
    }

    public interface JobDetail {
        public static final String DELAY = "delay";
        public static final String DETAIL_ID = "detailId";
        public static final String DETAIL_TYPE = "detailType";
        public static final String EVENT_ID = "671801014";
    }

    /**
     * Parameter key names for ids. Several OnlineCourseBiReport methods write the same texts as
     * literals instead of using these constants.
     */
    public interface IdName {
        public static final String ASSIGNMENT_ID = "assignmentId";
        public static final String CLASS_ID = "classId";
        public static final String COMMENT_ID = "commentId";
        public static final String CONTENT_ID = "contentId";
        public static final String GROUP_ID = "groupId";
        public static final String QUICK_COMMENT_ID = "quickCommentId";
        public static final String SUBMISSION_ID = "submissionId";
        public static final String TASK_ID = "taskId";
        public static final String TEMPLATE_ID = "templateId";
    }

    /**
     * Event ids. OnlineCourseBiReport sends SHARE_PUBLIC_COURSE and SHARE_PUBLIC_COURSE_LIVE as
     * the second report of its public-course share methods.
     */
    public interface EventId {
        public static final String CREATE_ASSIGNMENT = "671801005";
        public static final String CREATE_SUBMISSION = "671801009";
        public static final String CREATE_TEMPLATE = "671801001";
        public static final String DELETE_ASSIGNMENT = "671801006";
        public static final String DELETE_TEMPLATE = "671801002";
        public static final String GET_ASSIGNMENT_DETAIL = "671801008";
        public static final String GET_COMMENT_LIST = "671801013";
        public static final String GET_SUBMISSIONS_LIST = "671801011";
        public static final String GET_TEMPLATE_DETAIL = "671801004";
        public static final String SHARE_PUBLIC_COURSE = "671800809";
        public static final String SHARE_PUBLIC_COURSE_LIVE = "671800810";
        public static final String UPDATE_ASSIGNMENT = "671801007";
        public static final String UPDATE_SUBMISSION = "671801010";
        public static final String UPDATE_TEMPLATE = "671801003";
        public static final String UPLOAD_FILE = "671801012";
    }

    /**
     * Role codes go under KEY_NAME "role": STUDENT "1", TEACHER "0", ALL "2". This is a separate
     * code set from OnlineCourseBiReport's "1002" and "1001".
     */
    public interface Role {
        public static final String ALL = "2";
        public static final String KEY_NAME = "role";
        public static final String STUDENT = "1";
        public static final String TEACHER = "0";
    }

    /**
     * Result codes go under KEY_NAME "result", with SUCCESS "0" and FAILED "1".
     * OnlineCourseBiReport's STATUS_SUCCESS is "1", so the two sets must not be mixed for one
     * event.
     */
    public interface Result {
        public static final String FAILED = "1";
        public static final String KEY_NAME = "result";
        public static final String SUCCESS = "0";
    }
}

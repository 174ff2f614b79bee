package com.huawei.appgallery.quicknotekit;

import android.content.Context;

/**
 * Handles the server return codes that tell a user is not (yet) a settled teacher: it opens the teacher
 * application screen, or the settle-in result screen with the application status, and reports the code handled.
 * The same four codes as CourseSettleErrorServerCallBack.
 */
public final class RtnCodeHandler {

    private static final String TAG = "RtnCodeHandler";

    /**
     * Not applied as a teacher yet: the application screen opens.
     */
    private static final int CODE_NOT_APPLIED = 1141047042;

    private static final int CODE_CHECKING = 1141047043;

    private static final int CODE_FAILED = 1141047044;

    private static final int CODE_CLOSED = 1141047045;

    private RtnCodeHandler() {
    }

    public static boolean handle(RtnCodeParams params) {
        return handle(params.getRtnCode(), params.getViewType(), params.getContext(),
                params.isAgainApplicationMode());
    }

    /**
     * @return true when the code was one of the teacher settle codes and its screen was opened
     */
    public static boolean handle(int rtnCode, String viewType, Context context, boolean againApplicationMode) {
        String status;
        switch (rtnCode) {
            case CODE_NOT_APPLIED:
                AppLogs.LOG.info(TAG, "start the application process!");
                ActivityUtil.openUnsettleActivity(context, viewType, againApplicationMode);
                return true;
            case CODE_CHECKING:
                status = "checking";
                break;
            case CODE_FAILED:
                status = "failed";
                break;
            case CODE_CLOSED:
                status = "closed";
                break;
            default:
                return false;
        }
        AppLogs.LOG.info(TAG, "application status: " + status);
        TeacherProtocolUtil.openSettleInResult(context, status);
        return true;
    }
}

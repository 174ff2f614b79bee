/*
 * Static helpers that decide which course-permission dialog or toast to show and then show it.
 * handleResponseError sends two specific return codes to the no-rights dialog and anything else to
 * a toast. showTeacherStatusDialog runs the status response through isTeacherEnabled, then
 * showSuspendedDialog picks one of two dialogs: an acknowledge-only limited-permission dialog, or
 * an unauthenticated dialog whose confirm button opens the teacher application. Every dialog casts
 * the context to Activity and is shown through that activity's fragment manager under the same
 * tag. When the host is a LinkNowEntranceActivity, confirming or cancelling also finishes it.
 */
package com.huawei.onlinecourse.impl.service.createcourse;

import android.app.Activity;
import android.content.Context;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.TeacherProtocolUtil;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusResponse;
import com.huawei.onlinecourse.impl.service.linknowentrance.LinkNowEntranceActivity;

public class CourseOrgPermissionDialogs {

    /**
     * The message text comes from the application context, but the context passed in still has to
     * be a usable Activity, because showLimitedPermissionDialog casts it to show the dialog.
     */
    public static void showNoOrgRightsDialog(Context context) {
        showLimitedPermissionDialog(context,
                ApplicationWrapper.getInstance().getContext().getString(StringRes2.course_no_org_rights_dialog_tip));
    }


    public static void showTeacherStatusDialog(Context context, GetApplicationStatusResponse result,
                                               String chgUrl) {
        // Nothing is shown when the response or its org-teacher info is null. The info is only
        // checked for presence here; the choice of dialog rests on approve, enable and trial
        // status through isTeacherEnabled.
        if (result != null && result.getOrgTeacherStatusInfo() != null) {
            boolean isTeacherEnabled = isTeacherEnabled(result);
            showSuspendedDialog(context, isTeacherEnabled, chgUrl);
        }
    }


    public static void handleResponseError(final Context context, ResponseBean responseBean) {
        // Exactly these two return codes lead to the no-org-rights dialog. Every other code,
        // including success codes if a caller routes them here, falls through to the
        // connection-failure toast.
        if (responseBean.getRtnCode_() == 1076102912 || responseBean.getRtnCode_() == 1076166455) {
            showNoOrgRightsDialog(context);
        } else {
            // The toast uses the application context, so it appears even when the activity is
            // closing. The entrance activity is finished only after the toast call; any other host
            // stays open.
            ToastHelper
                    .showToast(ApplicationWrapper.getInstance().getContext()
                            .getString(StringRes2.course_connect_server_fail_prompt_toast));
            //返回到入口页面
            if (context instanceof LinkNowEntranceActivity) {
                ((Activity) context).finish();
            }

        }
    }

    /**
     * True only when the response and its org-teacher info both exist and the available status
     * equals exactly 1. A null response gives false rather than throwing.
     */
    public static boolean isOrgTeacherAvailable(GetApplicationStatusResponse applicationStatusResponse) {
        return applicationStatusResponse != null && applicationStatusResponse.getOrgTeacherStatusInfo() != null
                && applicationStatusResponse.getOrgTeacherStatusInfo().getOrgTeacherAvailableStatus() == 1;
    }

    /**
     * Returns true for three status combinations, each needing enableStatus 1: approve 1 with any
     * trial; approve 2 with trial 2; trial 1 with approve 0 or 1. For example, approve 2, enable
     * 1, trial 1 gives false, because the second rule needs trial 2 and the third needs approve 0
     * or 1. A null argument gives false.
     */
    public static boolean isTeacherEnabled(GetApplicationStatusResponse authInfo) {
        if (authInfo == null) {
            return false;
        }
        if ((authInfo.getApproveStatus() == 1) && (authInfo.getEnableStatus() == 1)) {
            return true;
        }
        if ((authInfo.getApproveStatus() == 2) && (authInfo.getEnableStatus() == 1) && (authInfo.getTrialStatus() == 2)) {
            return true;
        }
        return ((authInfo.getTrialStatus() == 1) && (authInfo.getEnableStatus() == 1)
                && ((authInfo.getApproveStatus() == 1) || (authInfo.getApproveStatus() == 0)));
    }

    /**
     * An enabled teacher gets the acknowledge-only dialog. Otherwise the unauthenticated dialog
     * appears, and its confirm button opens the application page at chgUrl.
     */
    public static void showSuspendedDialog(Context context, boolean isTeacherEnabled, String chgUrl) {
        if (isTeacherEnabled) {
            showLimitedPermissionDialog(context, context.getString(StringRes2.course_enrolment_suspended_tips_new));
        } else {
            showUnauthenticatedDialog(context, context.getString(
                            StringRes2.course_enrolment_suspended_nopersonal_tips_new),
                    chgUrl);
        }
    }


    public static void showLimitedPermissionDialog(Context context, String dialogMsg) {
        // The early return covers an unavailable context; past this point the cast assumes the
        // context is an Activity.
        if (ActivityUtil.isContextUnavailable(context)) {
            return;
        }
        Activity hostActivity = (Activity) context;
        HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(context);
        builder.setContent(dialogMsg);
        builder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
        builder.setConfirmText(context.getString(StringRes2.course_button_know));
        builder.setEventListener(new DialogListener() {
            @Override
            public void onConfirmClicked(HwDialogFragment dialog) {
                super.onConfirmClicked(dialog);
                dialog.dismiss();
                if (hostActivity instanceof LinkNowEntranceActivity) {
                    hostActivity.finish();
                }
            }
        });
        // All three dialog methods share this tag, so a fragment lookup by tag cannot tell them
        // apart.
        builder.build().show(hostActivity.getFragmentManager(), "OrgnizePermissionLimitedUtil");
    }

    /**
     * No button type is set here, unlike the other two dialogs, so the builder's default applies
     * and the cancel handler below can fire.
     */
    public static void showUnauthenticatedDialog(final Context context, String dialogMsg, final String chgUrl) {
        if (ActivityUtil.isContextUnavailable(context)) {
            return;
        }
        Activity hostActivity = (Activity) context;
        HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(hostActivity);
        builder.setContent(dialogMsg);
        builder.setConfirmText(context.getString(StringRes2.course_enrolment_unauthenticated));
        builder.setEventListener(new DialogListener() {
            @Override
            public void onConfirmClicked(HwDialogFragment dialog) {
                super.onConfirmClicked(dialog);
                // The teacher application opens before the dismiss, using the context captured
                // from the enclosing call.
                TeacherProtocolUtil.openTeacherApply(context, chgUrl);
                dialog.dismiss();
            }

            @Override
            public void onCancelClicked(HwDialogFragment dialog) {
                // This override calls dismiss only when the host is the entrance activity, after
                // finishing it; for other hosts it adds no dismiss of its own.
                super.onCancelClicked(dialog);
                //返回到入口页面
                if (context instanceof LinkNowEntranceActivity) {
                    ((LinkNowEntranceActivity) context).finish();
                    dialog.dismiss();
                }

            }
        });
        builder.build().show(hostActivity.getFragmentManager(), "OrgnizePermissionLimitedUtil");
    }

    /**
     * 提示试用用户数已达上限dialog
     */
    public static void showTrialLimitDialog(final Context context) {
        // Unlike the two dialog methods above, no availability check comes before this cast, so
        // callers must pass a live Activity.
        Activity hostActivity = (Activity) context;
        HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(hostActivity);
        builder.setTitle(context.getResources().getString(StringRes2.course_trial_exceeds_limit));
        builder.setContent(context.getResources().getString(StringRes2.course_living_reached_maximum_number_trial_users));
        builder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
        builder.setConfirmText(context.getResources().getString(StringRes2.course_button_know));
        builder.setEventListener(new DialogListener() {
            @Override
            public void onConfirmClicked(HwDialogFragment dialog) {
                super.onConfirmClicked(dialog);
                dialog.dismiss();
            }
        });
        builder.build().show(hostActivity.getFragmentManager(), "OrgnizePermissionLimitedUtil");
    }
}

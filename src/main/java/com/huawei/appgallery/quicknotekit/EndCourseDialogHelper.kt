/*
 * Builds and shows a confirmation dialog for restoring, deleting or ending a logical class, then
 * sends the matching request through EndCourseRepositoryImpl. The public overloads first ask
 * TeacherApplicationUtils for the application status and pass the resulting flag to the private
 * builder, which shows nothing when that flag is false. On confirm, the type picks both the
 * request and the callback that receives its outcome. Those callbacks send failures back to
 * showErrorToast here.
 */
package com.huawei.appgallery.quicknotekit

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper
import com.huawei.onlinecourse.impl.edu.server.request.UpdateLogicClassRequest
import com.huawei.onlinecourse.impl.homework.utils.TeacherApplicationUtils
import com.huawei.onlinecourse.impl.service.endcourse.model.request.DeleteLogicClassRequest
import com.huawei.onlinecourse.impl.service.endcourse.repository.EndCourseRepositoryImpl
import com.huawei.secure.android.common.util.SafeString
import com.huawei.uikit.phone.hwcheckbox.widget.HwCheckBox
import java.util.UUID

/**
 * Shows the dialogs for ending, restoring and deleting a course.
 */
internal object EndCourseDialogHelper : EndCourseDialogService {
    /**
     * Picks the title, confirm text and caution styling by type. Every type shares one custom
     * layout, whose content text and optional reserved section are filled in by
     * onCustomViewInited.
     */
    private fun showEndCourseDialog(
        type: String,
        activity: Activity,
        showStandbyClass: Int,
        logicClassId: Long?,
        endCourseRepository: EndCourseRepositoryImpl,
        listener: EndCourseListener?,
        hasBasePermission: Boolean,
    ) {
        // Without base permission the dialog is never built or shown, so no request can be sent.
        if (hasBasePermission) {
            val builder = when (type) {
                "RESTORECOURSE" -> {
                    HwDialogFragment.DialogBuilder().apply {
                        setButtonType(CrossUiDialogButtonType.DEFAULT)
                        setTitle(activity.resources.getString(CourseStringRes.course_end_course_restore_course_title))
                        setConfirmText(activity.resources.getString(CourseStringRes.course_end_course_restore_course_button))
                        setCustomLayoutId(CourseLayoutRes.course_delete_course_radio_button)
                        setCancelable(true)
                    }
                }
                "DELETECOURSE" -> {
                    HwDialogFragment.DialogBuilder().apply {
                        setButtonType(CrossUiDialogButtonType.DEFAULT)
                        setTitle(activity.resources.getString(CourseStringRes.course_end_course_delete_course_title))
                        setConfirmText(activity.resources.getString(CourseStringRes.course_end_course_delete_course_button))
                        // Delete, end and unknown types style the confirm button with caution;
                        // restore does not.
                        setButtonCaution(true)
                        setCustomLayoutId(CourseLayoutRes.course_delete_course_radio_button)
                        setCancelable(true)
                    }
                }
                "ENDCOURSE" -> {
                    HwDialogFragment.DialogBuilder().apply {
                        setButtonType(CrossUiDialogButtonType.DEFAULT)
                        setTitle(activity.resources.getString(CourseStringRes.course_end_course_end_course_title))
                        setConfirmText(activity.resources.getString(CourseStringRes.course_end_course_end_course_button))
                        setButtonCaution(true)
                        setCustomLayoutId(CourseLayoutRes.course_delete_course_radio_button)
                        setCancelable(true)
                    }
                }
                else -> {
                    HwDialogFragment.DialogBuilder().apply {
                        setButtonType(CrossUiDialogButtonType.DEFAULT)
                        setTitle(activity.resources.getString(CourseStringRes.course_end_course_end_course_title))
                        setConfirmText(activity.resources.getString(CourseStringRes.course_end_course_end_course_button))
                        setCustomLayoutId(CourseLayoutRes.course_delete_course_radio_button)
                        setCancelable(true)
                        setButtonCaution(true)
                    }
                }
            }
            val dialogFragment = builder.build()
            dialogFragment.setEventListener(object : DialogListener() {
                // Mirrors the dismiss-class check box. It starts true, so if the user never
                // touches the box, a delete request goes out with delete group 1.
                private var checked = true

                override fun onCustomViewInited(view: View) {
                    // The non-null assertions here and below throw if the custom layout lacks
                    // these views.
                    val contentTextView =
                        view.findViewById<TextView>(CourseIdRes.end_course_popup_content)!!
                    when (type) {
                        "RESTORECOURSE" -> {
                            contentTextView.text =
                                activity.resources.getString(CourseStringRes.course_end_course_restore_course_content)
                        }
                        "DELETECOURSE" -> {
                            contentTextView.text =
                                activity.resources.getString(CourseStringRes.course_end_course_delete_course_content)
                            // Only the delete type reads showStandbyClass, and only the value 1
                            // reveals the reserved layout.
                            if (showStandbyClass == 1) {
                                view.findViewById<LinearLayout>(
                                    CourseIdRes.end_course_delete_reserved_layout
                                )!!.visibility = View.VISIBLE
                            }
                        }
                        else -> {
                            // End and any unrecognised type share the end-course content text.
                            contentTextView.text =
                                activity.resources.getString(CourseStringRes.course_end_course_end_course_contents)
                        }
                    }
                    // The listener is attached for every type, but only the delete request reads
                    // checked.
                    view.findViewById<HwCheckBox>(CourseIdRes.course_delete_course_dismiss_class_check_box)!!
                        .setOnCheckedChangeListener { _, isChecked ->
                            checked = isChecked
                        }
                }

                override fun onCancelClicked(hwDialogFragment: HwDialogFragment) {
                    hwDialogFragment.dismissAllowingStateLoss()
                }

                override fun onConfirmClicked(hwDialogFragment: HwDialogFragment) {
                    // The dialog is dismissed before the request starts. dismissAllowingStateLoss
                    // does not throw if the activity state has already been saved.
                    hwDialogFragment.dismissAllowingStateLoss()
                    // Only the three known types send a request. For any other type, confirming
                    // just dismisses the dialog.
                    when (type) {
                        "RESTORECOURSE" -> {
                            // A null class id turns confirm into a dismissal only. Each branch has
                            // the same guard.
                            logicClassId ?: return
                            endCourseRepository.updateLogicClass(
                                UpdateLogicClassRequest().also {
                                    it.setLogicClassId(logicClassId)
                                    // Restore sends status 1 and end sends status 2 through the
                                    // same updateLogicClass call, each with its own callback.
                                    it.setLogicClassStatus(1)
                                    // Each request gets a fresh random UUID with its four hyphens
                                    // stripped, which leaves 32 hex characters.
                                    it.requestId =
                                        SafeString.replace(UUID.randomUUID().toString(), "-", "")
                                }, RestoreCourseCallback(activity, listener))
                        }
                        "DELETECOURSE" -> {
                            logicClassId ?: return
                            endCourseRepository.deleteLogicClass(
                                DeleteLogicClassRequest().also {
                                    it.setLogicClassId(logicClassId)
                                    // A checked box gives delete group 1; an unchecked box gives
                                    // 2.
                                    it.setDeleteGroup(if (checked) 1 else 2)
                                }, DeleteCourseCallback(activity, listener))
                        }
                        "ENDCOURSE" -> {
                            logicClassId ?: return
                            endCourseRepository.updateLogicClass(
                                UpdateLogicClassRequest().also {
                                    it.setLogicClassId(logicClassId)
                                    it.setLogicClassStatus(2)
                                    it.requestId =
                                        SafeString.replace(UUID.randomUUID().toString(), "-", "")
                                }, EndCourseCallback(activity, listener))
                        }
                    }
                }
            })
            dialogFragment.show(activity.fragmentManager, "EndCourseDiolog")
        }
    }

    /**
     * Shows a toast for a failed request.
     *
     * @param rtnCode return code of the failed request
     * @param method method of the failed request
     */
    fun showErrorToast(rtnCode: Int, method: String, activity: Activity) {
        // Three return codes map to fixed strings. Every other code gets its message from
        // RtnCodeToast, using both method and code.
        val errorString = when (rtnCode) {
            1076101124 -> activity.getString(CourseStringRes.course_no_org_rights_dialog_tip)
            1076105730 -> activity.getString(CourseStringRes.course_end_course_end_fail)
            1076106038 -> activity.getString(CourseStringRes.course_end_course_delete_fail)
            // This code shows the trial-expiration screen and finishes the activity. It returns
            // before any toast is shown or error is logged.
            1076166421 -> {
                ActivityUtil.showTrialExpiration(activity)
                activity.finish()
                return
            }
            else -> RtnCodeToast.getMessage(method, rtnCode)
        }
        // Every path except the trial-expiration one ends here: a short toast built from the
        // application context, followed by one error log line.
        ToastHelper.makeToast(
            ApplicationWrapper.getInstance().getContext(), errorString, Toast.LENGTH_SHORT
        ).show()
        CourseLog.LOG.error("EducationDialogUtil", "Education Dialog Util fail")
    }

    /**
     * This method is used to show the logical class dialog.
     *
     * @param activity host activity
     * @param confirmBtnType RESTORECOURSE : Restore the course.
     * DELETECOURSE : Delete course.
     * ENDCOURSE : End course.
     * @param logicClassId Logical class ID.
     * @param listener Notified when the action succeeds.
     */
    override fun showEndCourseDialog(
        activity: Activity,
        confirmBtnType: String,
        logicClassId: Long?,
        listener: EndCourseListener?,
    ) {
        // Delegates with showStandbyClass fixed at 1, so a delete dialog opened through this
        // overload always shows the reserved layout.
        showEndCourseDialog(activity, confirmBtnType, logicClassId, showStandbyClass = 1, listener)
    }

    /**
     * This method is used to show the logical class dialog.
     *
     * @param activity host activity
     * @param confirmBtnType RESTORECOURSE : Restore the course.
     * DELETECOURSE : Delete course.
     * ENDCOURSE : End course.
     * @param logicClassId Logical class ID.
     * @param listener Notified when the action succeeds.
     * @param showStandbyClass 1: Show the reserved layout in the delete course dialog.
     */
    override fun showEndCourseDialog(
        activity: Activity,
        confirmBtnType: String,
        logicClassId: Long?,
        showStandbyClass: Int,
        listener: EndCourseListener?,
    ) {
        // Created before the asynchronous status check and captured by its callback. The
        // repository is then used for whichever request the dialog later sends.
        val endCourseRepository = EndCourseRepositoryImpl(activity)
        TeacherApplicationUtils.getApplicationStatus(activity, object : TeacherApplicationUtils.ApplicationStatusCallback {
            override fun onResult(flag: Boolean) {
                // The arguments are reordered for the private overload, which takes the type
                // first. The status flag becomes hasBasePermission.
                showEndCourseDialog(
                    confirmBtnType, activity, showStandbyClass, logicClassId, endCourseRepository,
                    listener, flag
                )
            }
        })
    }

}

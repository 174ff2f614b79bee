/*
 * Lets the current user change their nickname inside a class group through a dialog.
 * onCustomViewInited must run first: it binds the edit text and error view, prefills the text from
 * the caller's TextView and caps input at 20 characters. onConfirmClicked then rejects over-long
 * or blank input with a toast, or sends a nickname-change request for classId and the signed-in
 * user. Its result handler writes the new name back to the caller's TextView and closes the dialog
 * on success, and shows an inline error or a toast on failure. It reports the attempt in every
 * case.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.im.OnlineCourseOperationReport;
import com.huawei.onlinecourse.impl.service.classmgmt.LengthLimitTextWatcher;
import com.huawei.onlinecourse.impl.service.client.CourseModifyMbNickNameRequest;
import com.huawei.onlinecourse.impl.service.client.CourseModifyMbNickNameResponse;
import com.huawei.onlinecourse.impl.service.sns.CourseBaseSNSRequest;
import com.huawei.onlinecourse.impl.service.sns.CourseSNSResultHandler;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwedittext.widget.HwEditText;

import java.lang.ref.WeakReference;

public class ClassNameChangeDialog extends DialogListener {
   private Context context;
   private long classId;
   private HwEditText nameEditText;
   private HwTextView errorText;
   private WeakReference<TextView> nameViewRef;
   /**
    * Strong reference taken once in the constructor; stays null when the weak reference is null or
    * already cleared.
    */
   private TextView nameView;

   public ClassNameChangeDialog(Context context, long j, WeakReference<TextView> weakReference) {
      this.context = context;
      this.classId = j;
      this.nameViewRef = weakReference;
      if (this.nameViewRef != null) {
         this.nameView = this.nameViewRef.get();
      }

   }

   /**
    * Swallows IllegalStateException from the dismiss and only logs it, so the result handler goes
    * on to the report step.
    */
   private void dismissSafely(HwDialogFragment dialogFragment) {
      try {
         dialogFragment.dismissAllowingStateLoss();
      } catch (IllegalStateException e) {
         CourseLog.LOG.info("ClassManagerMyNameDialogEvent", "IllegalStateException");
      }

   }

   /**
    * Used for the inline error; the dialog stays open so the user can edit the name.
    */
   private void showError(String str, TextView textView) {
      textView.setVisibility(View.VISIBLE);
      textView.setText(str);
   }

   @Override
   public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
      super.onConfirmClicked(hwDialogFragment);
      // Length counts every character, spaces included, against the same 20 used by the watcher: a
      // 21-character name shows a toast and sends nothing.
      if (this.nameEditText.length() > 20) {
         ToastHelper.createToast(
            this.nameEditText.getContext().getString(CourseStringRes.course_create_course_inpute_name_too_long, 20),
            0
         ).show();
      } else if (TextUtils.isEmpty(this.nameEditText.getText().toString().trim())) {
         // Blankness is judged after trimming, so "   " is rejected, but the request below sends
         // the untrimmed text, so " Ann " keeps its spaces.
         ToastHelper.createToast(
            this.nameEditText.getContext().getString(CourseStringRes.course_create_course_inpute_name_empty),
            0
         ).show();
      } else {
         // The request bean is filled with the group id, the session user id and the nickname
         // before sending; nothing on the dialog changes until the handler runs.
         CourseBaseSNSRequest courseBaseSNSRequest = new CourseModifyMbNickNameRequest();
         ((CourseModifyMbNickNameRequest.ModifyMbNickNameJsonBean)courseBaseSNSRequest.getRequestJsonBean()).setGrpID(this.classId);
         ((CourseModifyMbNickNameRequest.ModifyMbNickNameJsonBean)courseBaseSNSRequest.getRequestJsonBean())
            .setUserID(UserSession.getInstance().getUserId());
         ((CourseModifyMbNickNameRequest.ModifyMbNickNameJsonBean)courseBaseSNSRequest.getRequestJsonBean())
            .setMbNickName(this.nameEditText.getText().toString());
         ServerRequestSender.sendRequest(
            courseBaseSNSRequest,
            new CourseSNSResultHandler(courseBaseSNSRequest) {
               @Override
               public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                  // The name is read again when the response arrives, not taken from the request;
                  // if it is empty then, the account user name is used for display and for the
                  // report.
                  String string = ClassNameChangeDialog.this.nameEditText.getText().toString();
                  if (TextUtils.isEmpty(string)) {
                     string = UserSession.getInstance().getUserName();
                  }

                  // Success needs the right response type, a zero response code, a zero return
                  // code and no attached exception; all four must hold.
                  if (responseBean instanceof CourseModifyMbNickNameResponse
                     && responseBean.getResponseCode() == 0
                     && responseBean.getRtnCode_() == 0
                     && ((CourseModifyMbNickNameResponse)responseBean).getCException() == null) {
                     ClassNameChangeDialog.this.nameView.setText(string);
                     ClassNameChangeDialog.this.dismissSafely(hwDialogFragment);
                     LiveDataEventBus.getChannel("DELETE_MEMBER_SUCCESS ").postValue(true);
                  } else if (responseBean instanceof CourseModifyMbNickNameResponse
                     && ((CourseModifyMbNickNameResponse)responseBean).getCException() != null) {
                     // Error code 1029 shows the invalid-name text inline and leaves the dialog
                     // open; 1002 does nothing and also leaves it open; any other code shows a
                     // connection-failure toast and closes the dialog.
                     if (((CourseModifyMbNickNameResponse)responseBean).getCException().getErrorCode() == 1029) {
                        ClassNameChangeDialog.this
                           .showError(
                              ClassNameChangeDialog.this.context.getString(CourseStringRes.course_create_course_invalid_name),
                              ClassNameChangeDialog.this.errorText
                           );
                     } else if (((CourseModifyMbNickNameResponse)responseBean).getCException().getErrorCode() != 1002) {
                        ToastHelper.makeToast(
                              ApplicationWrapper.getInstance().getContext(),
                              ApplicationWrapper.getInstance().getContext().getString(CourseStringRes.course_connect_server_fail_prompt_toast),
                              0
                        ).show();
                        ClassNameChangeDialog.this.dismissSafely(hwDialogFragment);
                     }
                  }

                  // Runs after every branch, including a response of another type, with the server
                  // return code.
                  OnlineCourseOperationReport.operationReportChangeNickName(
                     ClassNameChangeDialog.this.classId, string, responseBean.getRtnCode_()
                  );
               }

               @Override
               public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
               }
            }
         );
      }
   }

   @Override
   public void onCustomViewInited(View view) {
      super.onCustomViewInited(view);
      this.nameEditText = (HwEditText)view.findViewById(CourseIdRes.change_classname_edittext);
      this.errorText = (HwTextView)view.findViewById(CourseIdRes.change_classname_error);
      this.nameEditText.setHint(ApplicationWrapper.getInstance().getContext().getString(CourseStringRes.course_class_manage_change_classname_hint));
      // Prefills with the name currently shown by the caller.
      this.nameEditText.setText(this.nameView.getText().toString());
      // The watcher gets errorText and the edit text, with its limit set to the same 20 checked on
      // confirm.
      LengthLimitTextWatcher lengthLimitTextWatcher = new LengthLimitTextWatcher(this.errorText, this.nameEditText, "", null);
      lengthLimitTextWatcher.setMaxLength(20);
      this.nameEditText.addTextChangedListener(lengthLimitTextWatcher);
      // This hint is set after the class-name hint above, so it is the one the field shows.
      this.nameEditText
         .setHint(ApplicationWrapper.getInstance().getContext().getString(CourseStringRes.course_class_manage_change_myname_hint));
   }
}

/*
 * Local option command that turns off this device's camera. applyChange disables local video, and
 * only a zero return counts as success; success also clears the session mic flag and leaves
 * full-screen. A non-zero return or any exception shows a short failure toast.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

import android.widget.Toast;

import com.huawei.appgallery.quicknotekit.ConferenceSession;
import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

public class CloseCameraOptionCmd extends BaseLocalOptionCmd {

  @Override
  protected String getTag() {
    return "CloseCameraOptionCmd";
  }

  @Override
  protected boolean applyChange(ConfUserInfo confUserInfo) {
    boolean result = false;
    try {
      // A zero return is the only success case. For example, a return of 1 or -1 goes to the toast
      // branch, and result stays false.
      if (manager.enableLocalVideo(false) == 0) {
        // result is set before the session and view updates, so an exception thrown by those two
        // calls still returns true after the toast.
        result = true;
        ConferenceSession.getInstance().setMicEnabled(false);
        manager.getInMeetingView().setFullScreen(false);
      }
      else {
        Toast.makeText(
            context, context.getResources()
                .getString(ConfStringResources.uconference_operation_failure),
            Toast.LENGTH_SHORT
        ).show();
      }
    } catch (Exception e) {
      // Exceptions are logged and shown as a toast, not rethrown, so the caller only sees the
      // returned flag.
      Logger.e(getTag(), "mute video error");
      Toast.makeText(context,
          context.getResources().getString(ConfStringResources.uconference_operation_failure),
          Toast.LENGTH_SHORT)
          .show();
    }
    return result;
  }

  @Override
  public AttendeeOptions getOption() {
    return AttendeeOptions.CLOSE_CAMERA;
  }
}

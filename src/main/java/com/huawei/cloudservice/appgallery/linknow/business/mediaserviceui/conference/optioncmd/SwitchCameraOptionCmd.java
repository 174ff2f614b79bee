package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

import com.huawei.appgallery.quicknotekit.ConferenceSession;

public class SwitchCameraOptionCmd extends BaseOptionCmd {

  @Override
  protected String getTag() {
    return "SwitchCameraOptionCmd";
  }

  @Override
  public void execute(Object deviceState) {
    super.execute(deviceState);
    // The camera-unable dialog is shown only when switchLocalCamera returns 201 (camera not
    // available); any other result shows nothing.
    if (manager.switchLocalCamera() == 201) {
      manager.getDialog().showCameraUnableDialog(ConferenceSession.getInstance().isSpeakerOn() ? 0 : 1);
    }
  }

  @Override
  public AttendeeOptions getOption() {
    return AttendeeOptions.SWITCH_CAMERA;
  }
}

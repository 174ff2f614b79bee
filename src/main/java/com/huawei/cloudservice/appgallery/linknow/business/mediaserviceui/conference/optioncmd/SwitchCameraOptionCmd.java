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
    // The dialog's camera facing is updated only when switchLocalCamera returns 201; any other
    // result leaves the dialog unchanged.
    if (manager.switchLocalCamera() == 201) {
      manager.getDialog().showCameraUnableDialog(ConferenceSession.getInstance().isSpeakerOn() ? 0 : 1);
    }
  }

  @Override
  public AttendeeOptions getOption() {
    return AttendeeOptions.SWITCH_CAMERA;
  }
}

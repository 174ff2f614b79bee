/*
 * Option command that turns off every remote camera with openAllRemoteCamera(false) after the base
 * execute step. The argument is passed to the base but is not read here.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

public class CloseAllCameraOptionCmd extends BaseOptionCmd {

  @Override
  protected String getTag() {
    return "CloseAllCameraOptionCmd";
  }

  @Override
  public void execute(Object deviceState) {
    super.execute(deviceState);
    manager.openAllRemoteCamera(false);
  }

  @Override
  public AttendeeOptions getOption() {
    return AttendeeOptions.CLOSE_ALL_CAMERA;
  }
}

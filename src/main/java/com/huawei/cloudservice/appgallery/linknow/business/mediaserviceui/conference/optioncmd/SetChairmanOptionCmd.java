/*
 * Option command that opens the set-chairman confirmation for the ConfUserInfo it receives, after
 * the base execute step. Arguments of any other type are ignored.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

public class SetChairmanOptionCmd extends BaseOptionCmd {

  @Override
  protected String getTag() {
    return "SetChairmanOptionCmd";
  }

  @Override
  public void execute(Object combinedId) {
    super.execute(combinedId);
    if (!(combinedId instanceof ConfUserInfo)) {
      return;
    }
    // When the manager has no dialog, the command does nothing.
    if (manager.getDialog() != null) {
      manager.getDialog().showSetChairmanDialog((ConfUserInfo) combinedId);
    }
  }

  @Override
  public AttendeeOptions getOption() {
    return AttendeeOptions.SET_CHAIRMAN;
  }
}

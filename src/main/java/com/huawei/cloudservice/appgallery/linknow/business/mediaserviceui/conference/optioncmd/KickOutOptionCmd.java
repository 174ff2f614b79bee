/*
 * Option command that opens the kick-out confirmation dialog for the ConfUserInfo it is given. Any
 * other argument type returns right after the base execute step.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

import android.text.TextUtils;

import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

public class KickOutOptionCmd extends BaseOptionCmd {

  @Override
  protected String getTag() {
    return "KickOutOptionCmd";
  }

  @Override
  public void execute(Object accountBean) {
    super.execute(accountBean);
    if (!(accountBean instanceof ConfUserInfo)) {
      return;
    }
    ConfUserInfo bean = (ConfUserInfo) accountBean;
    // TextUtils.isEmpty is true for both null and "", so an attendee without a combined ID gets no
    // dialog.
    if (!TextUtils.isEmpty(bean.getCombinedId())) {
      manager.getDialog().showKickoutDialog(bean);
    }
  }

  @Override
  public AttendeeOptions getOption() {
    return AttendeeOptions.KICK_OUT;
  }
}

/*
 * Registers seven call-signal interfaces from the mediacallui signal API under the all-lowercase
 * module name mediaschedulerui. Each is keyed by its own simple class name with a null third
 * argument.
 */
package com.huawei.hmf.md.tbis;

import com.huawei.appgallery.mediacallui.msg.signal.api.ICallActivity;
import com.huawei.appgallery.mediacallui.msg.signal.api.IDealCallStatus;
import com.huawei.appgallery.mediacallui.msg.signal.api.IReceiveCallActivity;
import com.huawei.appgallery.mediacallui.msg.signal.api.IVideoAckCalledOnline;
import com.huawei.appgallery.mediacallui.msg.signal.api.IVideoSyncCalledOnline;
import com.huawei.appgallery.mediacallui.msg.signal.api.IVoiceAckCalledOnline;
import com.huawei.appgallery.mediacallui.msg.signal.api.IVoiceSyncCalledOnline;
import com.huawei.appgallery.quicknotekit.ModuleRegistry;

public final class mediascheduleruiRegistry extends ModuleRegistry {

  public static final String moduleName() {
    return "mediaschedulerui";
  }

  @Override
  public final String getModuleName() {
    return moduleName();
  }

  @Override
  public final void registerAll() {
    registerModule("IReceiveCallActivity", IReceiveCallActivity.class, null);
    registerModule("ICallActivity", ICallActivity.class, null);
    // The four online entries pair video or voice with Ack or Sync, but they are not grouped
    // together: IDealCallStatus sits between the video Ack entry and the two voice entries, and
    // the video Sync entry comes last.
    registerModule("IVideoAckCalledOnline", IVideoAckCalledOnline.class, null);
    registerModule("IDealCallStatus", IDealCallStatus.class, null);
    registerModule("IVoiceSyncCalledOnline", IVoiceSyncCalledOnline.class, null);
    registerModule("IVoiceAckCalledOnline", IVoiceAckCalledOnline.class, null);
    registerModule("IVideoSyncCalledOnline", IVideoSyncCalledOnline.class, null);
  }

}

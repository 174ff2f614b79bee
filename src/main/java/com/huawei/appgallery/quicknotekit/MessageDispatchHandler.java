/*
 * Handler whose dispatchMessage is final, so subclasses customise handling through handleMessage.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Handler;
import android.os.Message;

public class MessageDispatchHandler extends Handler
{
  @Override
  public final void dispatchMessage(Message paramMessage)
  {
    super.dispatchMessage(paramMessage);
  }
}

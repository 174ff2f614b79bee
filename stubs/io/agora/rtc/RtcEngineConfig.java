// Stands in for the Agora RTC SDK 3.x (io.agora.rtc, not served) RtcEngineConfig.
package io.agora.rtc;

import android.content.Context;

/**
 * The settings an engine is created with.
 */
public class RtcEngineConfig {
    public Context mContext;

    public String mAppId;

    public IRtcEngineEventHandler mEventHandler;

    public int mAreaCode = -1;
}

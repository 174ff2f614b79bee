// Stands in for the HeyTap push SDK (com.heytap.msp.push, not served) ICallBackResultService.
package com.heytap.msp.push.callback;

/**
 * Told the results of the HeyTap push calls: a code of 0 is success.
 */
public interface ICallBackResultService {
    void onRegister(int responseCode, String registerId);

    void onUnRegister(int responseCode);

    void onGetPushStatus(int responseCode, int status);

    void onGetNotificationStatus(int responseCode, int status);

    void onSetPushTime(int responseCode, String pushTime);
}

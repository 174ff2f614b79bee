/*
 * Callback for receiving an updated list of conferences, or an error code with its message.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConferenceInformation;

import java.util.List;

public interface ConferenceListListener {

    void onConferenceListUpdated(List<ConferenceInformation> conferences);

    void onError(int code, String message);
}

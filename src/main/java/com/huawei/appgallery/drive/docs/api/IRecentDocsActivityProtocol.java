/*
 * Carries the launch parameters for the recent documents activity: auth info, whether a third
 * party opened it, upload source paths, a message ID and a downloaded flag.
 */
package com.huawei.appgallery.drive.docs.api;

import com.huawei.hmf.services.ui.g;
import com.huawei.hmf.services.ui.j;

import java.util.List;

public interface IRecentDocsActivityProtocol extends g {

    void setAuthInfo(AuthInfo authInfo);

    AuthInfo getAuthInfo();

    void setOpenByThirdParty(boolean openByThirdParty);

    boolean getOpenByThirdParty();

    void setUploadSourcePath(List<String> list);

    List<String> getUploadSourcePath();

    void setMsgId(String msgId);

    String getMsgId();

    void setIsFileDownloaded(boolean flag);

    boolean getIsFileDownloaded();

    j getRecentDocsFragment();
}

/*
 * Declares the receiveCallActivity contract and its API route constant, the widest signal contract
 * here, with seven ParamName5-named parameters including channel, iv, public key and code strings.
 */
package com.huawei.appgallery.mediacallui.msg.signal.api;

import com.huawei.appgallery.quicknotekit.ParamName5;
import com.huawei.wisesecurity.keyindex.exception.KiException;

public interface IReceiveCallActivity {

    String API = "api://mediaschedulerui/IReceiveCallActivity/receiveCallActivity";

    /**
     * isEncrypt is an int rather than a boolean, and the method declares the checked KiException,
     * so every caller must catch or rethrow it.
     */
    void receiveCallActivity(@ParamName5("type") int type,
                             @ParamName5("isEncrypt") int isEncrypt,
                             @ParamName5("signature") String signature,
                             @ParamName5("channelId") String channelId,
                             @ParamName5("iv") String iv,
                             @ParamName5("publicKey") String publicKey,
                             @ParamName5("code") String code) throws KiException;

}

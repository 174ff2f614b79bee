/*
 * Builds the body of a serial "/loginSNS" request for the ISNS module, filling the device, app,
 * ROM and push fields when constructed. The constructor reads the current account through
 * AccountManager and UserManager2 to derive a hashed unique id, and that id is empty when no user
 * details are found. The base createResponse returns null; SocialLoginServerRequest overrides it
 * to supply a SocialLoginServerResponse.
 */
package com.huawei.sns.logic.login.server;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.DeviceInfoUtils;
import com.huawei.appgallery.quicknotekit.HashUtils;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.sns.model.user.User;
import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录服务器请求
 *
 */
public class BaseLoginServerRequest extends SNSRequestBean
{
    public static final String APIMETHOD = "/loginSNS";

    private static final String TAG = "BaseLoginServerRequest";

    private String accessToken_;

    private String deviceID_;

    private int deviceType_;

    protected String appID_; 

    protected String channel_; 

    private String phoneType_; 

    private String romVersion_; 

    private String appVersion_; 

    private String pushToken_; 

    protected String fromPkg_; 

    protected int pushTokenType_;

    private String uniqID_;

    /**
     * 类的构造函数，完成变量初始化的动作
     * @param deviceType 终端类型
     * @param deviceID 终端ID
     * @param accessToken accessToken
     * @param openID openID
     * @param fromPkg pkg
     */
    public BaseLoginServerRequest(int deviceType, String deviceID, String accessToken, String openID, String fromPkg)
    {
        super();

        this.isSerial = true;
        this.method = APIMETHOD;
        this.module = "ISNS"; 

        this.deviceType_ = deviceType;
        this.deviceID_ = deviceID;
        this.accessToken_ = accessToken;
        this.appID_ = "com.huawei.welinknow";
        this.channel_ = String.valueOf(21000000);
        // getPushToken also writes pushToken_ itself, so this assignment stores the same string
        // again.
        this.pushToken_ = this.getPushToken();
        this.phoneType_ = DeviceInfoUtils.getModelName();
        this.romVersion_ = DeviceInfoUtils.getDisplayVersion();
        this.appVersion_ = String.valueOf(VersionInfo.getVersionCode());
        this.fromPkg_ = fromPkg;
        this.pushTokenType_ = 1;
        // This runs last in the constructor and queries the account state each time a request is
        // built.
        this.uniqID_ = getUniqID();
    }

    /**
     * Returns HashUtils' uppercase SHA-256 string of the user's account name. It returns an empty
     * string when the user details or the account name are missing.
     */
    private String getUniqID()
    {
        long accountId = AccountManager.getInstance().getUserId();
        User user = UserManager2.getInstance().getUserWithDetails(accountId);
        if (user == null)
        {
            HwsnsLogger.info(TAG, "getUniqID: user is null.");
            return "";
        }

        String account = user.getAccount();
        if (!TextUtils.isEmpty(account))
        {
            return HashUtils.sha256Upper(account);
        }
        return "";
    }

    @Override
    public ResponseBean createResponse()
    {
        return null; 
    }

    @Override
    public String getLog()
    {
        // Only the app version is logged, for example "SocialLoginServerRequest av:120", so the
        // device id and tokens stay out of the log.
        StringBuffer logStr = new StringBuffer("SocialLoginServerRequest");

        logStr.append(" av:").append(appVersion_);

        return logStr.toString();
    }

    /**
     * 登录服务器请求报文中的pushToken字段
     * @return string
     */
    public String getPushToken()
    {
        // The token is a fixed placeholder: the map holds type 1 and token "NONE". The field gets
        // the map's toString form, such as {type=1, token=NONE}, with the key order left to
        // HashMap.
        Map<String, Object> pushTokenObj = new HashMap<String, Object>();
        pushTokenObj.put("type", 1);
        pushTokenObj.put("token", "NONE");
        pushToken_ = pushTokenObj.toString();

        return pushToken_;
    }
}

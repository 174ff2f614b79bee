/*
 * Holds the reply to the SNS login request. The outer response exposes a nested LoginSNSRsp
 * JsonBean with friend and group list versions, sync period, first-login flag, session lifetime,
 * digest key, user id and a raw JSON config string. getGrpLimit is the one accessor that computes
 * its value, parsing that config on every call. getRespLog and toString give short log forms that
 * leave out the digest key.
 */
package com.huawei.sns.logic.login.server;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 底层基类
 *
 */
public class BaseLoginServerResponse extends SNSResponseBean
{
    public static class LoginSNSRsp extends JsonBean
    {
        private String crossSiteFrdListVersion_;

        /**
         * Readers see an empty string here, and 0 for userID_, until these fields are set.
         */
        private String digestKey_ = "";

        private String frdListVersion_;

        private int fullSyncPeriod_;

        private String grpListVersion_;

        private int isFirstLogin_;

        private int sessionValidTime_;

        private String config_;

        private long userID_ = 0;

        public String getCrossSiteFrdListVersion()
        {
            return crossSiteFrdListVersion_;
        }

        public String getDigestKey()
        {
            return digestKey_;
        }

        public String getFrdListVersion()
        {
            return frdListVersion_;
        }

        public int getFullSyncPeriod()
        {
            return fullSyncPeriod_;
        }

        /**
         * 获取群组个数上限
         * @return 群组个数上限
         */
        public int getGrpLimit()
        {
            // Returns 0 when config_ is null or empty, is not valid JSON, or lacks an integer
            // grpLimit, because getInt throws JSONException in those cases. For a config of
            // {"grpLimit":50} the result is 50.
            int grpLimit = 0;
            if (!TextUtils.isEmpty(this.config_))
            {
                try
                {
                    JSONObject json = new JSONObject(this.config_);
                    grpLimit = json.getInt("grpLimit");
                    HwsnsLogger.info("SocialLoginServerResponse", "grp limit is " + grpLimit);
                }
                catch (JSONException e)
                {
                    HwsnsLogger.warn("SocialLoginServerResponse", "parse sns login response config error,JSONException");
                }
            }
            return grpLimit;
        }

        public String getGrpListVersion()
        {
            return grpListVersion_;
        }

        public int getIsFirstLogin()
        {
            return isFirstLogin_;
        }

        public int getSessionValidTime()
        {
            return sessionValidTime_;
        }

        public long getUserID()
        {
            return userID_;
        }
    }

    /**
     * Created up front so getLoginSNSRsp has an object to return before any reply data is set.
     */
    private LoginSNSRsp LoginSNSRsp_ = new LoginSNSRsp();

    private static final String GRP_LIMIT = "grpLimit";

    /**
     * constructor
     */
    public BaseLoginServerResponse()
    {
    }

    public LoginSNSRsp getLoginSNSRsp()
    {
        return LoginSNSRsp_;
    }

    @Override
    public String getRespLog()
    {
        // Logs the list versions, first-login flag and session time, for example
        // "SocialLoginServerResponse fver:3, gver:5, f:1, se:3600".
        StringBuffer logStr = new StringBuffer("SocialLoginServerResponse");
        logStr.append(" fver:").append(LoginSNSRsp_.getFrdListVersion());
        logStr.append(", gver:").append(LoginSNSRsp_.getGrpListVersion());
        logStr.append(", f:").append(LoginSNSRsp_.getIsFirstLogin());
        logStr.append(", se:").append(LoginSNSRsp_.getSessionValidTime());

        return logStr.toString();
    }

    @Override
    public String toString()
    {
        // Only the result code is included.
        StringBuffer str = new StringBuffer("SocialLoginServerResponse");
        str.append(" [rtnCode_=").append(resultCode_);
        str.append("]");
        return str.toString();
    }
}

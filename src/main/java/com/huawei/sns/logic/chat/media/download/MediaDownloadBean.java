/*
 * Request used when the source is already an http or https address. The constructor copies query
 * values from MediaDownloadParams and sets header values from the app version and package name.
 * getRequestUrl appends a query string and getHeaderParams returns a map. Both come from the
 * inherited getAllParamByEndFlag, which selects this object's own fields by a start and an end
 * marker, and the field names here end with those markers. MediaDownloadTask hands the bean
 * straight to the download entity, with no server lookup first.
 */
package com.huawei.sns.logic.chat.media.download;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.sns.util.protocol.snskit.bean.RequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.util.Map;

/**
 * 文件下载请求类
 */
public class MediaDownloadBean extends RequestBean
{
    /**
     * Two marker pairs for getAllParamByEndFlag: the first selects query fields, the second
     * selects header fields.
     */
    private static final String URL_START_VALUE = "";

    private static final String URL_END_FLAG = "_";

    private static final String START_VALUE = "x-";

    private static final String HEADER_END_FLAG = "_x";
    
    private static final int TRACE_LENGTH = 32;

    private String url;
    
    private String mcode_;
    
    private String op_;
    
    private String encryptFlag_;
    
    private String userid_;

    private String appversion_x;

    private String appid_x;

    private String sdkversion_x;
    
    private String groupID_;

    private String range = "";

    private String cookie;

    /**
     * Writes each selected field as key=value&, skipping null values, then deletes the last
     * character. Two entries give a=1&b=2. At least one non-null value must be present; with none,
     * deleteCharAt(-1) throws StringIndexOutOfBoundsException.
     */
    private StringBuilder getRequestParams()
    {
        StringBuilder builder = new StringBuilder();
        Map<String, String> params = getAllParamByEndFlag(URL_START_VALUE, URL_END_FLAG);

        for (Map.Entry<String, String> temp : params.entrySet())
        {
            String key = temp.getKey();
            String value = temp.getValue();
            if (value == null)
            {
                continue;
            }
            builder.append(key).append("=").append(value).append("&");
        }
        builder.deleteCharAt(builder.length() - 1);
        return builder;
    }

    public MediaDownloadBean(MediaDownloadParams params)
    {
        super();
        // Every field is set once here. The public setters can still overwrite values before the
        // bean is sent.
        setQueryParams(params);
        setHeaderParams();
    }

    private void setHeaderParams()
    {
        // Header values: the version code as decimal text, the app's package name, and a fixed SDK
        // version text.
        appversion_x = Integer.toString(VersionInfo.getVersionCode());
        appid_x = AppContext2.getAppContext().getPackageName();
        sdkversion_x = "no";
    }

    private void setQueryParams(MediaDownloadParams params)
    {
        url = params.getSourceUrl();
        mcode_ = params.getMcode();
        op_ = params.getOp();
        // Sent as the text true or false, depending on whether the original request carried a
        // range.
        encryptFlag_ = params.hasRange() ? "true" : "false";
        // userid_ is the account's numeric id as text. groupID_ stays null unless loadFile ran
        // without forceDown, in which case it holds the uId.
        userid_ = Long.toString(AccountManager.getInstance().getUserId());
        groupID_ = params.getGroupId();
    }

    @Override
    public ResponseBean createResponse()
    {
        return null;
    }

    @Override
    public Map<String, String> getHeaderParams()
    {
        return getAllParamByEndFlag(START_VALUE, HEADER_END_FLAG);
    }

    @Override
    public String getRequestUrl()
    {
        return new StringBuilder().append(url).append("?").append(getRequestParams()).toString();
    }

    public String getAppId()
    {
        return appid_x;
    }

    public String getAppVersion()
    {
        return appversion_x;
    }

    @Override
    public String getCookie()
    {
        return cookie;
    }

    public String getEncryptFlag()
    {
        return encryptFlag_;
    }

    public String getMCode()
    {
        return mcode_;
    }

    public String getOp()
    {
        return op_;
    }

    public String getRange()
    {
        return range;
    }

    public String getSdkVersion()
    {
        return sdkversion_x;
    }

    public void setAppId(String appId)
    {
        this.appid_x = appId;
    }

    public void setAppVersion(String appVersion)
    {
        this.appversion_x = appVersion;
    }

    @Override
    public void setCookie(String cookie)
    {
        this.cookie = cookie;
    }

    public void setEncryptFlag(String encryptFlag)
    {
        this.encryptFlag_ = encryptFlag;
    }

    public void setMCode(String code)
    {
        this.mcode_ = code;
    }

    public void setOp(String op)
    {
        this.op_ = op;
    }

    public void setRange(String range)
    {
        this.range = range;
    }

    public void setSdkVersion(String version)
    {
        this.sdkversion_x = version;
    }

}

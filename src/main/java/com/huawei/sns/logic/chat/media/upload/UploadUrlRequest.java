/*
 * Upload request to "/v2/upload" with encrypt always true. buildData copies the mcode, a
 * length-limited file name, both hashes, the length and the content type from params. It fills the
 * access token, device id and device type from AccountManager's auth session. Replies are parsed
 * into UploadUrlResponse, which carries url, method, headers and mID.
 */
package com.huawei.sns.logic.chat.media.upload;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.SessionInfo2;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

/**
 * 获取上传URL请求
 * 
 */
public class UploadUrlRequest extends CommonUploadMtsRequest
{
    /**
     * API
     */
    public static final String APIMETHOD = "/v2/upload";
    
    public static final boolean ENCRYPT = true;
    
    public static final String FILE_KEY = "file";
    
    private static final int FILE_NAME_MAX_LENGTH = 64;
    
    private static final int UPLOAD_READ_TIMEOUT = 30000;
    
    //文件名
    public String fileName_;
    
    //文件大小
    public long fileLength_;
    
    //Sha256Id
    public String fileSha256_;
    
    public String fileMd5_;
    
    //文件类型
    public String fileType_;
    
    public String channel_;
    
    //登录确认码
    public String access_token_;
    
    //设备标识
    public String device_id_;
    // 设置终端类型
    public String device_type_;
    
    // 应用的appid
    public String appid_;

    /**
     * UploadUrlRequest
     */
    public UploadUrlRequest()
    {
        this.method = APIMETHOD;
        this.fileKey = FILE_KEY;
        this.encrypt = ENCRYPT;
    }

    @Override
    void buildData(MediaUploadParams params) {
        mcode_ = params.getMCode();

        // Needs a non-null file name, which MediaUploadTask sets from File.getName when the path
        // is not empty.
        String name = params.getFileName();
        int length = name.length();
        // Longer names keep their last 64 characters, so the end of the name survives. Example: a
        // 70-character name becomes substring(6).
        if (length > FILE_NAME_MAX_LENGTH) {
            name = name.substring(length - FILE_NAME_MAX_LENGTH);
        }
        fileName_ = name;
        fileSha256_ = params.getFileSha256();
        fileMd5_ = params.getFileMd5();
        fileLength_ = params.getFileLength();
        fileType_ = params.getContentType();

        // 应用的appid
        appid_ = "com.example.app";

        String deviceId = "";
        String token = "";
        String loginType = "";
        // Without a session, token, device id and device type are empty strings rather than null.
        SessionInfo2 session = AccountManager.getInstance().getAccountForAuth();
        if (session != null) {
            token = session.getId();
            loginType = String.valueOf(session.getFlag());
            deviceId = session.getNote();
        }

        access_token_ = token;
        device_id_ = deviceId;
        device_type_ = loginType;
        // 获取上传URL Channel固定传21000000
        channel_ = String.valueOf(21000000);
    }

    @Override
    public ResponseBean createResponse()
    {
        return new UploadUrlResponse();
    }
    
    @Override
    public String getLog()
    {
        return new StringBuilder().append("UploadUrlRequest").toString();
    }
    
    @Override
    public int getReadTimeout()
    {
        return UPLOAD_READ_TIMEOUT;
    }
}

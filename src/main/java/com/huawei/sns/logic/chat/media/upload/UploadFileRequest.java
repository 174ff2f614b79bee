/*
 * Request that pushes a file to a URL used exactly as set: getRequestUrl returns the base url
 * without a method path. The HTTP method, headers and file mid come from setters. The read timeout
 * is a fixed 30000, isEncrypt is always true, and replies are parsed into UploadFileResponse.
 */
package com.huawei.sns.logic.chat.media.upload;

import com.huawei.sns.logic.chat.media.MtsRequest;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.util.Map;

/**
 * 推送文件
 * 
 */
public class UploadFileRequest extends MtsRequest
{
    private static final String FILE_KEY = "file";
    
    private static final int UPLOAD_READ_TIMEOUT = 30000;
    
    private String requestMethod;
    
    private Map<String, String> headers;
    private String fileMid;
    
    /**
     * UploadFileRequest
     */
    public UploadFileRequest()
    {
        this.fileKey = FILE_KEY;
    }
    
    @Override
    public ResponseBean createResponse()
    {
        return new UploadFileResponse();
    }
    
    @Override
    public String getFileMid()
    {
        return fileMid;
    }
    
    @Override
    public Map<String, String> getHeaderParams()
    {
        // Null until setHeaders is called. The map passed to setHeaders is returned as the same
        // object.
        return headers;
    }
    
    @Override
    public String getLog()
    {
        return new StringBuilder().append("UploadMediaRequest").toString();
    }
    
    @Override
    public int getReadTimeout()
    {
        return UPLOAD_READ_TIMEOUT;
    }
    
    @Override
    public String getRequestMethod()
    {
        return this.requestMethod;
    }
    
    @Override
    public String getRequestUrl()
    {
        // Unlike the other requests here, no method path or query is appended.
        return url;
    }

    @Override
    public boolean isEncrypt() {
        return true;
    }
    
    public void setFileMid(String fileMid)
    {
        this.fileMid = fileMid;
    }
    
    public void setHeaders(Map<String, String> header)
    {
        this.headers = header;
    }
    
    public void setRequestMethod(String requestMethod)
    {
        this.requestMethod = requestMethod;
    }
}

/*
 * Builds a received error message from a stream: the common header is copied first, then error
 * code, error text and module go into an AuthErrorInfo, and the type is set to ERROR. buildStream
 * returns null rather than a builder.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.StreamMessage;
import com.huawei.hms.himp.codec.parse.HimpMsgTypes;

/**
 * stream错误响应对象封装
 */

public class StreamErrorResponse extends BaseMessage<AuthErrorInfo> {

    public StreamErrorResponse(StreamMessage.Stream stream) {
        super();

        AuthErrorInfo errorInfo = new AuthErrorInfo();

        copyFromStream(errorInfo, stream); // 公共头部解析
        errorInfo.setErrorCode(stream.getError().getErrorCode());
        errorInfo.setErrorInfo(stream.getError().getErrorInfo());
        errorInfo.setModule(stream.getError().getModule());

        this.message = errorInfo;
        this.msgTypes = HimpMsgTypes.ERROR;
    }

    @Override
    public StreamMessage.Stream.Builder buildStream(StreamMessage.Stream.Builder builder) {
        return null;
    }
}

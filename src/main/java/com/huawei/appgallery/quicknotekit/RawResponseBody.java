/*
 * OkHttp ResponseBody that wraps a media type string, a length and a buffered source it is given,
 * without reading or checking them.
 */
package com.huawei.appgallery.quicknotekit;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/**
 * 字节码内容响应体
 *
 */
public final class RawResponseBody extends ResponseBody {

    /**
     * 响应实体数据流类型
     */
    private final String mediaType;

    /**
     * 大小
     */
    private final long length;

    /**
     * 数据源
     */
    private final BufferedSource source;

    /**
     * 构造函数，接收媒体类型、大小及数据源
     *
     * @param mediaType 媒体类型
     * @param length    大小
     * @param source    数据源
     */
    public RawResponseBody(String mediaType, long length, BufferedSource source) {
        this.mediaType = mediaType;
        this.length = length;
        this.source = source;
    }

    /**
     * 获取内容长度
     *
     * @return 内容长度
     */
    @Override
    public long contentLength() {
        return length;
    }

    /**
     * 获取多媒体类型
     */
    @Override
    public MediaType contentType() {
        // The string is parsed again on each call; a null string yields a null content type.
        return mediaType != null ? MediaType.parse(mediaType) : null;
    }

    /**
     * 获取内容字节码
     */
    @Override
    public BufferedSource source() {
        // The same source instance is returned on every call, so each read continues where earlier
        // reads stopped.
        return source;
    }
}

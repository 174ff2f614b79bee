/*
 * Closes a cursor with one static call, which hands it to IoUtils.close from the network framework
 * common library.
 */
package com.huawei.appgallery.quicknotekit;

import android.database.Cursor;

import com.huawei.hms.framework.common.IoUtils;

/**
 * 与cursor的使用相关的一些工具类
 */
public class CursorUtils {
	
    /**
     * 关闭cursor
     *
     * @param cursor 要关闭的cursor
     * @see com.huawei.hms.framework.common.IoUtils#close
     */
    public static void closeQuietly(Cursor cursor) {
        IoUtils.close(cursor);
    }
}

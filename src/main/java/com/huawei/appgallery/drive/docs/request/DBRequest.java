/*
 * Holds the content values, where clause and selection arguments for a database call.
 */
package com.huawei.appgallery.drive.docs.request;

import android.content.ContentValues;

/***
 * 记录请求参数
 * 
 *
 */
public final class DBRequest {

    private ContentValues values;

    private String whereArg;

    /**
     * Copied on the way in and on the way out, so callers cannot change the stored array. A null
     * array stays null but is read back as an empty array.
     */
    private String[] selectionArgs;

    public DBRequest() {
        super();
    }

    public DBRequest(ContentValues values, String whereArg, String[] selectionArgs) {
        super();
        this.values = values;
        this.whereArg = whereArg;
        if (null == selectionArgs) {
            this.selectionArgs = null;
        } else {
            this.selectionArgs = selectionArgs.clone();
        }
    }

    public String[] getSelectionArgs() {
        if (null == selectionArgs) {
            return new String[0];
        } else {
            return this.selectionArgs.clone();
        }
    }

    public ContentValues getValues() {
        return values;
    }

    public String getWhereArg() {
        return whereArg;
    }

    public void setValues(ContentValues values) {
        this.values = values;
    }

}

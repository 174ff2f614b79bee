/*
 * Describes an upload result with a return code, a description, and an UploadedFile that carries a
 * display order, an id and an object id. Unlike the other beans here, none of its fields carries
 * JsonFieldMarker, and UploadedFile does not extend JsonBean.
 */
package com.huawei.onlinecourse.impl.homework.bean.response;

import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

/**
 * 文件上传结果数据
 */
public class UploadFileResponse extends BaseResponseBean {
    private UploadedFile data;
    /**
     * Starts at -1 rather than 0, so a result whose code was never set is not read as 0.
     */
    private int rtnCode = -1;
    private String rtnDesc;

    public UploadedFile getData() {
        return data;
    }

    public int getRtnCode() {
        return rtnCode;
    }

    public String getRtnDesc() {
        return rtnDesc;
    }

    public void setData(UploadedFile data) {
        this.data = data;
    }

    public void setRtnCode(int rtnCode) {
        this.rtnCode = rtnCode;
    }

    public void setRtnDesc(String rtnDesc) {
        this.rtnDesc = rtnDesc;
    }

    public static class UploadedFile {
        /**
         * The primitive fields default to 0 and objectId to null until they are set.
         */
        private int displayOrder;
        private long id;
        private String objectId;

        public int getDisplayOrder() {
            return displayOrder;
        }

        public long getId() {
            return id;
        }

        public String getObjectId() {
            return objectId;
        }

        public void setDisplayOrder(int displayOrder) {
            this.displayOrder = displayOrder;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }
    }
}

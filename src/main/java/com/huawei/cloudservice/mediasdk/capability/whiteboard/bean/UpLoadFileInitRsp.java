/*
 * Response bean that pairs a FileUploadInfo with the code and message inherited from BaseCtrlRsp,
 * and compares instances by value over those three fields.
 */
package com.huawei.cloudservice.mediasdk.capability.whiteboard.bean;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;

import java.util.Objects;

public class UpLoadFileInitRsp extends BaseCtrlRsp {

    private FileUploadInfo fileUploadInfo;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Compares exact classes, so an instance of a subclass is never equal to this one.
        if (obj == null || UpLoadFileInitRsp.class != obj.getClass()) {
            return false;
        }

        UpLoadFileInitRsp another = (UpLoadFileInitRsp) obj;
        // Equal only when code, message and upload info all match under Objects.equals, so two
        // null infos count as equal; any single mismatch makes the ternary yield false.
        return !Objects.equals(this.getCode(), another.getCode())
                || !Objects.equals(this.getMessage(), another.getMessage())
                || !Objects.equals(this.fileUploadInfo, another.getFileUploadInfo())
                ? false
                : true;
    }

    public FileUploadInfo getFileUploadInfo() {
        return fileUploadInfo;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), this.fileUploadInfo);
    }

    public void setFileUploadInfo(FileUploadInfo fileUploadInfo) {
        this.fileUploadInfo = fileUploadInfo;
    }
}

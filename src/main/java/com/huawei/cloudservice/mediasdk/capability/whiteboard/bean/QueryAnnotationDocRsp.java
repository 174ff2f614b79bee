/*
 * Response bean that pairs an AnnotationDoc with the code and message inherited from BaseCtrlRsp,
 * and compares instances by value over those three fields.
 */
package com.huawei.cloudservice.mediasdk.capability.whiteboard.bean;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;

import java.util.Objects;

public class QueryAnnotationDocRsp extends BaseCtrlRsp {

    private AnnotationDoc annotationDoc;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Compares exact classes, so an instance of a subclass is never equal to this one.
        if (obj == null || QueryAnnotationDocRsp.class != obj.getClass()) {
            return false;
        }

        QueryAnnotationDocRsp another = (QueryAnnotationDocRsp) obj;
        // Equal only when code, message and annotation document all match under Objects.equals, so
        // two null documents count as equal; any single mismatch makes the ternary yield false.
        return !Objects.equals(this.getCode(), another.getCode())
                || !Objects.equals(this.getMessage(), another.getMessage())
                || !Objects.equals(this.getAnnotationDoc(), another.getAnnotationDoc())
                ? false
                : true;
    }

    public AnnotationDoc getAnnotationDoc() {
        return annotationDoc;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), this.annotationDoc);
    }

    public void setAnnotationDoc(AnnotationDoc annotationDoc) {
        this.annotationDoc = annotationDoc;
    }
}

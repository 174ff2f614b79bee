/*
 * Response bean that pairs an AnnotationSequence with the code and message inherited from
 * BaseCtrlRsp, and compares instances by value over those three fields.
 */
package com.huawei.cloudservice.mediasdk.capability.whiteboard.bean;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;

import java.util.Objects;

public class QueryAnnotationSequenceRsp extends BaseCtrlRsp{

    private AnnotationSequence annotationSequence;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Compares exact classes, so an instance of a subclass is never equal to this one.
        if (obj == null || QueryAnnotationSequenceRsp.class != obj.getClass()) {
            return false;
        }

        QueryAnnotationSequenceRsp another = (QueryAnnotationSequenceRsp) obj;
        // Equal only when code, message and sequence all match under Objects.equals, so two null
        // sequences count as equal; any single mismatch makes the ternary yield false.
        return !Objects.equals(this.getCode(), another.getCode())
                || !Objects.equals(this.getMessage(), another.getMessage())
                || !Objects.equals(this.annotationSequence, another.getAnnotationSequence())
                ? false
                : true;
    }

    public AnnotationSequence getAnnotationSequence() {
        return annotationSequence;
    }

    @Override
    public int hashCode() {
        // Mixes the superclass hash with the sequence; Objects.hash accepts a null sequence.
        return Objects.hash(super.hashCode(), this.annotationSequence);
    }

    public void setAnnotationSequence(AnnotationSequence annotationSequence) {
        this.annotationSequence = annotationSequence;
    }
}

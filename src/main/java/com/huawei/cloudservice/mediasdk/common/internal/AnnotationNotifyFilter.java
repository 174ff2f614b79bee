package com.huawei.cloudservice.mediasdk.common.internal;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * annotation notify filter
 *
 */
public final class AnnotationNotifyFilter {
    /**
     * isAnnotationNotify
     *
     * @param methodName the method name, checked first when not empty
     * @param methodId the method id, checked when the method name is empty
     * @return boolean
     */
    public static boolean isAnnotationNotify(final String methodName, final String methodId) {
        // method names and method ids share one set
        Set<String> annotationNotifySet = new HashSet<>();
        // The set is rebuilt on every call. Method names and numeric ids share it, so either kind
        // of key matches.
        annotationNotifySet.add("addAnnotationModelNotify");
        annotationNotifySet.add("clearAnnotationsNotify");
        annotationNotifySet.add("startShareAnnotationNotify");
        annotationNotifySet.add("endShareAnnotationNotify");
        annotationNotifySet.add("switchCurrentAnnotationPageNotify");
        annotationNotifySet.add("deleteAnnotationPageNotify");
        annotationNotifySet.add("annotateDocPropChangeNotify");
        annotationNotifySet.add("30016");
        annotationNotifySet.add("30018");
        annotationNotifySet.add("60004");
        annotationNotifySet.add("60006");
        annotationNotifySet.add("60015");
        annotationNotifySet.add("60017");
        annotationNotifySet.add("60011");

        // A non-empty name decides alone: if the name is not listed, the result is false even when
        // the id is. Null and "" both count as absent.
        if (!TextUtils.isEmpty(methodName)) {
            return annotationNotifySet.contains(methodName);
        } else if (!TextUtils.isEmpty(methodId)) {
            return annotationNotifySet.contains(methodId);
        } else {
            // Neither key given means not an annotation notify.
            return false;
        }
    }
}

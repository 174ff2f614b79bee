/*
 * Item layouts that CertificateItemBuilder.buildItems produces, as chosen by getAddState.
 */
package com.huawei.onlinecourse.impl.service.certificate.presenter;

public enum CertificatesAddState {
    NONE, ADD_MORE, ALL
}

package com.huawei.appgallery.quicknotekit;

import com.huawei.onlinecourse.impl.service.certificate.client.GetCertificateTypesResponse.CertificateTypeRecord;

/**
 * A certificate row of the certificate management list: the certificate type record it shows and edits.
 */
public class CertificateHolder extends PlaceholderHolder {
    private final CertificateTypeRecord record;

    public CertificateHolder(CertificateTypeRecord record) {
        this.record = record;
    }

    public CertificateTypeRecord getRecord() {
        return record;
    }
}

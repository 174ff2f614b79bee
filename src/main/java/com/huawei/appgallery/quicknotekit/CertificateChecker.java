/*
 * Single-method interface that takes an X509 certificate and returns an X509 certificate.
 */
package com.huawei.appgallery.quicknotekit;

import java.security.cert.X509Certificate;

public abstract interface CertificateChecker
{
  public abstract X509Certificate processCertificate(X509Certificate certificate);
}

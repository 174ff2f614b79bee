/*
 * Indexes certificates by subject so it can find the issuer of a given certificate among them.
 * Candidates whose subject equals the certificate's issuer are tried in the order they were passed
 * in, and the first whose public key verifies the certificate's signature is returned. null comes
 * back when no subject matches or no key verifies. Equality and hash code depend only on the index
 * map.
 */
package com.huawei.appgallery.quicknotekit;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class IssuerCertificateIndex implements CertificateChecker {
    /**
     * Several certificates may share one subject. The linked collections keep the order the
     * certificates were passed in, which is the order candidates are tried.
     */
    private final Map<X500Principal, Set<X509Certificate>> certsBySubject = new LinkedHashMap<>();

    public IssuerCertificateIndex(X509Certificate... certificates) {
        for (X509Certificate certificate : certificates) {
            X500Principal subject = certificate.getSubjectX500Principal();
            Set<X509Certificate> certs = this.certsBySubject.get(subject);
            if (certs == null) {
                certs = new LinkedHashSet<>(1);
                this.certsBySubject.put(subject, certs);
            }
            certs.add(certificate);
        }
    }

    @Override
    public X509Certificate processCertificate(X509Certificate certificate) {
        Set<X509Certificate> certs = this.certsBySubject.get(certificate.getIssuerX500Principal());
        if (certs == null) {
            return null;
        }
        for (X509Certificate candidate : certs) {
            PublicKey issuerPublicKey = candidate.getPublicKey();
            try {
                // Any verify failure, such as a wrong key, a bad signature or an unsupported
                // algorithm, moves on to the next candidate.
                certificate.verify(issuerPublicKey);
                return candidate;
            } catch (Exception e) {
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        return o == this ? true : !(o instanceof IssuerCertificateIndex) ? false : ((IssuerCertificateIndex) o).certsBySubject.equals(this.certsBySubject);
    }

    @Override
    public int hashCode() {
        return this.certsBySubject.hashCode();
    }
}

/*
 * Custom okhttp certificate chain cleaner. Starting from the first certificate, it repeatedly asks
 * rootIndex for a trusted certificate matching the last one in the result. If none is returned, it
 * looks among the remaining presented certificates for that certificate's issuer. The result is
 * returned once a self-signed trusted certificate is appended, or when no issuer is found after
 * some trusted certificate was seen. Otherwise it throws. Equality and hash depend only on
 * rootIndex.
 */
package com.huawei.appgallery.quicknotekit;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class TrustChainCleaner extends okhttp3.internal.tls.CertificateChainCleaner {
    private final CertificateChecker rootIndex;

    public TrustChainCleaner(CertificateChecker rootIndex) {
        this.rootIndex = rootIndex;
    }

    /**
     * Treats a certificate as issued only when the issuer and subject names match and its
     * signature verifies with the candidate's public key. Any GeneralSecurityException counts as
     * not issued, and passing the same certificate twice tests whether it is self-signed.
     */
    private boolean isIssuedBy(X509Certificate next, X509Certificate prev) {
        if (!next.getIssuerDN().equals(prev.getSubjectDN())) {
            return false;
        } else {
            try {
                next.verify(prev.getPublicKey());
                return true;
            } catch (GeneralSecurityException e) {
                return false;
            }
        }
    }

    @Override
    public List<Certificate> clean(List<Certificate> chain, String hostname)
            throws SSLPeerUnverifiedException {
        // Works on a copy so removals leave the caller's list untouched. The first entry is the
        // leaf, and removeFirst throws NoSuchElementException for an empty chain.
        Deque<Certificate> queue = new ArrayDeque(chain);
        List<Certificate> result = new ArrayList();
        result.add(queue.removeFirst());
        boolean foundTrustedCertificate = false;

        // Follow issuer links until a self-signed trusted certificate is reached.
        followIssuerChain:
        for(int i = 0; i < 9; ++i) {
            X509Certificate toVerify = (X509Certificate)result.get(result.size() - 1);
            X509Certificate trustedCertificate = this.rootIndex.processCertificate(toVerify);
            if (trustedCertificate != null) {
                // Skips adding only when the lone leaf is itself the trusted certificate, which
                // avoids listing it twice.
                if (result.size() > 1 || !toVerify.equals(trustedCertificate)) {
                    result.add(trustedCertificate);
                }

                // Example: with chain [leaf, inter], inter is found as leaf's issuer; if rootIndex
                // then returns a self-signed R for inter, the result is [leaf, inter, R].
                if (this.isIssuedBy(trustedCertificate, trustedCertificate)) {
                    return result;
                }

                // A trusted certificate that is not self-signed lets the walk continue upward, and
                // it also permits a partial result later.
                foundTrustedCertificate = true;
            } else {
                Iterator iterator = queue.iterator();

                while(iterator.hasNext()) {
                    X509Certificate caCert = (X509Certificate)iterator.next();
                    if (this.isIssuedBy(toVerify, caCert)) {
                        // Removing the matched certificate means each presented certificate is
                        // used at most once.
                        iterator.remove();
                        result.add(caCert);
                        continue followIssuerChain;
                    }
                }

                if (!foundTrustedCertificate) {
                    throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
                }

                return result;
            }
        }

        // Reached when nine steps pass without an early return.
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            // Equal only to another TrustChainCleaner with an equal rootIndex, which is consistent
            // with hashCode.
            return !(other instanceof TrustChainCleaner) ? false : ((TrustChainCleaner)other).rootIndex.equals(this.rootIndex);
        }
    }

    @Override
    public int hashCode() {
        return this.rootIndex.hashCode();
    }
}

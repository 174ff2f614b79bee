package com.huawei.appgallery.quicknotekit;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

/**
 * Host name check against the peer's leaf certificate. Only subject alternative names are
 * consulted; the subject common name is never checked, so a certificate without SANs matches no
 * host.
 */
public final class HostnameMatcher implements HostnameVerifier {

    /**
     * singleton
     */
    public static final HostnameMatcher INSTANCE = new HostnameMatcher();

    // Subject alternative name type codes as reported by X509Certificate.
    private static final int ALT_DNS_NAME = 2;

    private static final int ALT_IPA_NAME = 7;

    /**
     * Use INSTANCE; the class keeps no state, so one shared object serves every connection.
     */
    private HostnameMatcher() {
    }

    /**
     * Returns a list of SANs (Subject Alternative Names) of this certificate.
     *
     * @param x509Certificate the cert to get the SANs of
     * @return an empty list if no SANs were found
     */
    public static List<String> getSubjectAltNames(X509Certificate x509Certificate) {
        // IP-address entries come before DNS entries in the result. Each call parses the
        // certificate's SAN extension twice, once per type.
        List<String> subjectAltNamesOfTypeOfIpAddresses =
                getSubjectAltNamesOfType(x509Certificate, ALT_IPA_NAME);
        List<String> subjectAltNamesOfTypeDnsName =
                getSubjectAltNamesOfType(x509Certificate, ALT_DNS_NAME);
        List<String> subjectAltNames =
                new ArrayList<String>(
                        subjectAltNamesOfTypeOfIpAddresses.size() + subjectAltNamesOfTypeDnsName.size());
        subjectAltNames.addAll(subjectAltNamesOfTypeOfIpAddresses);
        subjectAltNames.addAll(subjectAltNamesOfTypeDnsName);
        return subjectAltNames;
    }

    private static List<String> getSubjectAltNamesOfType(X509Certificate x509Certificate,
                                                         int type) {
        List<String> subjectAltNames = new ArrayList<String>();
        try {
            // Null means the certificate has no SAN extension. Each entry is a list whose first
            // element is the Integer type code and whose second element is the value. A parse
            // failure yields an empty list, so the certificate then matches no host.
            Collection<?> subjectAltNamesTmp = x509Certificate.getSubjectAlternativeNames();
            if (subjectAltNamesTmp == null) {
                return Collections.<String>emptyList();
            }
            for (Object subjectAltName : subjectAltNamesTmp) {
                List<?> entry = (List<?>) subjectAltName;
                if (entry == null || entry.size() < 2) {
                    continue;
                }
                // For types 2 and 7 the value is a String, so the casts below hold for every entry
                // that reaches them.
                Integer altNameType = (Integer) entry.get(0);
                if (altNameType == null) {
                    continue;
                }
                if (altNameType == type) {
                    String altName = (String) entry.get(1);
                    if (altName != null) {
                        subjectAltNames.add(altName);
                    }
                }
            }
            return subjectAltNames;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    /**
     * Returns {@code true} if {@code certificate} has a DNS name matching {@code hostname}.
     */
    private boolean matchesDnsNames(String hostname, X509Certificate certificate) {
        // Lowercasing uses Locale.US so that a locale-specific rule, such as Turkish dotless i,
        // cannot change ASCII letters. matchesHostPattern only lowercases the pattern, so the host
        // must arrive already lowercased.
        String lowerCaseHostname = hostname.toLowerCase(Locale.US);
        List<String> subjectAltOfTypeDnsName =
                getSubjectAltNamesOfType(certificate, ALT_DNS_NAME);
        for (String altName : subjectAltOfTypeDnsName) {
            if (matchesHostPattern(lowerCaseHostname, altName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns {@code true} if {@code certificate} has an IP address equal to {@code hostname}.
     */
    private boolean matchesIpAddresses(String hostname, X509Certificate certificate) {
        // Comparison is textual apart from case: "::1" and "0:0:0:0:0:0:0:1" do not match each
        // other.
        List<String> subjectAltOfTypeIpAddress =
                getSubjectAltNamesOfType(certificate, ALT_IPA_NAME);
        int size = subjectAltOfTypeIpAddress.size();
        for (int i = 0; i < size; i++) {
            // Should ignore case since IPv6 addresses can contain 'A'-'F'.
            if (hostname.equalsIgnoreCase(subjectAltOfTypeIpAddress.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns {@code true} if {@code hostname} matches the domain name {@code pattern},
     * which may contain a wildcard in its left-most label.
     */
    public boolean matchesHostPattern(String hostname, String pattern) {

        // A single trailing dot is allowed because it marks an absolute name. A double dot at the
        // end is rejected.
        if (hostname == null || hostname.length() == 0 || hostname.startsWith(".")
                || hostname.endsWith("..")) {
            // Invalid domain name
            return false;
        }

        if (pattern == null || pattern.length() == 0 || pattern.startsWith(".")
                || pattern.endsWith("..")) {
            // Invalid pattern/domain name
            return false;
        }

        // Normalize hostname and pattern by turning them into absolute domain names if they are not
        // yet absolute. This is needed because server certificates do not normally contain absolute
        // names or patterns, but they should be treated as absolute. At the same time, any hostname
        // presented to this method should also be treated as absolute for the purposes of matching
        // to the server certificate.
        //   www.android.com  matches www.android.com
        //   www.android.com  matches www.android.com.
        //   www.android.com. matches www.android.com.
        //   www.android.com. matches www.android.com
        if (!hostname.endsWith(".")) {
            hostname += '.';
        }
        if (!pattern.endsWith(".")) {
            pattern += '.';
        }
        // hostname and pattern are now absolute (end with a dot).

        pattern = pattern.toLowerCase(Locale.US);
        // hostname is not lowercased here; it is expected to be passed in lower case.

        if (!pattern.contains("*")) {
            // Not a wildcard pattern -> the absolute names are simply compared for equality.
            return hostname.equals(pattern);
        }
        // Wildcard pattern

        // WILDCARD PATTERN RULES:
        // 1. Asterisk (*) is only permitted in the left-most domain name label and must be the
        //    only character in that label (i.e., must match the whole left-most label).
        //    For example, *.example.com is permitted, while *a.example.com, a*.example.com,
        //    a*b.example.com, a.*.example.com are not permitted.
        // 2. Asterisk (*) cannot match across domain name labels.
        //    For example, *.example.com matches test.example.com but does not match
        //    sub.test.example.com.
        // 3. Wildcard patterns for single-label domain names are not permitted.

        if (!pattern.startsWith("*.") || (pattern.indexOf('*', 1) != -1)) {
            // Asterisk is not in the left-most label or is not the only character in the left-most
            // label.
            return false;
        }

        // Optimization: check whether hostname ends with the pattern without the wildcard.
        // E.g., hostname = foo.bar.baz.com
        //       pattern = *.bar.baz.com
        // hostnameSuffix = bar.baz.com
        if (hostname.length() < pattern.length()) {
            // The hostname is shorter than the pattern, so it cannot match.
            // E.g., hostname = baz.com
            //       pattern = *.baz.com
            //               (too short)
            return false;
        }

        // Only the bare pattern "*" becomes "*." after normalization. The length check above has
        // already returned for any hostname shorter than two characters.
        if ("*.".equals(pattern)) {
            // Wildcard pattern for single-label domain name -- not permitted.
            return false;
        }

        // The suffix keeps its leading dot. "*.example.com." gives ".example.com.", so
        // "badexample.com." fails the endsWith check below.
        String hostnameSuffix = pattern.substring(1);
        if (!hostname.endsWith(hostnameSuffix)) {
            // Hostname does not end with the pattern without the wildcard.
            // E.g., hostname = foo.bar.baz.com
            //       pattern = *.ba.com
            return false;
        }

        // The wildcard must not match across domain name labels: there may be no dot in hostname
        // before the suffix that follows the wildcard.
        // E.g., hostname = sub.test.example.com.
        //       pattern = *.example.com.
        //       -> the wildcard would have to cover "sub.test", so this does not match.
        int hostnameSuffixStartIndexInHostname = hostname.length() - hostnameSuffix.length();
        // Example: for "test.example.com." and the suffix ".example.com.", the start index is 4,
        // and lastIndexOf('.', 3) is -1, so it matches.
        if ((hostnameSuffixStartIndexInHostname > 0)
                && (hostname.lastIndexOf('.', hostnameSuffixStartIndexInHostname - 1) != -1)) {
            // Asterisk is matching across domain name labels. Not permitted.
            return false;
        }

        return true;
    }

    public boolean matchesHost(String hostname, X509Certificate certificate) {
        // An IP-literal host is checked only against IP SANs and a name only against DNS SANs; the
        // two sets never cross.
        if (okhttp3.internal.Util.verifyAsIpAddress(hostname)) {
            return matchesIpAddresses(hostname, certificate);
        } else {
            return matchesDnsNames(hostname, certificate);
        }
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        try {
            // Index 0 is the peer's own certificate. An unverified peer throws an SSLException
            // subclass, which ends up as false.
            X509Certificate certificate =
                    (X509Certificate) session.getPeerCertificates()[0];
            return matchesHost(hostname, certificate);
        } catch (SSLException e) {
            return false;
        }
    }
}

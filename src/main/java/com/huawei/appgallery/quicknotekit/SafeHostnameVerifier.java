/*
 * Checks that a TLS peer's leaf certificate names the host being connected to. verify takes the
 * first peer certificate and chooses IP or DNS matching by whether the host string looks like an
 * address. IP hosts must equal an IP-address subject alternative name, ignoring case. DNS hosts
 * are matched against DNS alternative names with single-label wildcards, and the subject common
 * name is used only when the certificate has no DNS names.
 */
package com.huawei.appgallery.quicknotekit;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

public final class SafeHostnameVerifier implements HostnameVerifier {
    private static final SafeHostnameVerifier INSTANCE = new SafeHostnameVerifier();
    /**
     * The first branch accepts hex digits, colons and dots with at least one colon; the second
     * accepts only digits and dots. Anything with other letters is treated as a DNS name.
     */
    private static final Pattern IP_PATTERN = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");

    private SafeHostnameVerifier() {
    }

    public static SafeHostnameVerifier getInstance() {
        return INSTANCE;
    }

    /**
     * Collects the string values of alternative names whose type tag equals i (2 is dNSName and 7
     * is iPAddress in X.509). Entries that are short, of another type or null are skipped; no
     * names or a parsing failure give an empty list.
     */
    private static List<String> getSubjectAltNames(X509Certificate x509Certificate, int i) {
        Integer num;
        List<String> arrayList = new ArrayList<>();
        try {
            Collection<List<?>> subjectAlternativeNames = x509Certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            for (List<?> list : subjectAlternativeNames) {
                if (!(list == null || list.size() < 2 || (num = (Integer) list.get(0)) == null || num.intValue() != i)) {
                    String str = (String) list.get(1);
                    if (str != null) {
                        arrayList.add(str);
                    }
                }
            }
            return arrayList;
        } catch (CertificateParsingException unused) {
            return Collections.emptyList();
        }
    }

    private boolean isValidHostPart(String str) {
        // Rejects null, empty, a leading dot or a trailing double dot, so such host or pattern
        // strings never match.
        return (str == null || str.length() == 0 || str.startsWith(".") || str.endsWith("..")) ? false : true;
    }

    private boolean matchesHostname(String str, String str2) {
        if (!isValidHostPart(str) || !isValidHostPart(str2)) {
            return false;
        }
        // Both sides get a trailing dot, so "example.com" and "example.com." compare equal. Only
        // the pattern is lowercased here; verifyDnsName lowercases the host.
        if (!str.endsWith(".")) {
            str = str + ".";
        }
        if (!str2.endsWith(".")) {
            str2 = str2 + ".";
        }
        String lowerCase = str2.toLowerCase(Locale.US);
        if (!lowerCase.contains("*")) {
            return str.equals(lowerCase);
        }
        // A wildcard is accepted only as a leading "*." with no other "*", not as a bare "*.", and
        // only if the host is at least as long as the pattern.
        if (!lowerCase.startsWith("*.") || lowerCase.indexOf(42, 1) != -1 || str.length() < lowerCase.length() || "*.".equals(lowerCase)) {
            return false;
        }
        String substring = lowerCase.substring(1);
        if (!str.endsWith(substring)) {
            return false;
        }
        // The wildcard may only stand for a single label.
        int length = str.length() - substring.length();
        // Example with pattern "*.example.com.": the suffix length is 13. "a.example.com." (14)
        // leaves 1 char with no dot, so it matches. "a.b.example.com." (16) leaves "a.b", which
        // has a dot at index 1, so it fails.
        if (length <= 0 || str.lastIndexOf(46, length - 1) == -1) {
            return true;
        }
        return false;
    }

    private boolean verifyHost(String str, X509Certificate x509Certificate) {
        return isIpAddress(str) ? verifyIpAddress(str, x509Certificate) : verifyDnsName(str, x509Certificate);
    }

    private static boolean isIpAddress(String str) {
        return IP_PATTERN.matcher(str).matches();
    }

    private boolean verifyDnsName(String str, X509Certificate x509Certificate) {
        boolean hasAltNames = false;
        // The host is lowercased once here, because matchesHostname lowercases only the pattern.
        String lowerCase = str.toLowerCase(Locale.US);
        List<String> subjectAltNames = getSubjectAltNames(x509Certificate, 2);
        int size = subjectAltNames.size();
        for (int i = 0; i < size; i++) {
            if (matchesHostname(lowerCase, subjectAltNames.get(i))) {
                return true;
            }
            hasAltNames = true;
        }
        // The common name is only consulted when the certificate has no DNS alt names.
        if (hasAltNames) {
            return false;
        }
        String attribute = new X500NameAttributes(x509Certificate.getSubjectX500Principal()).getAttribute("cn");
        if (attribute != null) {
            return matchesHostname(lowerCase, attribute);
        }
        return false;
    }

    private boolean verifyIpAddress(String str, X509Certificate x509Certificate) {
        // IP hosts are compared only with IP alternative names; the common name is never checked
        // for them.
        List<String> subjectAltNames = getSubjectAltNames(x509Certificate, 7);
        int size = subjectAltNames.size();
        for (int i = 0; i < size; i++) {
            if (str.equalsIgnoreCase(subjectAltNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean verify(String str, SSLSession sSLSession) {
        try {
            // Index 0 is the peer's own certificate. An unverified peer is logged and gives false.
            return verifyHost(str, (X509Certificate) sSLSession.getPeerCertificates()[0]);
        } catch (SSLPeerUnverifiedException e) {
            AppLogger.warn("SafeHostnameVerifier", "verify exception: SSLException!");
            return false;
        }
    }
}

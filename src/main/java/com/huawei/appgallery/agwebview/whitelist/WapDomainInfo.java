/*
 * JSON-backed bean for one white-list entry: a name, a use type and a URL, with the name and URL
 * marked privacy-level for the JSON kit. Equality and hash code depend on the URL alone, so two
 * entries with the same URL but different use types are equal. Natural order puts longer trimmed
 * URLs first; WebViewDispatcher sorts its cache this way, so entries with longer URLs are matched
 * first. toString gives the JSON form, which WapDomainInfoSp writes when it stores a list.
 */
package com.huawei.appgallery.agwebview.whitelist;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.quicknotekit.AGWebViewLogger;
import com.huawei.appgallery.quicknotekit.StringUtils2;

public class WapDomainInfo extends JsonBean implements Comparable<WapDomainInfo> {

    private static final String TAG = "WapDomainInfo";

    @com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String domainName_;
    private String domainUseType_;
    @com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String domainUrl_;

    /**
     * A null URL counts as length zero, and surrounding whitespace is ignored.
     */
    private int getTrimmedUrlLength() {
        return domainUrl_ == null ? 0 : domainUrl_.trim().length();
    }

    public String getDomainName() {
        return domainName_;
    }

    public String getDomainUrl() {
        return domainUrl_;
    }

    public String getDomainUseType() {
        return domainUseType_;
    }

    // Longer URLs sort first
    @Override
    public int compareTo(WapDomainInfo o) {
        // A null other counts as length zero. For example, "a.com/x" (7) against "a.com" (5)
        // returns -1. Equal lengths return 0 whatever the content.
        int l1 = getTrimmedUrlLength();
        int l2 = (o != null) ? o.getTrimmedUrlLength() : 0;

        if (l1 == l2) {
            return 0;
        }
        return (l1 > l2) ? -1 : 1;
    }

    public void setDomainName(String s) {
        this.domainName_ = s;
    }

    public void setDomainUrl(String s) {
        this.domainUrl_ = s;
    }

    public void setDomainUseType(String s) {
        this.domainUseType_ = s;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        if (obj instanceof WapDomainInfo) {
            WapDomainInfo d = (WapDomainInfo) obj;
            // Only the URLs are compared; name and use type are ignored.
            return StringUtils2.equalsNullSafe(domainUrl_, d.domainUrl_);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the URL alone, matching equals.
        return domainUrl_ == null ? 0 : domainUrl_.hashCode();
    }

    @Override
    public String toString() {
        String s = "";
        // On a reflection error the error is logged and the empty string is returned.
        try {
            s = toJson();
        } catch (IllegalAccessException e) {
            AGWebViewLogger.INSTANCE.error(TAG, "toString, IllegalAccessException.");
        } catch (IllegalArgumentException e) {
            AGWebViewLogger.INSTANCE.error(TAG, "toString, IllegalArgumentException.");
        }
        return s;
    }
}

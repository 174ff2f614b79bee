/*
 * Holds the result string of the URL check and turns a pipe-separated string into an array.
 * getResults returns the raw field, and stringToArray does the parsing.
 */
package com.huawei.appgallery.agwebview.whitelist.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.quicknotekit.AGWebViewLogger;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.secure.android.common.util.SafeString;

public class DomainCheckURLResponse extends BaseResponseBean {
    private static final String SPLIT = "\\|";
    private static final String TAG = "DomainCheckURLTask";

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String results_;

    /**
     * 获取结果
     *
     * @return 结果
     */
    public String getResults() {
        return results_;
    }

    /**
     * Returns null for null or zero-length input. A blank string such as " " trims to "" and
     * yields a one-element array holding "".
     */
    public String[] stringToArray(String str) {
        if (str == null || str.length() <= 0) {
            AGWebViewLogger.INSTANCE.info(TAG, "The parsed string is empty.");
            return null;
        }
        String trim = str.trim();
        if (trim.endsWith(SPLIT)) {
            trim = SafeString.substring(trim,0, trim.length() - 1);
        }
        // The pipe is escaped because split takes a regular expression, so it cuts on a literal
        // "|". "a|b|c" gives three entries, and split drops trailing empty entries, so "a|b|"
        // gives two.
        return trim.split(SPLIT);
    }
}

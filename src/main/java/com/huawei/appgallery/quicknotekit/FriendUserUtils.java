/*
 * Queries the user's friend list from the server and turns two-letter region codes into display
 * names. queryFriends checks its inputs, sends an AccountReqBean and reports the outcome through
 * the callback. getDisplayCountry2 tries the EMUI LocaleHelperEx name first. If that is empty, it
 * falls back to resource strings for TW, HK and MO, or to the Java Locale name for any other code.
 * For TW, a user whose registered country is also TW gets the Locale-derived name instead of the
 * resource string.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.android.app.LocaleHelperEx;
import com.huawei.appgallery.foundation.account.bean.AccountReqBean;
import com.huawei.appgallery.foundation.account.bean.AccountResBean;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.util.Locale;

/**
 * 获取好友列表工具类
 *
 */
public class FriendUserUtils {
    private static final String TAG = "FriendUserUtils";

    public static void queryFriends(String userId, String language, FriendQueryCallback callback) {
        // Invalid input is only logged and the callback is not invoked, so the caller gets neither
        // success nor failure.
        if (StringUtils2.isEmpty(userId) || StringUtils2.isEmpty(language) || callback == null) {
            AppLogger2.error(TAG, "query friends params error");
            return;
        }

        AccountReqBean request = new AccountReqBean();
        request.userId = userId;
        request.language = language;

        ServerResultListener resultListener = new ServerResultListener() {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {

            }

            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // Success needs all three conditions: an AccountResBean, response code 0 and
                // return code 0. Any other response, including null, goes to onFailure.
                if (responseBean instanceof AccountResBean && responseBean.getResponseCode() == 0 && responseBean.getRtnCode_() == 0) {
                    AccountResBean accountResBean = (AccountResBean) responseBean;
                    callback.onSuccess(accountResBean);
                } else {
                    callback.onFailure();
                }
            }
        };

        ServerRequestAgent.getInstance().invokeServer(request, resultListener);
    }

    /**
     * Gets the country name for the specified country based on the two-letter country (region) code.
     *
     * @param rCY 两位国家/地区码
     * @return 国家/地区名字
     */
    public static String getDisplayCountry2(String rCY) {
        if (TextUtils.isEmpty(rCY)) {
            AppLogger2.error(TAG, "getDisplayCountry rCY is empty");
            return "";
        }

        String displayCountry;

        // An empty result from the EMUI path falls through to the fallback instead of being
        // returned.
        if (UiHelper.isHuaweiEmui()) {
            displayCountry = getDisplayCountryByHw(rCY);
            if (!TextUtils.isEmpty(displayCountry)) {
                return displayCountry;
            }
        }

        displayCountry = getDisplayCountryFallback(rCY);
        return displayCountry;
    }

    /**
     * 港澳台地区名称特殊处理。
     *
     * @param rCY 地区码
     * @return 港澳台地区特殊处理名称
     */
    private static String getSpecialRegionName(String rCY) {
        // Reached only from getDisplayCountryFallback with TW, HK or MO, so the empty default is
        // not hit from there.
        switch (rCY.toUpperCase(Locale.ENGLISH)) {
            case "MO":
                return ApplicationWrapper.getInstance().getContext().getString(StringResAlt.hiappbase_macau);
            case "HK":
                return ApplicationWrapper.getInstance().getContext().getString(StringResAlt.hiappbase_hongkong);
            case "TW":
                return isTaiwanRegistered(rCY) ?
                        getLocalizedCountry(rCY) :
                        ApplicationWrapper.getInstance().getContext().getString(StringResAlt.hiappbase_taiwan);
            default:
                return "";
        }
    }

    /**
     * 判断地区码与用户注册地是否均为TW。
     *
     * @param rCY 国家/地区码
     * @return 地区码与注册地是否均为TW
     */
    private static boolean isTaiwanRegistered(String rCY) {
        String registeCountryCode = UserSession.getInstance().getRegisteCountryCode();
        return "TW".equalsIgnoreCase(rCY)
                && "TW".equalsIgnoreCase(registeCountryCode);
    }

    /**
     * 使用LocaleHelperEx获取国家/地区名字。
     *
     * @param rCY 国家码
     * @return 国家/地区名字
     */
    private static String getDisplayCountryByHw(String rCY) {
        if (isTaiwanRegistered(rCY)) {
            return getLocalizedCountry(rCY);
        }

        String message = "getDisplayCountryByHw Error";
        try {
            Locale locale = Locale.getDefault();
            // Builds a tag from the current language and the code; for example, language en with
            // FR gives en-FR.
            return LocaleHelperEx.getDisplayCountry(Locale.forLanguageTag(
                    locale.getLanguage() + "-" + rCY));
        } catch (Exception exp) {
            message = "getDisplayCountryByHw Exception";
        } catch (Error error) {
        }
        // Reached after any Exception or Error from the lookup; an Error leaves the first message
        // text in place.
        AppLogger2.warning(TAG, message);

        return "";
    }

    private static String getDisplayCountryFallback(String rCY) {
        if ("TW".equalsIgnoreCase(rCY) || "HK".equalsIgnoreCase(rCY) || "MO".equalsIgnoreCase(rCY)) {
            return getSpecialRegionName(rCY);
        }

        return getLocalizedCountry(rCY);
    }

    private static String getLocalizedCountry(String rCY) {
        StringBuilder localeTagBuilder;
        Locale locale = Locale.getDefault();
        localeTagBuilder = new StringBuilder();

        String languageTag = locale.toLanguageTag();

        // Keeps the default tag up to and including its last hyphen, then appends the code, so
        // zh-Hans-CN with FR gives zh-Hans-FR. A tag with no hyphen, such as en, is rebuilt from
        // the language as en-FR.
        if (!TextUtils.isEmpty(languageTag) && languageTag.contains(String.valueOf('-'))) {
            String[] split = new String[]{languageTag.substring(0, languageTag.lastIndexOf('-') + 1)};
            languageTag = split[0];
        } else {
            localeTagBuilder.append(locale.getLanguage());
            languageTag = "-";
        }

        // getDisplayCountry here names the region in the default display locale.
        return Locale.forLanguageTag(localeTagBuilder.append(languageTag).append(rCY).toString())
                .getDisplayCountry();
    }
}

/*
 * Maps title type strings to AbsTitle and BaseTitleBean classes and builds instances of them by
 * reflection. Classes must be registered first. getTitleBean calls the public no-argument
 * constructor, and getTitle calls the public (Activity, BaseTitleBean) one. A lookup miss or
 * reflection failure is logged and returns null instead of throwing, so callers must handle null.
 * Both maps are static and shared by all callers.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.BaseTitleBean;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.TitleInfo;
import com.huawei.appgallery.foundation.ui.framework.titleframe.title.AbsTitle;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class TitleRegister {
    /**
     * The same key may appear in both maps; they are looked up independently.
     */
    private static Map<String, Class<? extends AbsTitle>> titleClassMap = new HashMap();
    private static Map<String, Class<? extends BaseTitleBean>> titleBeanClassMap = new HashMap();

    public static BaseTitleBean getTitleBean(String str) {
        StringBuilder sb;
        String str2;
        BaseTitleBean baseTitleBean = null;
        // Empty or null types and unregistered types share the warn-and-return-null path below and
        // differ only in message.
        if (TextUtils.isEmpty(str)) {
            sb = new StringBuilder();
            str2 = "getTitle titleType isEmpty, titleType: ";
        } else {
            Class<? extends BaseTitleBean> cls = titleBeanClassMap.get(str);
            if (cls != null) {
                try {
                    // A new bean per call; getConstructor finds only a public no-argument
                    // constructor.
                    return (BaseTitleBean) cls.getConstructor().newInstance();
                } catch (NoSuchMethodException e) {
                    AppStoreLogger.logException("TitleRegister", "getTitleBean NoSuchMethodException, titleType: " + str, e);
                    // baseTitleBean is still null here, so each catch returns null after logging.
                    return baseTitleBean;
                } catch (InstantiationException e2) {
                    AppStoreLogger.logException("TitleRegister", "getTitleBean InstantiationException, titleType: " + str, e2);
                    return baseTitleBean;
                } catch (IllegalAccessException e3) {
                    AppStoreLogger.logException("TitleRegister", "getTitleBean IllegalAccessException, titleType: " + str, e3);
                    return baseTitleBean;
                } catch (IllegalArgumentException e4) {
                    AppStoreLogger.logException("TitleRegister", "getTitleBean IllegalArgumentException, titleType: " + str, e4);
                    return baseTitleBean;
                } catch (InvocationTargetException e5) {
                    // Exceptions thrown inside the constructor itself arrive wrapped as
                    // InvocationTargetException.
                    AppStoreLogger.logException("TitleRegister", "getTitleBean InvocationTargetException, titleType: " + str, e5);
                    return baseTitleBean;
                }
            } else {
                sb = new StringBuilder();
                str2 = "getTitleBean titleClass == null, titleType: ";
            }
        }
        // Reached only by the two miss cases; sb and str2 were set by whichever branch ran.
        sb.append(str2);
        sb.append(str);
        AppStoreLogger.warn("TitleRegister", sb.toString());
        return baseTitleBean;
    }

    public static AbsTitle getTitle(Activity activity, TitleInfo titleInfo) {
        AbsTitle absTitle = null;
        // A null titleInfo logs at error level, unlike the other misses, which warn.
        if (titleInfo == null) {
            AppStoreLogger.error("TitleRegister", "getTitle titleInfo == null");
            return null;
        }
        String str = titleInfo.getTitleType();
        StringBuilder sb;
        BaseTitleBean titleBean = titleInfo.getTitleBean();
        // An empty type, a null activity or a null bean all end in a warning and null; the
        // activity is not included in the message.
        if (TextUtils.isEmpty(str) || activity == null || titleBean == null) {
            sb = new StringBuilder();
            sb.append("getTitle, titleType: ");
            sb.append(str);
            sb.append(", titleBean: ");
            sb.append(titleBean);
        } else {
            Class<? extends AbsTitle> cls = titleClassMap.get(str);
            if (cls != null) {
                try {
                    // The registered class needs a public constructor taking exactly (Activity,
                    // BaseTitleBean); the bean comes from titleInfo, not from getTitleBean.
                    return (AbsTitle) cls.getConstructor(Activity.class, BaseTitleBean.class).newInstance(activity, titleBean);
                } catch (NoSuchMethodException e) {
                    AppStoreLogger.logException("TitleRegister", "getTitle NoSuchMethodException, titleType: " + str, e);
                    return absTitle;
                } catch (InstantiationException e2) {
                    AppStoreLogger.logException("TitleRegister", "getTitle InstantiationException, titleType: " + str, e2);
                    return absTitle;
                } catch (IllegalAccessException e3) {
                    AppStoreLogger.logException("TitleRegister", "getTitle IllegalAccessException, titleType: " + str, e3);
                    return absTitle;
                } catch (IllegalArgumentException e4) {
                    AppStoreLogger.logException("TitleRegister", "getTitle IllegalArgumentException, titleType: " + str, e4);
                    return absTitle;
                } catch (InvocationTargetException e5) {
                    AppStoreLogger.logException("TitleRegister", "getTitle InvocationTargetException, titleType: " + str, e5);
                    return absTitle;
                }
            } else {
                sb = new StringBuilder();
                sb.append("getTitle titleClass == null, titleType: ");
                sb.append(str);
            }
        }
        // Shared exit for the invalid-input and unregistered-type cases.
        AppStoreLogger.warn("TitleRegister", sb.toString());
        return absTitle;
    }

    public static void registerTitle(String str, Class<? extends AbsTitle> cls) {
        // Replaces any class already registered for this type; a null or empty key can be stored
        // but is never found, because both getters reject empty types before the lookup.
        titleClassMap.put(str, cls);
    }

    public static void registerTitleBean(String str, Class<? extends BaseTitleBean> cls) {
        // Same replacement rule as registerTitle, applied to the bean class map.
        titleBeanClassMap.put(str, cls);
    }
}

// Stand-in for the UI kit's com.huawei.uikit.hwresources.utils.HwWidgetInstantiator (not served): picks the
// widget class of this kind of device (the com.huawei.uikit.phone.* or .tablet.* variant of a widget) and creates it.
package com.huawei.uikit.hwresources.utils;

import android.content.Context;

public final class HwWidgetInstantiator {
    public static final int TYPE_PHONE = 1;
    public static final int TYPE_TABLET = 2;

    private static final String UIKIT_PACKAGE = "com.huawei.uikit.";

    private HwWidgetInstantiator() {
    }

    /** The type of this device if the widget supports it (supportedTypes is a mask of types), else defaultType. */
    public static int getCurrentType(Context context, int supportedTypes, int defaultType) {
        int type = context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? TYPE_TABLET : TYPE_PHONE;
        return (supportedTypes & type) != 0 ? type : defaultType;
    }

    public static String getDeviceClassName(Context context, Class<?> widgetClass, int type) {
        String name = widgetClass.getName();
        if (!name.startsWith(UIKIT_PACKAGE)) {
            return name;
        }
        String device = type == TYPE_TABLET ? "tablet." : type == TYPE_PHONE ? "phone." : "";
        return UIKIT_PACKAGE + device + name.substring(UIKIT_PACKAGE.length());
    }

    /** Creates className with its (Context) constructor, or widgetClass itself when that class is not there. */
    public static Object instantiate(Context context, String className, Class<?> widgetClass) {
        Class<?> target = widgetClass;
        try {
            Class<?> found = Class.forName(className);
            if (widgetClass.isAssignableFrom(found)) {
                target = found;
            }
        } catch (ClassNotFoundException e) {
            target = widgetClass;
        }
        try {
            return target.getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}

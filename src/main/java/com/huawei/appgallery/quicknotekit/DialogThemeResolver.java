/*
 * Singleton that looks up a dialog theme's resource id by name at run time. It chooses between two
 * theme names once, when the class initializes, based on a system UI version check.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

public class DialogThemeResolver {
    private static final String THEME_NAME = HonorMagicUtil.isHonorMagicUi60OrLater()
            ? "androidhnext:style/Theme.Magic.Dialog"
            : "androidhwext:style/Theme.Emui.Dialog";

    static {
        HonorMagicUtil.isHonorMagicUi60OrLater();
    }

    private static class ThemeHolder {
        private static final DialogThemeResolver INSTANCE = new DialogThemeResolver();
    }

    private DialogThemeResolver() {
    }

    public static DialogThemeResolver getInstance() {
        return ThemeHolder.INSTANCE;
    }

    public int getThemeId(Context context) {
        // getIdentifier returns 0 when the theme does not exist on the device, so callers must
        // handle 0.
        return context.getResources().getIdentifier(THEME_NAME, null, null);
    }
}

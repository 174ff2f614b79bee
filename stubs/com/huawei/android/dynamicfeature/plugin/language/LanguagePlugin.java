// Stand-in for the dynamic-feature language plugin of the HUAWEI SDK (LanguagePlugin), which keeps
// the language resources of installed feature splits in line with the system locale.
package com.huawei.android.dynamicfeature.plugin.language;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.huawei.android.dynamicfeature.plugin.language.utils.Logger;

import java.util.Locale;

public class LanguagePlugin {
    private static final String TAG = "LanguagePlugin";

    private static Context appContext;

    private static Locale currentLocale;

    /**
     * Called from Application.onCreate: remembers the application and the locale its resources use.
     */
    public void appOnCreate(Application application) {
        appContext = application.getApplicationContext();
        currentLocale = appContext.getResources().getConfiguration().locale;
        Logger.logInfo(TAG, "appOnCreate, locale " + currentLocale);
    }

    /**
     * Called for each ACTION_LOCALE_CHANGED broadcast. The app has no feature splits whose language
     * resources must be loaded, so the plugin only takes over the new locale.
     */
    public static void onLocaleChanged(Context context, Intent intent) {
        if (context == null || intent == null || !Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            return;
        }
        Locale locale = context.getResources().getConfiguration().locale;
        if (!locale.equals(currentLocale)) {
            Logger.logInfo(TAG, "locale changed from " + currentLocale + " to " + locale);
            currentLocale = locale;
        }
    }
}

package com.huawei.sns.ui.browser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;

/**
 * Opens a link tapped in a chat, a merged chat or a QR page: the app's own ui:// and api:// links
 * go through JumpDispatcher, any other link to the browser, with the chat (or the shared card's
 * title, description and image) as extras.
 */
public final class BrowserLauncher {
    private static final String TAG = "BrowserLauncher";

    private BrowserLauncher() {
    }

    public static void openUrl(Context context, String url, String chatId) {
        openUrl(context, url, chatId, false);
    }

    public static void openUrl(Context context, String url, String chatId, boolean isInternal) {
        Intent intent = viewIntent(context, url);
        if (intent != null) {
            intent.putExtra("chatId", chatId);
            intent.putExtra("isInternal", isInternal);
            start(context, intent);
        }
    }

    public static void openUrl(Context context, String url, String title, String description, String imageUrl) {
        Intent intent = viewIntent(context, url);
        if (intent != null) {
            intent.putExtra("title", title);
            intent.putExtra("description", description);
            intent.putExtra("imageUrl", imageUrl);
            start(context, intent);
        }
    }

    public static void launch(Context context, String url, String chatId) {
        openUrl(context, url, chatId);
    }

    /**
     * Null when the link is empty or was handed to JumpDispatcher.
     */
    private static Intent viewIntent(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            HwsnsLogger.error(TAG, "no context or url");
            return null;
        }
        String scheme = Uri.parse(url).getScheme();
        if ("ui".equals(scheme) || "api".equals(scheme)) {
            JumpDispatcher.getInstance().dispatch(context, url);
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            HwsnsLogger.error(TAG, "no activity to open the url");
        }
    }
}

/*
 * Preloads head images for recent conversations on a background executor. preloadHeadImages hands
 * one shared Runnable to TaskExecutor2. The task walks at most the first nine conversations and
 * loads each image into a single hidden ImageView created from the app context.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.ImageView;

import com.huawei.sns.logic.conversation.manager.ConversationManager;
import com.huawei.sns.model.chat.ConversationItem;
import com.huawei.sns.storage.cache.HeadImageManager;

import java.util.ArrayList;

public final class HeadImageLoader {
    private static final String TAG = "rg3";

    private static Runnable initHeadImageTask = new Runnable() {
        public void run() {
            HwsnsLogger.info(getTag(), "initAllHeadImage start");

            ArrayList<ConversationItem> conversations =
                    ConversationManager.getInstance().getAllConversations();

            // The view is GONE and never attached; it only gives the loaders a target, and every
            // conversation's load reuses it.
            ImageView imageView = new ImageView(AppContext2.getAppContext());
            imageView.setVisibility(View.GONE);

            for (int i = 0; i < 9 && i < conversations.size(); i++) {
                ConversationItem conversationItem = conversations.get(i);
                // Chat type 2 loads through GroupImageLoader by image URL. Every other type goes
                // through HeadImageManager with the old, current and download URLs.
                if (conversationItem.getChatType() == 2) {
                    GroupImageLoader.loadGroupImageByUrl(imageView, conversationItem.getUserId(),
                            conversationItem.getImageUrl());
                } else {
                    HeadImageManager.displayHeadImageWithLoad(conversationItem.getUserId(), imageView,
                            conversationItem.getOldImageUrl(), conversationItem.getImageUrl(),
                            conversationItem.getImageURLDownload());
                }
            }

            HwsnsLogger.info(getTag(), "initAllHeadImage end");
        }
    };

    static String getTag() {
        return TAG;
    }

    /**
     * Each call queues the same task again, so repeated calls repeat the preload.
     */
    public static  void preloadHeadImages() {
        TaskExecutor2.getInstance().execute(initHeadImageTask);
    }
}

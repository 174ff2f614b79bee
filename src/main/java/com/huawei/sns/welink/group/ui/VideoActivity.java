/*
 * Resolves a protocol user id, made of a four-character prefix and a hash, in the same way as the
 * single chat flow. It then opens a video call through a chat service config instead of a chat
 * screen. dispatchProtocol runs from both onCreate and onNewIntent, and each call is wrapped so
 * that an exception is only logged. A malformed id, or no match, sets result code 100 with type 1
 * and finishes. A match calls jumpToVideoActivity and then finishes without setting a result.
 */
package com.huawei.sns.welink.group.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.ActivityResultHolder;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.HashUtils;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hmf.services.ui.a;
import com.huawei.sns.model.chat.ChatServiceCfgManager;
import com.huawei.sns.model.chat.ChatServiceConfig;
import com.huawei.sns.ui.chat.SingleChatActivity;
import com.huawei.sns.ui.qrcode.TranslucentActivity;
import com.huawei.sns.welink.group.api.IVideoActivityProtocol;
import com.huawei.sns.welink.group.api.IViedoActivityResult;

import java.util.ArrayList;

@ActivityDefine(alias = "VideoActivity", protocol = IVideoActivityProtocol.class,
        result = IViedoActivityResult.class)
public class VideoActivity extends TranslucentActivity {
    private static final String TAG = "VideoActivity";

    a protocolHolder = a.a(this);

    /**
     * Runs on TaskExecutor2. It keeps the first user under the prefix whose hashed decimal id
     * equals the suffix, then posts that list of zero or one id to openFirstMatch on the UI
     * thread.
     */
    private Transformer<Void> createResolveTask(final String prefix, final String suffix) {
        return new Transformer<Void>() {
            @Override
            public Void transform(final Cancellable cancellable) {
                final ArrayList<Long> list    = UserManager2.getInstance().getUidsByName(prefix);
                final ArrayList<Long> matched = new ArrayList<Long>();
                for (long userId : list) {
                    String   idStr = String.valueOf(userId);
                    final String hash = HashUtils.sha256Upper(idStr);
                    if (suffix.equals(hash)) {
                        matched.add(userId);
                        break;
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        openFirstMatch(matched);
                    }
                });
                return null;
            }
        };
    }

    /**
     * Fetches the configs for "-1" and hands the first one whose title equals "2" to
     * SingleChatActivity.openSignedUrl. With no configs, or no config with that title, nothing is
     * opened.
     */
    private void jumpToVideoActivity(final long userid) {
        HwsnsLogger.info(TAG, "jumpToVideoActivity");
        ArrayList<ChatServiceConfig> serviceCfgs = ChatServiceCfgManager.getInstance().getConfigs("-1");
        if (null == serviceCfgs) {
            return;
        }

        for (ChatServiceConfig cfg : serviceCfgs) {
            if (TextUtils.equals(cfg.getTitle(), "2")) {
                SingleChatActivity.openSignedUrl(cfg, userid, this);
                return;
            }
        }
    }

    /**
     * When a match is found, this finishes whether or not jumpToVideoActivity opened anything, and
     * no result is set on that path.
     */
    private void openFirstMatch(final ArrayList<Long> list) {
        if (list.size() == 0) {
            finishWithResult();
            backToHomeActivity();
            return;
        }
        jumpToVideoActivity(list.get(0));
        finish();
    }

    private void dispatchProtocol() {
        final IVideoActivityProtocol protocol = (IVideoActivityProtocol) protocolHolder.a();
        String openId = protocol.getUserId();
        // A null, empty or short id finishes with the result, without going home.
        if (TextUtils.isEmpty(openId) || openId.length() < 4) {
            finishWithResult();
            finish();
            return;
        }
        final String prefix = openId.substring(0, 4);
        final String suffix = openId.substring(4);

        // An id of exactly four characters leaves no suffix to compare, so it is refused here.
        if (TextUtils.isEmpty(suffix)) {
            finishWithResult();
            finish();
            return;
        }

        TaskExecutor2.getInstance().execute(createResolveTask(prefix, suffix));

    }

    /**
     * Sets code 100 and type 1 without finishing; each caller finishes next.
     */
    private void finishWithResult() {
        final ActivityResultHolder resultHolder = ActivityResultHolder.create(this);
        final IViedoActivityResult result = (IViedoActivityResult) resultHolder.getResult();
        result.setType(1);
        setResult(100, resultHolder.toIntent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        HwsnsLogger.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // The catch covers only the synchronous part of dispatch. An exception thrown later inside
        // the executor task or on the UI thread post is not caught here.
        try {
            dispatchProtocol();
        } catch (Exception e) {
            HwsnsLogger.info(TAG, "onCreate error");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        HwsnsLogger.info(TAG, "onNewIntent");
        try {
            // Each new intent runs a full resolve again, through the same protocolHolder that was
            // built when the activity was created.
            dispatchProtocol();
        } catch (Exception e) {
            HwsnsLogger.info(TAG, "newIntent error");
        }
    }
}

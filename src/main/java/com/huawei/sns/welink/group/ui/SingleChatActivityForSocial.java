/*
 * Opens a single chat from a protocol user id made of a four-character prefix followed by a hash.
 * dispatchProtocol splits the id and runs a background task that fetches user ids for the prefix
 * from UserManager2 and hashes each one. The first user whose hash equals the suffix is posted
 * back to openFirstChat on the UI thread, which starts SingleChatActivity. Malformed ids finish at
 * once, and an unmatched id also goes to backToHomeActivity. Each path sets result code 100 with
 * type 1.
 */
package com.huawei.sns.welink.group.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.ActivityResultHolder;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.HashUtils;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hmf.services.ui.a;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.ui.chat.SingleChatActivity;
import com.huawei.sns.ui.qrcode.TranslucentActivity;
import com.huawei.sns.welink.group.api.ISingleChatActivityProtocol;
import com.huawei.sns.welink.group.api.ISingleChatActivityResult;

import java.util.ArrayList;

@ActivityDefine(alias = "SingleChatActivity", protocol = ISingleChatActivityProtocol.class,
        result = ISingleChatActivityResult.class)
public class SingleChatActivityForSocial extends TranslucentActivity {
    a protocolHolder = a.a(this);

    /**
     * Runs on TaskExecutor2. The loop stops at the first user whose hashed decimal id equals the
     * suffix, so matched holds zero or one id.
     */
    private Transformer<Void> createResolveTask(final String prefix, final String suffix) {
        return new Transformer<Void>() {
            @Override
            public Void transform(final Cancellable cancellable) {
                final ArrayList<Long> list    = UserManager2.getInstance().getUidsByName(prefix);
                final ArrayList       matched = new ArrayList<Long>();
                for (long userId : list) {
                    String   idStr = String.valueOf(userId);
                    final String hash = HashUtils.sha256Upper(idStr);
                    if (suffix.equals(hash)) {
                        matched.add(userId);
                        break;
                    }
                }
                // openFirstChat starts an activity, so the result comes back on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        openFirstChat(matched);
                    }
                });
                return null;
            }
        };
    }

    private void openFirstChat(final ArrayList<Long> list) {
        // An empty list means the prefix gave no users or none of them matched. The result is set
        // before the inherited behaviour runs.
        if (list.size() == 0) {
            finishWithResult();
            backToHomeActivity();
            return;
        }

        openSingleChat(list.get(0));
    }

    private void dispatchProtocol() {
        final ISingleChatActivityProtocol protocol = (ISingleChatActivityProtocol) protocolHolder.a();
        String openUserid = protocol.getUserId();
        // The length check keeps substring(0, 4) in range. A null, empty or short id just
        // finishes, without going home.
        if (TextUtils.isEmpty(openUserid) || openUserid.length() < 4) {
            finishWithResult();
            finish();
            return;
        }
        final String prefix = openUserid.substring(0, 4);
        final String suffix = openUserid.substring(4);

        // An id of exactly four characters gives an empty suffix, and it is refused here.
        if (TextUtils.isEmpty(suffix)) {
            finishWithResult();
            finish();
            return;
        }

        TaskExecutor2.getInstance().execute(createResolveTask(prefix, suffix));

    }

    /**
     * Sets the result without finishing; the callers finish next.
     */
    private void finishWithResult() {
        final ActivityResultHolder resultHolder = ActivityResultHolder.create(this);
        final ISingleChatActivityResult result = (ISingleChatActivityResult) resultHolder.getResult();
        result.setType(1);
        setResult(100, resultHolder.toIntent());
    }

    public void openSingleChat(long userId) {
        Intent intent = new Intent();
        intent.setClass(this, SingleChatActivity.class);
        Bundle bundle = new Bundle();
        // The chat screen receives the resolved user id under "userId" and always has fromHwid set
        // to true.
        bundle.putLong("userId", userId);
        bundle.putBoolean("fromHwid", true);
        intent.putExtras(bundle);
        IntentUtils.safeStartActivity(this, intent);

        finishWithResult();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatchProtocol();
    }
}

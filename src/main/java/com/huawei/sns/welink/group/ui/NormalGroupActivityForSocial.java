/*
 * Opens a normal group screen from a protocol group id made of a four-character prefix followed by
 * a hash. dispatchProtocol splits the id and runs a background task that checks the hash of each
 * group id found under the prefix. The first match is posted back to openFirstGroup on the UI
 * thread, which starts NormalGroupActivity. Ids that are too short or lack a suffix finish at
 * once. A valid id with no match also goes to backToHomeActivity. Each path sets result code 100
 * with type 1.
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
import com.huawei.hmf.services.ui.a;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.ui.group.NormalGroupActivity;
import com.huawei.sns.ui.qrcode.TranslucentActivity;
import com.huawei.sns.welink.group.api.INormalGroupActivityProtocol;
import com.huawei.sns.welink.group.api.INormalGroupActivityResult;

import java.util.ArrayList;

@ActivityDefine(alias = "NormalGroupActivity", protocol = INormalGroupActivityProtocol.class,
        result = INormalGroupActivityResult.class)
public class NormalGroupActivityForSocial extends TranslucentActivity {
    a protocolHolder = a.a(this);

    /**
     * Runs on TaskExecutor2. The hash of each candidate's decimal id is compared with the suffix,
     * and the loop stops at the first equal one, so matched ends up with zero or one id.
     */
    private Transformer<Void> createResolveTask(final String prefix, final String suffix) {
        return new Transformer<Void>() {
            @Override
            public Void transform(final Cancellable cancellable) {
                final ArrayList<Long> list    = GroupManager.getInstance().getGroupIds(prefix);
                final ArrayList       matched = new ArrayList<Long>();
                for (long groupId : list) {
                    String   idStr = String.valueOf(groupId);
                    final String hash = HashUtils.sha256Upper(idStr);
                    if (suffix.equals(hash)) {
                        matched.add(groupId);
                        break;
                    }
                }
                // The result is posted back because openFirstGroup starts an activity and must run
                // on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        openFirstGroup(matched);
                    }
                });
                return null;
            }
        };
    }

    private void openFirstGroup(final ArrayList<Long> list) {
        // When nothing matched, the result is set before the parent's backToHomeActivity runs.
        if (list.size() == 0) {
            finishWithResult();
            backToHomeActivity();
            return;
        }

        openGroupChat(list.get(0));
    }

    private void dispatchProtocol() {
        final INormalGroupActivityProtocol protocol = (INormalGroupActivityProtocol) protocolHolder.a();
        String openGroupId = protocol.getGroupId();
        // A null, empty or short id finishes with the result but does not go home. For example,
        // "12" fails here.
        if (TextUtils.isEmpty(openGroupId) || openGroupId.length() < 4) {
            finishWithResult();
            finish();
            return;
        }
        // For an id such as "ab12XYZ", the prefix is "ab12" and the suffix is "XYZ". An id of
        // exactly four characters leaves an empty suffix, which is caught below.
        final String prefix = openGroupId.substring(0, 4);
        final String suffix = openGroupId.substring(4);

        if (TextUtils.isEmpty(suffix)) {
            finishWithResult();
            finish();
            return;
        }

        TaskExecutor2.getInstance().execute(createResolveTask(prefix, suffix));

    }

    /**
     * Sets code 100 and type 1 without finishing; every caller finishes next, either itself or
     * through backToHomeActivity.
     */
    private void finishWithResult() {
        final ActivityResultHolder resultHolder = ActivityResultHolder.create(this);
        final INormalGroupActivityResult result = (INormalGroupActivityResult) resultHolder.getResult();
        result.setType(1);
        setResult(100, resultHolder.toIntent());
    }

    public void openGroupChat(long groupId) {
        Intent intent = new Intent();
        intent.setClass(this, NormalGroupActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("groupId", groupId);
        // fromHwid is always true here, unlike the group chat path, where it comes from the
        // protocol.
        bundle.putBoolean("fromHwid", true);
        intent.putExtras(bundle);
        IntentUtils.safeStartActivity(this, intent);

        // The screen is started before this activity records its result and closes.
        finishWithResult();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatchProtocol();
    }
}

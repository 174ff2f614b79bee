/*
 * Opens a group chat for a caller that names the group in one of two forms. onCreate calls
 * dispatchProtocol. When the plaintext flag is set, the id is parsed as a number and the group is
 * looked up on TaskExecutor2. Otherwise a GroupIdResolver runs on the executor and
 * ResolveResultRunnable carries its match back to openFirstGroup on the UI thread. Both paths then
 * go through initConversation, which starts GroupChatActivity on success and goes to
 * backToHomeActivity on failure. Every path that ends the screen sets result code 100 with type 1.
 */
package com.huawei.sns.welink.group.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.ActivityResultHolder;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.hmf.services.ui.a;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.logic.chat.manager.helper.EncryptChatHelper;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.ui.chat.GroupChatActivity;
import com.huawei.sns.ui.qrcode.TranslucentActivity;
import com.huawei.sns.welink.group.api.IGroupChatActivityProtocol;
import com.huawei.sns.welink.group.api.IGroupChatActivityResult;

import java.util.ArrayList;

/**
 * Opens a group chat from a protocol group id. The id is either a plain number or a 4-character
 * prefix followed by a hash. Every failure ends in backToHomeActivity, which still returns result
 * code 100.
 */
@ActivityDefine(alias = "GroupChatActivity", protocol = IGroupChatActivityProtocol.class,
        result = IGroupChatActivityResult.class)
public class GroupChatActivityForSocial extends TranslucentActivity {
    private static final String TAG = "GroupChatActivityForSocial";

    /**
     * Built when the field is initialised, from this activity; dispatchProtocol reads the protocol
     * from it during onCreate.
     */
    a protocolHolder = a.a(this);

    /**
     * The resolver keeps a reference to this activity so it can post its match back to
     * openFirstGroup on the UI thread.
     */
    private Transformer<Void> createResolveTask(final String prefix, final String suffix,
        final boolean backTo, final boolean fromHwid) {
        return new GroupIdResolver(this, prefix, suffix, backTo, fromHwid);
    }

    /**
     * Package-private because ResolveResultRunnable calls it. The list holds at most one id,
     * because the resolver stops at its first match, so an empty list means no group matched.
     */
    void openFirstGroup(final ArrayList<Long> list, boolean backTo, boolean fromHwid) {
        if (list.size() == 0) {
            backToHomeActivity();
            return;
        }

        initConversation(list.get(0), backTo, fromHwid);
    }

    private void resolveGroupId(final String id, final boolean backTo, final boolean fromHwid) {
        // Checking the length first keeps substring(0, 4) from throwing; an id such as "abc" goes
        // straight home.
        if (TextUtils.isEmpty(id) || id.length() < 4) {
            backToHomeActivity();
            return;
        }

        // The first four characters select candidate groups, the rest must match the hashed group id.
        final String prefix = id.substring(0, 4);
        final String suffix = id.substring(4);

        // An id of exactly four characters leaves an empty suffix, so it goes home rather than
        // matching against an empty hash.
        if (TextUtils.isEmpty(suffix)) {
            backToHomeActivity();
            return;
        }

        TaskExecutor2.getInstance().execute(createResolveTask(prefix, suffix, backTo, fromHwid));
    }

    /**
     * Runs on the executor thread. A missing group, or one whose bit flags equal exactly 1, sends
     * the user home; any other flag value goes on to the conversation setup.
     */
    private Transformer<Void> createGroupQueryTask(final long groupId, final boolean backTo,
            final boolean fromHwid) {
        return new Transformer<Void>() {
            @Override
            public Void transform(final Cancellable cancellable) {
                Group group = GroupManager.getInstance().getGroupById(groupId);
                if (group == null || group.getBitFlags() == 1) {
                    HwsnsLogger.info(TAG, "getQueryGroupByPlainGrpId group == null or group is dismiss ");
                    // The work is posted to the UI thread because transform runs off it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            backToHomeActivity();
                        }
                    });
                } else {
                    // This is called straight from the worker thread; initConversation only queues
                    // another task, and it posts its own UI work.
                    initConversation(groupId, backTo, fromHwid);
                }
                return null;
            }
        };
    }

    /**
     * Long.parseLong also throws NumberFormatException for null, so a null id falls into the catch
     * as well. For example, "12a" ends at home, while "12" queues the group lookup for 12.
     */
    private void resolveNumericGroupId(final String id, final boolean backTo, final boolean fromHwid) {
        try {
            long groupId = Long.parseLong(id);
            TaskExecutor2.getInstance().execute(createGroupQueryTask(groupId, backTo, fromHwid));
        } catch (NumberFormatException e) {
            HwsnsLogger.error(TAG, "NumberFormatException ");
            backToHomeActivity();
        }
    }

    private void dispatchProtocol() {
        final IGroupChatActivityProtocol protocol = (IGroupChatActivityProtocol) protocolHolder.a();
        String openGroupId = protocol.getGroupId();
        boolean backTo = protocol.getBackTo();
        boolean isPlainttext = protocol.getPlainttext();
        // The protocol carries the negated flag, so fromHwid is true unless the caller says
        // otherwise.
        boolean fromHwid = !protocol.getNotFromHwid();
        HwsnsLogger.debug(TAG, "is plainttext " + isPlainttext + ", isFromHwid : " + fromHwid);
        if (isPlainttext) {
            resolveNumericGroupId(openGroupId, backTo, fromHwid);
        } else {
            resolveGroupId(openGroupId, backTo, fromHwid);
        }
    }

    private void initConversation(final long groupId, final boolean backTo, final boolean fromHwid) {
        HwsnsLogger.info(TAG, "start to init conversation. ");
        // The setup runs on the executor, and the callback receives its future. Any return value
        // other than 1 or -1 takes the failure branch.
        TaskExecutor2.getInstance().executeWithCallback(new Transformer<Integer>() {
            @Override
            public Integer transform(final Cancellable cancellable) {
                return EncryptChatHelper.runInitConversation("groupchat", groupId);
            }
        }, future -> {
            // 1 means initialised, -1 means the conversation key already exists
            if (future.get() == 1 || future.get() == -1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HwsnsLogger.info(TAG, "getQueryGroupByPlainGrpId backTo:" + backTo);
                        openGroupChat(groupId, backTo, fromHwid);
                    }
                });
            } else {
                HwsnsLogger.info(TAG, "initConversation failed. " + backTo);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        backToHomeActivity();
                    }
                });
            }
        });
    }

    /**
     * Only sets the result and does not finish; the callers finish, either directly or through the
     * parent's backToHomeActivity. Success and failure set the same code and type.
     */
    private void finishWithResult() {
        final ActivityResultHolder resultHolder = ActivityResultHolder.create(this);
        final IGroupChatActivityResult result = (IGroupChatActivityResult) resultHolder.getResult();
        result.setType(1);
        setResult(100, resultHolder.toIntent());
    }

    /**
     * Passes groupId, fromHwid and backTo to the chat screen, then sets the result and finishes
     * this activity.
     */
    public void openGroupChat(long groupId, boolean backTo, boolean fromHwid) {
        Intent intent = new Intent();
        intent.setClass(this, GroupChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("groupId", groupId);
        bundle.putBoolean("fromHwid", fromHwid);
        bundle.putBoolean("backTo", backTo);
        intent.putExtras(bundle);
        IntentUtils.safeStartActivity(this, intent);

        finishWithResult();
        finish();
    }

    @Override
    protected void backToHomeActivity() {
        // Sets the result before the inherited behaviour runs, so every failure path reports code
        // 100.
        finishWithResult();
        super.backToHomeActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dispatches once the parent's onCreate has finished setting up the activity.
        dispatchProtocol();
    }
}

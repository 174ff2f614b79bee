/*
 * Turns the inherited chat history screen into a picker that reports its result back to the
 * caller. buildChatInfo reads a user id and a type from the object held by protocolHolder and
 * applies them. It returns early, with a warning, when that object, the id or the parsed number is
 * missing. scheduleEncryptCheck is overridden to return the adapter's selected messages and the
 * account id as an OK result, and then to finish.
 */
package com.huawei.sns.welink.group.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.ActivityResultHolder;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SettingManager;
import com.huawei.hms.framework.common.StringUtils;
import com.huawei.sns.ui.chat.ChatHistoryActivity;
import com.huawei.sns.welink.group.api.IChatHistoryActivityProtocol;
import com.huawei.sns.welink.group.api.IChatHistoryActivityResult;

@ActivityDefine(alias = "ChatHistory", protocol = IChatHistoryActivityProtocol.class,
        result = IChatHistoryActivityResult.class)
public class ChatHistoryActivityForReport extends ChatHistoryActivity {
    private static final String TAG = "ChatHistoryActivityForReport";

    private final com.huawei.hmf.services.ui.a protocolHolder = com.huawei.hmf.services.ui.a.a(this);

    @Override
    protected void buildChatInfo() {
        // Each early return below leaves the user id, the keyboard height and isNotInSelectMode as
        // the parent left them.
        final IChatHistoryActivityProtocol protocol = (IChatHistoryActivityProtocol) protocolHolder.a();
        if (protocol == null) {
            HwsnsLogger.warn(TAG, "report protocol is null");
            return;
        }

        String userid = protocol.getUserId();
        if (TextUtils.isEmpty(userid)) {
            HwsnsLogger.warn(TAG, "report userId is null");
            return;
        }
        // -1 is the fallback handed to the parse, so an id that parses to -1 is rejected along
        // with one that cannot be parsed at all.
        long userIdLong = StringUtils.stringToLong(userid, -1);
        if (userIdLong == -1) {
            HwsnsLogger.warn(TAG, "report userId is not long");
            return;
        }
        int type = protocol.getType();
        setUserId(userIdLong);
        saveSoftKeyboardHeight(type);
        isNotInSelectMode = false;
    }

    @Override
    protected void scheduleEncryptCheck() {
        // In place of the inherited behaviour, this fills the result and closes the screen.
        final ActivityResultHolder resultHolder = ActivityResultHolder.create(this);
        IChatHistoryActivityResult result = (IChatHistoryActivityResult) resultHolder.getResult();
        // With no adapter the message list is left unset, but the result still goes back as
        // RESULT_OK with the account id.
        if (messageAdapter != null) {
            result.setMessageItemList(messageAdapter.getSelectedList());
        }
        // The setter is named for a nickname, but it receives the account id.
        result.setSelfNickName(SettingManager.getInstance().getAccountId());
        setResult(Activity.RESULT_OK, resultHolder.toIntent());
        finish();
    }
}

/*
 * Parses a user-info-change push message and, when it is handled, requests that user's details
 * from the server again. parse reads pushUID and UID from the UserInfoChangeNotify object in the
 * message content. handle then requests the user's info with the locally stored nation code, or
 * with an empty one. A static helper shows a toast for an error code and sub-code pair.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.sns.model.user.User;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析用户资料变更推送消息
 */
public class ShareUtils extends BaseMsgAdapter {

    /**
     * 变更用户id
     */
    private long uid;

    /**
     * 构造函数
     *
     * @param json 消息内容
     */
    public ShareUtils(String json) {
        super(json);
    }

    /**
     * 根据错误码显示对应的提示信息
     */
    static void showErrorToast(Context context, int code, int subCode) {
        ToastUtil.showToast(context, SNSHttpCode.getErrResId(code, subCode));
    }

    @Override
    public void parse() {
        super.parse();
        HwsnsLogger.info("UserInfoChangeMsgAdapter", "parse user info change push message.");
        JSONObject body = null;
        try {
            body = new JSONObject(content);
            // If parsing fails or the key is missing, body is null, and uid keeps its default of
            // 0.
            body = body.optJSONObject("UserInfoChangeNotify");
        } catch (JSONException e) {
            HwsnsLogger.error("UserInfoChangeMsgAdapter", "parse exception");
            ReportHelper.reportDetail("parse UserInfoChangeNotify exception:" + e.getClass().getName());
        }
        if (body != null) {
            pushUid = body.optLong("pushUID");
            uid = body.optLong("UID");
        }
    }

    @Override
    public void handle(Context context) {
        super.handle(context);
        HwsnsLogger.info("UserInfoChangeMsgAdapter", "sync user info.");
        User user = UserManager2.getInstance().getUserWithDetails(uid);
        // Uses an empty nation code when the user is not stored locally or has no nation code.
        String nationCode = (user == null || TextUtils.isEmpty(user.getNationCode())) ? "" : user.getNationCode();
        new UserRequestTask().requestOtherUserInfo(uid, 0, 0, nationCode, new ContextCallback(context));
    }
}

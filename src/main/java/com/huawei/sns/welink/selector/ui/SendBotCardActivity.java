/*
 * Reads the protocol's userInfo JSON, builds a User from its id and nickname, and starts
 * TransmitActivity with that User stored in the extras under the protocol's msgType, then
 * finishes. If the protocol or the user is null it only logs and returns, without finishing.
 */
package com.huawei.sns.welink.selector.ui;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.selector.TransmitActivity;
import com.huawei.sns.welink.selector.api.ITransmitActivityProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity to send BotCard and navigate to TransmitActivity
 */
@ActivityDefine(alias = "SendBotCardActivity", protocol = ITransmitActivityProtocol.class)
public class SendBotCardActivity extends SNSBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        HwsnsLogger.info("hwsns_SendBotCardActivity", "SendBotCardActivity start.");
        super.onCreate(savedInstanceState);
        initProtocol();
    }

    private void initProtocol( ){
        //获取协议化参数
        com.huawei.hmf.services.ui.a protocolHolder = com.huawei.hmf.services.ui.a.a(this);
        ITransmitActivityProtocol protocol = (ITransmitActivityProtocol) (protocolHolder.a());

        if (protocol== null){
            HwsnsLogger.info("hwsns_SendBotCardActivity", "ITransmitActivityProtocol is null.");
            return;
        }

        Intent intent  = new Intent();
        Bundle bundle = new Bundle();
        User user = parseUser(protocol.getUserInfo());

        if(user == null){
            HwsnsLogger.info("hwsns_SendBotCardActivity","user is null.");
            return;
        }
        user.setNameType(28);
        // The protocol's msgType is the key under which TransmitActivity receives the User.
        bundle.putParcelable(protocol.getMsgType(), user);
        intent.putExtras(bundle);
        intent.setClass(this, TransmitActivity.class);
        IntentUtils.safeStartActivity(this,intent);
        // Finishes right after the start, so going back from TransmitActivity skips this activity.
        this.finish();

    }

    /**
     * Expects JSON like {"userId":"123","nickName":"abc"}; "123" parses to id 123. The user is
     * assigned only after every field has parsed. Any JSON error, a non-numeric id or a
     * NullPointerException is caught and logged, and null is returned.
     */
    private User parseUser(String userInfo) {
        User user = null;
        try {
            JSONObject jsonObj = new JSONObject(userInfo);
            String userId = jsonObj.getString("userId");
            String nickName = jsonObj.getString("nickName");

            long id = Long.parseLong(userId);
            user = new User();
            user.setUserId(id);
            user.setNickName(nickName);
        } catch (JSONException e) {
            HwsnsLogger.info("hwsns_SendBotCardActivity", "buildUser JSONException.");
        } catch (NumberFormatException e) {
            HwsnsLogger.info("hwsns_SendBotCardActivity", "buildUser NumberFormatException.");
        } catch (NullPointerException e) {
            HwsnsLogger.info("hwsns_SendBotCardActivity", "buildUser NullPointerException.");
        }
        return user;
    }
}

/*
 * Base activity for screens that pick recipients for outgoing content: it reads the kind of
 * content and its payload from intent extras into protected fields for subclasses, and reports
 * each share to analytics. For a shared link whose web image is still pending, it listens to
 * ShareImageManager so a late image is added to the link message, and it stops listening in
 * onDestroy.
 */
package com.huawei.sns.ui.selector;

import android.os.Bundle;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.SnsAnalytics;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.hms.imsnssdk.api.message.base.LinkMsgBlobItem;
import com.huawei.hms.imsnssdk.api.message.base.SNSLinkMessage;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.sns.model.chat.ShareMessageParams;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.selector.dialog.TransmitItem;
import com.huawei.sns.ui.util.ShareImageManager;

import java.util.ArrayList;

public class BaseSelectorActivity extends SNSBaseActivity implements ShareImageManager.ImageReadyListener {

    /** title of a combined message to transmit */
    protected String combinedTitle;

    protected SNSLinkMessage linkMessage = null;

    /** shared message parameters */
    protected ShareMessageParams shareParams;

    /** multiple message to transmit */
    protected ArrayList<TransmitItem> transmitItems;

    /** transmit type */
    protected TransmitListFragment.MsgType msgType = null;

    /** user whose vCard is sent */
    protected User vCardUser;

    private boolean hasWebImageListener = false;

    protected String packageName;

    protected String photoLink;

    /**
     * Picks msgType by comparing the extra against each enum constant's toString, and sets only
     * the fields for the matching kind; a missing or unknown value leaves msgType null.
     * TransmitMsg and TransmitCombinedMsg both read msgItems, and combinedTitle is read for every
     * kind.
     */
    protected void parseIntentExtras(Bundle extras) {
        SafeBundle safeBundle = new SafeBundle(extras);
        String msg_type = safeBundle.getString("msgType");
        combinedTitle = safeBundle.getString("TransmitCombinedMsgTitle");
        if (TransmitListFragment.MsgType.TransmitMsg.toString().equals(msg_type)) {
            msgType = TransmitListFragment.MsgType.TransmitMsg;
            transmitItems = safeBundle.getParcelableArrayList("msgItems");
        } else if (TransmitListFragment.MsgType.ShareMsg.toString().equals(msg_type)) {
            msgType = TransmitListFragment.MsgType.ShareMsg;
            shareParams = (ShareMessageParams) safeBundle.getParcelable("systemShareMsg");
        } else if (TransmitListFragment.MsgType.VCardMsg.toString().equals(msg_type)) {
            msgType = TransmitListFragment.MsgType.VCardMsg;
            vCardUser = (User) safeBundle.getParcelable("vCardUser");
        } else if (TransmitListFragment.MsgType.ShareLinkMsg.toString().equals(msg_type)) {
            msgType = TransmitListFragment.MsgType.ShareLinkMsg;
            linkMessage = (SNSLinkMessage) safeBundle.getParcelable("msgLink");
            // Registers only when the webImageStatus extra is present, and the flag lets onDestroy
            // remove exactly the listener that was added.
            if (safeBundle.containsKey("webImageStatus")) {
                ShareImageManager.getInstance().addListener(this);
                hasWebImageListener = true;
            }
        } else if (TransmitListFragment.MsgType.SendPhotoMsg.toString().equals(msg_type)) {
            msgType = TransmitListFragment.MsgType.SendPhotoMsg;
            photoLink = safeBundle.getString("photoLink");
        } else if (TransmitListFragment.MsgType.TransmitCombinedMsg.toString().equals(msg_type)) {
            msgType = TransmitListFragment.MsgType.TransmitCombinedMsg;
            transmitItems = safeBundle.getParcelableArrayList("msgItems");
        }
    }

    @Override
    public void onImageReady(String linkKey, LinkMsgBlobItem image) {
        // Applies the image only when its key equals the link's url4, so images for other links
        // and null images are ignored.
        if (linkMessage != null && linkKey != null && linkKey.equals(linkMessage.getUrl4())) {
            if (image != null) {
                HwsnsLogger.info("setShareWebImageUpdateListener", "update linkMessage Image");
                linkMessage.addItem(image);
            }
        }
    }

    protected void shareWithUser(long memberId) {
        // Reports the signed-in user, the recipient and packageName, which is null unless
        // readPackageName found it.
        SnsAnalytics.reportShareMsg(AccountManager.getInstance().getUserId(), memberId, packageName);
    }

    protected boolean onCustomEvent(long userId, String eventType) {
        // By default no custom event is handled, and false is returned.
        return false;
    }

    /**
     * Fills packageName from saved state when the key is present, and returns false in every case.
     */
    protected boolean readPackageName(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("key_sns_pkg_name")) {
                packageName = savedInstanceState.getString("key_sns_pkg_name");
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        if (hasWebImageListener) {
            ShareImageManager.getInstance().removeListener(this);
        }
        super.onDestroy();
    }
}

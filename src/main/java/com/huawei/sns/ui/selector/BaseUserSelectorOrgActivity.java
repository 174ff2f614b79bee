/*
 * Base activity for sending a contact card chosen from an organization contact picker. Both dialog
 * methods ask the user to confirm sending vCardUser under a translated display name. On confirm,
 * applyDisplaySideMode sends the card to userId and returns that id, while initServices sends
 * nothing and returns the card user to the caller. showOrgContacts builds the organization contact
 * module and shows it in the organization_contact_fragment container.
 */
package com.huawei.sns.ui.selector;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.FragmentWrapper;
import com.huawei.appgallery.quicknotekit.SnsIds;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.educenter.organization.api.ui.ContactorPicker;
import com.huawei.educenter.organization.api.ui.IOrgContactProtocol;
import com.huawei.sns.logic.chat.manager.MessageSendManager;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.util.LocaleTextUtil;

public class BaseUserSelectorOrgActivity extends SNSBaseActivity {

    /**
     * Card being sent; targetUser supplies the nickname passed along with it, and userId is the
     * recipient, so all three must be set before confirming.
     */
    public User vCardUser;

    public User targetUser;

    ContactorPicker orgContactFragment;

    public long userId;

    public void applyDisplaySideMode() {
        if (vCardUser == null) {
            HwsnsLogger.info("BaseUserSelectorOrgActivity", "vCardUser is null");
            return;
        }
        // Combines nickname and remark name, and falls back to the no-nickname string when the
        // result is empty.
        String displayName = UserManager2.getInstance().formatName(vCardUser.getNickName(),
            vCardUser.getRemarkName());
        if (TextUtils.isEmpty(displayName)) {
            displayName = getString(SnsResource.sns_no_nickname);
        }
        DialogHelper.showConfirmCancelDialog(
            this, null,
            getString(SnsResource.sns_send_vcard,
                LocaleTextUtil.translateString(displayName)),
            SnsResource.sns_cancel, SnsResource.sns_button_send,
            new DialogHelper.ConfirmCancelListener() {
                @Override
                public void onConfirm() {
                    MessageSendManager.getInstance()
                        .sendVCard(userId, targetUser.getNickName(),
                            1, vCardUser);

                    // The caller receives the recipient id under the "userId" extra.
                    Intent data = new Intent();
                    data.putExtra("userId", userId);
                    setResult(RESULT_OK, data);
                    finish();
                }

                @Override
                public void performCancel() {}
            });
    }

    public void initServices() {
        // Requires vCardUser to be set, and uses its display name with no empty-name fallback.
        String displayName = vCardUser.getDisplayName();
        DialogHelper.showConfirmCancelDialog(
            this, null,
            getString(SnsResource.sns_send_vcard,
                LocaleTextUtil.translateString(displayName)),
            SnsResource.sns_cancel, SnsResource.sns_button_send,
            new DialogHelper.ConfirmCancelListener() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent();
                    // Returns the whole card user under the "user" extra.
                    intent.putExtra("user", vCardUser);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void performCancel() {}
            });
    }

    public void showOrgContacts(int type) {
        com.huawei.hmf.services.ui.j service = ServiceManager
            .getManager().lookup("Organization").createUIModule("OrgContactFragment");
        IOrgContactProtocol protocol = (IOrgContactProtocol) service.a();
        // The mode is set on the protocol before the fragment is built from the module.
        protocol.setMode(type);
        FragmentWrapper wrapper = FragmentWrapper.wrap(com.huawei.hmf.services.ui.d.a().a(this, service));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replaces whatever fragment the container holds, and commit applies the change
        // asynchronously.
        transaction.replace(SnsIds.organization_contact_fragment, wrapper.getFragment());
        transaction.commit();
        // Keeps the same fragment typed as ContactorPicker for later use.
        orgContactFragment = wrapper.getFragment(ContactorPicker.class);
    }

}

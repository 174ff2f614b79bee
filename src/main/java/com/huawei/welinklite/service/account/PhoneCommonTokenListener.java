/*
 * Phone-side token listener that reacts to account events for its abstract parent: it reports the
 * front activity, runs a facial real-name check, switches the service type when the token payload
 * marks an education account, and resets launch flags when an account is removed. One shared
 * INSTANCE is used. clearCache removes that instance from the account service's token provider,
 * and handleTokenUpdate calls clearCache after a switch, so the listener stops getting token
 * events once it has changed the service type.
 */
package com.huawei.welinklite.service.account;

import android.app.Activity;

import com.huawei.appgallery.accountservice.api.ITokenProvider;
import com.huawei.appgallery.accountservice.api.TokenSnapshot;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.DeviceInfo2;
import com.huawei.appgallery.quicknotekit.FacialAuthHelper;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.MultiUserOption;
import com.huawei.appgallery.quicknotekit.ParentPasswordUtils2;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.ServiceTypeHolder;
import com.huawei.appgallery.quicknotekit.ServiceTypeManager;
import com.huawei.appmarket.support.account.LogoutUtils;
import com.huawei.welinklite.framework.app.ActivityLifecycleImp;
import com.huawei.welinklite.framework.startevents.startupflow.fragment.GuidePreferences;

public class PhoneCommonTokenListener extends AbsCommonTokenListener {
    /**
     * Shared singleton; clearCache removes exactly this object from the token provider, so a
     * separately registered instance would stay registered there.
     */
    public static final AbsCommonTokenListener INSTANCE = new PhoneCommonTokenListener();

    @Override
    public Activity getFrontActivity() {
        return ActivityLifecycleImp.getCurrentActivity();
    }

    @Override
    protected void handleRealNameState(int err) {
        AppLogger2.warning("PhoneCommonTokenListener", "show real name auth dialog" + err);
        // The error code is passed on to the auth helper; only failure has effects, setting
        // kickout status 2 and restarting the app from whichever activity is in front at that
        // moment.
        new FacialAuthHelper(1).startAuth(getFrontActivity(), new FacialAuthHelper.FacialAuthCallback() {
            @Override // com.huawei.appgallery.quicknotekit.FacialAuthHelper.FacialAuthCallback
            public void onSuccess() {
                AppLogger2.debug("PhoneCommonTokenListener", "real name auth ok");
            }

            @Override // com.huawei.appgallery.quicknotekit.FacialAuthHelper.FacialAuthCallback
            public void onFail() {
                AppLogger2.warning("PhoneCommonTokenListener", "real name auth failed");
                AccountStatusSharedPreference.INSTANCE.setKickoutStatus(2);
                LogoutUtils.restartApp(PhoneCommonTokenListener.this.getFrontActivity());
            }
        }, err);
    }

    @Override
    protected void handleTokenUpdate(TokenSnapshot tokenSnapshot) {
        int serviceType;
        int curServiceType;
        Object eduStatusObject = tokenSnapshot.getPayload().get("enterpriseAccountEduStatus");
        // Only a payload value that is a Boolean true starts the switch; a missing key, a string
        // or false leaves everything unchanged.
        if ((eduStatusObject instanceof Boolean) && ((Boolean) eduStatusObject).booleanValue()) {
            int curServiceType2 = ServiceTypeHolder.getServiceType();
            // Toggles the type: 69 becomes 35, and any other current value, 35 included, becomes
            // 69.
            if (curServiceType2 == 69) {
                serviceType = 35;
            } else {
                serviceType = 69;
            }
            UserSession.getInstance().setServiceType(serviceType);
            AppLogger2.info("PhoneCommonTokenListener", "serviceType " + serviceType);
            // Both paths set curServiceType to the new type, so a failed addUser only logs and the
            // service type is still applied.
            try {
                curServiceType = serviceType;
                MultiUserOption.addUser(UserSession.getInstance().getUserId(), UserSession.getInstance().toJson());
            } catch (IllegalAccessException e) {
                curServiceType = serviceType;
                AppLogger2.warning("PhoneCommonTokenListener", "showEduChangeDialog notifyUserMap exception");
            }
            // Applied after the session is updated; the tip flag is set next and the listener then
            // unregisters itself.
            ServiceTypeManager.applyServiceType(curServiceType, true);
            IsFlagStore.getInstance().putBoolean("tip_edu_change_dialog_key", true);
            clearCache();
        }
    }

    @Override
    public boolean isEntryActivity(Activity activity) {
        return ActivityLifecycleImp.isOrdinaryActivity(activity);
    }

    @Override
    protected boolean isAgreementSigned() {
        return ParentPasswordUtils2.getDarkThemeFlag();
    }

    @Override
    protected void clearCache() {
        ServiceManager.getManager().lookup("AccountService").create(ITokenProvider.class).removeTokenListener(INSTANCE);
    }

    @Override
    protected void removeAccount() {
        // The first-launch time is zeroed on every removal; the guide flag is set only when no
        // restart flag is pending and the device is not in simplified mode.
        IsFlagStore.getInstance().putLong("client_first_launch_time", 0);
        if (!ServiceTypeManager.isRestartFlagSet() && !DeviceInfo2.isSimplifiedMode()) {
            GuidePreferences.getInstance().setNewVisionEnabled(true);
        }
    }
}

/*
 * Implements ActivityController by forwarding sign-state queries and updates to
 * ProtocolCacheManager, sign reports to ProtocolReporter, and dialog requests to the agreement UI
 * modules. A static pendingAction is shared by every instance. When it is 2, any dialog request is
 * turned into the upgrade dialog. Each dialog path resets it to 0, and isReady reports whether it
 * is nonzero. Every dialog path first asks QuickNoteFacade whether it is ready; if so, it answers
 * the listener with true and shows nothing. The sign and upgrade paths register a
 * DialogResultObserver, keyed by this class name plus the activity hash, with ProtocolTrigger
 * before launching their module. The view_type and service_type extras are consumed as they are
 * read.
 */
package com.huawei.appgallery.quicknotekit;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.appgallery.agreement.api.ui.ITermsActivityProtocol;
import com.huawei.appgallery.agreement.api.ui.IUpgradeActivityProtocol;
import com.huawei.appgallery.agreement.api.ui.TermsActivityProtocol;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.secure.android.common.intent.SafeIntent;

@ApiBinding(uri = ActivityController.class)
@RuntimeTypeMarker
public class AgreementManager implements ActivityController {
    /**
     * 0 means nothing pending, and 2 sends the next showProtocolDialog or showSignDialog call to
     * showUpgradeDialog. The field is static, so one value is shared by all instances and all
     * activities.
     */
    private static int pendingAction = 0;

    // Reads an int extra and resets it in the activity's intent to the default value
    private static int swapIntExtra(Activity activity, String str, int i) {
        Intent intent = activity.getIntent();
        // With no intent, the given default is returned and nothing is written back.
        if (intent != null) {
            int intExtra = new SafeIntent(intent).getIntExtra(str, i);
            try {
                // The default is written back, so later reads on the same activity see only the
                // default. For example, view_type 3 is returned once, and the next call returns 0.
                intent.putExtra(str, i);
            } catch (Exception e) {
                AgreementItem.instance.error("AgreementManager", "putExtra exception = ");
            }
            activity.setIntent(intent);
            i = intExtra;
        }
        return i;
    }

    public static void setPendingAction(int i) {
        // The log line is built before the assignment, so it shows the old and new value, for
        // example "0 -> 2".
        AgreementItem.instance.info("AgreementManager", "setPendingAction: " + pendingAction + " -> " + i);
        pendingAction = i;
    }

    private static int getServiceType(Activity activity) {
        return swapIntExtra(activity, "service_type", 0);
    }

    private static int getViewType(Activity activity) {
        return swapIntExtra(activity, "view_type", 0);
    }

    @Override // com.huawei.appgallery.quicknotekit.ActivityController
    public void reset() {
        ProtocolCacheManager.clearAll();
    }

    @Override // com.huawei.appgallery.quicknotekit.ActivityController
    public void attachActivity(Activity activity) {
        com.huawei.appgallery.agreementimpl.ui.ShowTermsDialog.dismiss(activity);
    }

    @Override // com.huawei.appgallery.quicknotekit.ActivityController
    public void attachWithCallbacks(Activity activity, ActivityCallback activityCallback, BooleanCallback booleanCallback) {
        new CheckNewAgreementShowTask(activity, activityCallback, booleanCallback).execute();
    }

    @Override // com.huawei.appgallery.quicknotekit.ActivityController
    public void attachListener(Activity activity, ToggleListener toggleListener) {
        showProtocolDialog(activity, false, toggleListener);
    }

    /**
     * Listens for dialog results and passes on only the one whose dialog id equals its own key. On
     * that result it unregisters itself from ProtocolTrigger before calling the listener, so the
     * listener is called at most once per registration. Results for other ids are logged and
     * ignored.
     */
    private static class DialogResultObserver implements OnSettingResultListener {
        private ToggleListener callback;
        private String observerKey;

        private DialogResultObserver(ToggleListener toggleListener, String str) {
            this.callback = toggleListener;
            this.observerKey = str;
        }

        @Override // com.huawei.appgallery.quicknotekit.OnSettingResultListener
        public void onSettingResult(String str, int i, boolean z) {
            AgreementItem.instance.info("AgreementManager", "onDialogResult,  dialogId = " + str + " observerKey = " + this.observerKey + " action = " + i + " result = " + z);
            // A null or empty dialog id never matches, even if observerKey were empty.
            if (!StringUtils2.isEmpty(str) && str.equals(this.observerKey)) {
                ProtocolTrigger.getInstance().unregisterObserver(str);
                this.callback.onToggle(z);
            }
        }
    }

    public void showProtocolDialog(Activity activity, boolean z, ToggleListener toggleListener) {
        // A pending upgrade takes priority over the terms dialog, and showUpgradeDialog clears the
        // flag itself.
        if (pendingAction == 2) {
            showUpgradeDialog(activity, toggleListener);
            return;
        }
        // The pending action is cleared even when the dialog is skipped just below.
        setPendingAction(0);
        if (QuickNoteFacade.getInstance().isReady()) {
            AgreementItem.instance.info("AgreementManager", "showProtocolDialog skipped, already signed");
            toggleListener.onToggle(true);
            return;
        }
        // Reading view_type resets that extra to 0, so a second show on the same activity gets
        // view type 0.
        int viewType = getViewType(activity);
        ITermsActivityProtocol termsActivityProtocol = new TermsActivityProtocol();
        termsActivityProtocol.setViewType(viewType);
        termsActivityProtocol.setSignForUser(z);
        // Unlike showSignDialog, this path registers no observer and hands the listener straight
        // to ShowTermsDialog.
        com.huawei.appgallery.agreementimpl.ui.ShowTermsDialog.show(activity, termsActivityProtocol, toggleListener);
    }

    @Override // com.huawei.appgallery.quicknotekit.ActivityController
    public void initWith(Context context, AbstractSettingsStore abstractSettingsStore) {
        ApplicationWrapper.init(context);
        ServiceHolder.setService(abstractSettingsStore);
    }

    @Override // com.huawei.appgallery.quicknotekit.ActivityController
    public void setCallback(StateCallback stateCallback) {
        setActiveWithCallback(false, stateCallback);
    }

    @Override // com.huawei.appgallery.quicknotekit.ActivityController
    public void setCurrentId(String str) {
        AgreementItem.instance.info("AgreementManager", "clearUserOnlineAgree");
        ProtocolCacheManager.removeSignedKey(str);
    }

    @Override // com.huawei.appgallery.quicknotekit.ActivityController
    public void setFlagFor(String str, boolean z) {
        ProtocolCacheManager.setSignedWithCountry(str, z);
    }

    @Override // com.huawei.appgallery.quicknotekit.ActivityController
    public void setFlagForWith(String str, boolean z, String str2) {
        ProtocolCacheManager.setSignedForUser(str, z, str2);
    }

    @Override // com.huawei.appgallery.quicknotekit.ActivityController
    public void setActive(boolean z) {
        AgreementItem.instance.info("AgreementManager", "setChildSigned ：" + z);
        ProtocolCacheManager.setPolicyAccepted(z);
    }

    @Override // com.huawei.appgallery.quicknotekit.ActivityController
    public void setActiveWithCallback(boolean z, StateCallback stateCallback) {
        // Only the false case sets the local agreed flag, and it is set before the report is sent.
        // With true the call only reports.
        if (!z) {
            ProtocolCacheManager.setAgreed(true);
        }
        ProtocolReporter protocolReporter = new ProtocolReporter(z);
        protocolReporter.setReportListener(stateCallback);
        protocolReporter.reportSign();
    }

    @Override // com.huawei.appgallery.quicknotekit.ActivityController
    public void setActiveWithCallbackAndTag(boolean z, StateCallback stateCallback, String str) {
        ProtocolReporter protocolReporter = new ProtocolReporter(z);
        protocolReporter.setReportListener(stateCallback);
        protocolReporter.reportProtocolSign(str);
    }

    @Override // com.huawei.appgallery.quicknotekit.ActivityController
    public void release() {
        // The broadcast is local to this process and only reaches receivers registered with
        // LocalBroadcastManager for that action.
        LocalBroadcastManager.getInstance(ApplicationWrapper.getInstance().getContext()).sendBroadcast(new Intent("com.huawei.appmarket.close.tips.protocol"));
    }

    @Override // com.huawei.appgallery.quicknotekit.ActivityController
    public void detachListener(Activity activity, ToggleListener toggleListener) {
        showSignDialog(activity, false, toggleListener);
    }

    public void showSignDialog(Activity activity, boolean z, ToggleListener toggleListener) {
        if (pendingAction == 2) {
            showUpgradeDialog(activity, toggleListener);
            return;
        }
        setPendingAction(0);
        if (QuickNoteFacade.getInstance().isReady()) {
            AgreementItem.instance.info("AgreementManager", "showProtocolDialog2 skipped, already signed");
            toggleListener.onToggle(true);
            return;
        }
        // The key depends on the activity instance, so results are matched per activity, and two
        // shows from the same activity use the same key.
        String str = AgreementManager.class.getName() + activity.hashCode();
        // The observer must be registered before the module is started so the dialog result can be
        // routed back.
        ProtocolTrigger.getInstance().registerObserver(str, new DialogResultObserver(toggleListener, str));
        com.huawei.hmf.services.ui.j uiModule = ModuleLoader.createUiModule("Agreement", "AgreementSignActivity");
        int viewType = getViewType(activity);
        ITermsActivityProtocol iTermsActivityProtocol = (ITermsActivityProtocol) uiModule.a();
        iTermsActivityProtocol.setViewType(viewType);
        iTermsActivityProtocol.setSignForUser(z);
        iTermsActivityProtocol.setDialogId(str);
        com.huawei.hmf.services.ui.d.a().b(activity, uiModule);
    }

    @Override // com.huawei.appgallery.quicknotekit.ActivityController
    public boolean isSupported(String str) {
        return ProtocolCacheManager.isLegacySignedForUser(str);
    }

    @Override // com.huawei.appgallery.quicknotekit.ActivityController
    public void removeListener(Activity activity, ToggleListener toggleListener) {
        ProtocolDialogManager.getInstance().showAgreement(activity, toggleListener);
    }

    @Override // com.huawei.appgallery.quicknotekit.ActivityController
    public boolean isReady() {
        // True for any nonzero pending action, not only 2.
        return pendingAction != 0;
    }

    public void showUpgradeDialog(Activity activity, ToggleListener toggleListener) {
        // Cleared first so that the next dialog request takes the normal terms path instead of
        // looping back here.
        setPendingAction(0);
        if (QuickNoteFacade.getInstance().isReady()) {
            AgreementItem.instance.info("AgreementManager", "showUpgradeDialog skipped, already signed");
            toggleListener.onToggle(true);
            return;
        }
        String str = AgreementManager.class.getName() + activity.hashCode();
        ProtocolTrigger.getInstance().registerObserver(str, new DialogResultObserver(toggleListener, str));
        com.huawei.hmf.services.ui.j uiModule = ModuleLoader.createUiModule("Agreement", "AgreementUpgradeActivity");
        int viewType = getViewType(activity);
        // Unlike the other dialogs, this one also consumes service_type, which likewise resets to
        // 0 after this read.
        int serviceType = getServiceType(activity);
        IUpgradeActivityProtocol iUpgradeActivityProtocol = (IUpgradeActivityProtocol) uiModule.a();
        iUpgradeActivityProtocol.setViewType(viewType);
        iUpgradeActivityProtocol.setServiceType(serviceType);
        iUpgradeActivityProtocol.setDialogId(str);
        com.huawei.hmf.services.ui.d.a().b(activity, uiModule);
    }

    @Override // com.huawei.appgallery.quicknotekit.ActivityController
    public boolean isEnabled() {
        return ProtocolCacheManager.isSignedForDevice();
    }

    @Override // com.huawei.appgallery.quicknotekit.ActivityController
    public boolean isVisible() {
        return ProtocolCacheManager.isSignedForUser();
    }

    @Override // com.huawei.appgallery.quicknotekit.ActivityController
    public void refresh() {
        AgreementItem.instance.info("AgreementManager", "clearChildSign");
        ProtocolCacheManager.clearPolicyAccepted();
    }

    @Override // com.huawei.appgallery.quicknotekit.ActivityController
    public boolean isBusy() {
        // The flag is read twice, once for the log and once for the return value.
        AgreementItem.instance.info("AgreementManager", "isChildSigned：" + ProtocolCacheManager.isPolicyAccepted());
        return ProtocolCacheManager.isPolicyAccepted();
    }
}

/*
 * Holds one agreement ActivityController, creating it lazily. The controller is looked up from the
 * service manager under "Agreement" and initialised with the application context and the
 * registered protocol. A second accessor builds the sign-info UI module from the same service.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

public class AgreementServiceHolder {
    private static ActivityController agreementService;

    public static ActivityController getAgreementService() {
        ActivityController activityController = agreementService;
        if (activityController != null) {
            return activityController;
        }
        initAgreementService();
        return agreementService;
    }

    public static com.huawei.hmf.services.ui.UIModule getAgreementSignInfoActivity() {
        return ServiceManager.getManager().lookup("Agreement").createUIModule("AgreementSignInfoActivity");
    }

    public static void initAgreementService() {
        // initWith runs right after create, so getAgreementService hands out an initialised
        // controller; calling initAgreementService again replaces it with a new one.
        agreementService = ServiceManager.getManager().lookup("Agreement").create(ActivityController.class);
        agreementService.initWith(ApplicationWrapper.getInstance().getContext(), ProtocolRegistry.getInstance().getProtocol());
    }
}

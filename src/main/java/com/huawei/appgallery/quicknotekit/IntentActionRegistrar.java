/*
 * Maps three intent actions to handler classes in ExternalActionRegistry: VIEW to one handler, and
 * both SEND and SEND_MULTIPLE to the picture-share action.
 */
package com.huawei.appgallery.quicknotekit;

public class IntentActionRegistrar {
    public static void registerIntentActions() {
        ExternalActionRegistry.registerAction("android.intent.action.VIEW", ViewActionHandler.class);
        ExternalActionRegistry.registerAction("android.intent.action.SEND", PictureShareAction.class);
        ExternalActionRegistry.registerAction("android.intent.action.SEND_MULTIPLE", PictureShareAction.class);
    }
}

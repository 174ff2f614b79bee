/*
 * Acts as the remote module registry's entry point for this app. The remote-module hook ignores
 * its map. All real work happens in register, which passes one ComponentContext, in a fixed
 * sequence, to thirty-three static helpers for agreements, SDKs, services, routes, fragments and
 * reporting. Adding a module means adding one more call to that sequence.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.Map;

public class ComponentRegistrar extends RemoteModuleRegistry {

    /**
     * The map is never read and nothing is put into it, so no remote module is registered through
     * this path.
     */
    @Override
    public void registerRemoteModule(Map map) {

    }

    /**
     * The helpers run one after another on the caller's thread, and none of their exceptions are
     * caught here, so a throw from one helper skips every call listed after it.
     */
    @Override
    public void register(ComponentContext componentContext) {
        AgreementComponentKt.registerComponent(componentContext);
        AppMarketSdkKt.registerSdk(componentContext);
        TeamServiceKt.registerSdk(componentContext);
        OrganizationModuleKt.registerModule(componentContext);
        CourseModuleRegistry.registerCourseModule(componentContext);
        ScanServiceKt.registerService(componentContext);
        DeskCardModule.register(componentContext);
        LiveServiceRegistrar.register(componentContext);
        ConferenceModuleRegistrar.register(componentContext);
        DriveDocsRegistration.register(componentContext);
        CoreModuleRegistrar.register(componentContext);
        MediaModule.registerRoutes(componentContext);
        DeviceKitRegistration.register(componentContext);
        AppListFragmentRegistrar.registerFragments(componentContext);
        QuickNoteKitModule.registerModule(componentContext);
        AccountServiceModule.registerServices(componentContext);
        MediaCallModuleRegistry.registerMediaCallModule(componentContext);
        DeviceStateKt.reportDeviceState(componentContext);
        NetDiagnoseLauncher2.startDiagnose(componentContext);
        PageReplaceHelper.replacePage(componentContext);
        PushServiceHelper.registerServices(componentContext);
        FeedbackServiceRegistry.register(componentContext);
        BadgeServiceRegistrar.register(componentContext);
        SnsModuleRegistrar.registerModule(componentContext);
        CrossUiKitHelper.dispatchRequest(componentContext);
        FlexViewHelper.openFlexView(componentContext);
        MediaServiceHelper.registerMediaService(componentContext);
        SummaryServiceRegistrar.register(componentContext);
        JsAuthRegistrar.registerJsAuth(componentContext);
        FrameworkModuleRegistrar.register(componentContext);
        ConfigServiceHelper.registerServices(componentContext);
        ThirdRomHelper.report(componentContext);
        UiSupportModuleRegistrar.register(componentContext);
    }

}

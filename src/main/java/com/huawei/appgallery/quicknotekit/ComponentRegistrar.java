package com.huawei.appgallery.quicknotekit;

import java.util.Map;

public class ComponentRegistrar extends RemoteModuleRegistry {

    /**
     * Remote modules are not registered here, and the map is left untouched.
     */
    @Override
    public void registerRemoteModule(Map map) {

    }

    @Override
    public void register(ComponentContext componentContext) {
        AgreementComponentKt.registerComponent(componentContext);
        AppMarketSdkKt.registerSdk(componentContext);
        KindModuleRegistry.register(componentContext);
        OrganizationModuleKt.registerModule(componentContext);
        CourseModuleRegistry.registerCourseModule(componentContext);
        ScanServiceKt.registerService(componentContext);
        DeskCardModule.register(componentContext);
        LiveServiceRegistrar.register(componentContext);
        DriveDocsRegistration.register(componentContext);
        CoreModuleRegistrar.register(componentContext);
        MediaModule.registerRoutes(componentContext);
        // The returned value is discarded, so only the call's side effects matter here.
        DeviceKitRegistry2.getKitName(componentContext);
        AppListFragmentRegistrar.registerFragments(componentContext);
        CommonModuleRegistrar.register(componentContext);
        AccountServiceModule.registerServices(componentContext);
        MarketModuleRegistrar.register(componentContext);
        BaseModuleRegistrar.register(componentContext);
        DeviceStateKt.reportDeviceState(componentContext);
        NetDiagnoseLauncher2.startDiagnose(componentContext);
        PageReplaceHelper.replacePage(componentContext);
        PushServiceHelper.registerServices(componentContext);
        FeedbackServiceRegistry.register(componentContext);
        SnsModuleRegistrar.registerModule(componentContext);
        CrossUiKitHelper.dispatchRequest(componentContext);
        FlexViewHelper.openFlexView(componentContext);
        SharedModuleRegistrar.register(componentContext);
        MediaServiceHelper.registerMediaService(componentContext);
        SummaryServiceRegistrar.register(componentContext);
        JsAuthRegistrar.registerJsAuth(componentContext);
        FrameworkModuleRegistrar.register(componentContext);
        ConfigServiceHelper.registerServices(componentContext);
        ExtraModuleRegistrar.register(componentContext);
        DeviceModuleRegistrar.register(componentContext);
        ThirdRomHelper.report(componentContext);
        UiSupportModuleRegistrar.register(componentContext);
    }

}

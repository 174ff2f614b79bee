package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.mediacallui.MediaCallManager2;
import com.huawei.appgallery.mediacallui.msg.signal.CallActivityApi;
import com.huawei.appgallery.mediacallui.msg.signal.DealCallStatusApi;
import com.huawei.appgallery.mediacallui.msg.signal.ReceiveCallActivityApi;
import com.huawei.appgallery.mediacallui.msg.signal.VideoAckCalledOnlineApi;
import com.huawei.appgallery.mediacallui.msg.signal.VideoSyncCalledOnlineApi;
import com.huawei.appgallery.mediacallui.msg.signal.VoiceAckCalledOnlineApi;
import com.huawei.appgallery.mediacallui.msg.signal.VoiceSyncCalledOnlineApi;
import com.huawei.appgallery.mediacallui.settings.P2pSettingFragment;

/**
 * Registers the call UI components under the module name "mediaschedulerui".
 */
public final class MediaCallModuleRegistry {

    private static final String MODULE_NAME = "mediaschedulerui";

    public static final String getModuleName() {
        return MODULE_NAME;
    }

    /**
     * Binds each signal Api class to an interface name, then attaches the built registry through a
     * ModuleLoader holding a MediaCallManager2. Bindings added after build() are not part of the
     * attached registry.
     */
    public static final void registerMediaCallModule(ModuleContext context) {
        ComponentRegistry.ComponentRegistryBuilder componentRegistryBuilder = ComponentRegistry.builder();
        // Names are string literals, so renaming an Api class or its interface does not update
        // them.
        componentRegistryBuilder
                .bind(ReceiveCallActivityApi.class, "com.huawei.appgallery.mediacallui.msg.signal.api.IReceiveCallActivity");

        componentRegistryBuilder
                .bind(CallActivityApi.class, "com.huawei.appgallery.mediacallui.msg.signal.api.ICallActivity");

        componentRegistryBuilder.bind(VideoAckCalledOnlineApi.class, "com.huawei.appgallery.mediacallui.msg.signal.api.IVideoAckCalledOnline");

        componentRegistryBuilder
                .bind(DealCallStatusApi.class, "com.huawei.appgallery.mediacallui.msg.signal.api.IDealCallStatus");

        componentRegistryBuilder
                .bind(VoiceSyncCalledOnlineApi.class, "com.huawei.appgallery.mediacallui.msg.signal.api.IVoiceSyncCalledOnline");

        componentRegistryBuilder
                .bind(VoiceAckCalledOnlineApi.class, "com.huawei.appgallery.mediacallui.msg.signal.api.IVoiceAckCalledOnline");

        componentRegistryBuilder
                .bind(VideoSyncCalledOnlineApi.class, "com.huawei.appgallery.mediacallui.msg.signal.api.IVideoSyncCalledOnline");

        // The settings fragment is bound under its own fully qualified class name.
        componentRegistryBuilder.bind(P2pSettingFragment.class, "com.huawei.appgallery.mediacallui.settings.P2pSettingFragment");

        ComponentRegistry componentRegistry = componentRegistryBuilder.build();
        new ModuleLoader(new MediaCallManager2(), 5).attach(context, getModuleName(), componentRegistry);
    }

}

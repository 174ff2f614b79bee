/*
 * Registers the media-call module's call-signal handlers and its settings fragment, then attaches
 * them under the key "mediaschedulerui". Seven signal Api classes are each bound to an interface
 * name in the signal.api package. The fragment is bound to its own class name. The call follows
 * the same shape as the course module registry, with MediaCallModule as the module object.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.mediacallui.MediaCallModule;
import com.huawei.appgallery.mediacallui.msg.signal.CallActivityApi;
import com.huawei.appgallery.mediacallui.msg.signal.DealCallStatusApi;
import com.huawei.appgallery.mediacallui.msg.signal.ReceiveCallActivityApi;
import com.huawei.appgallery.mediacallui.msg.signal.VideoAckCalledOnlineApi;
import com.huawei.appgallery.mediacallui.msg.signal.VideoSyncCalledOnlineApi;
import com.huawei.appgallery.mediacallui.msg.signal.VoiceAckCalledOnlineApi;
import com.huawei.appgallery.mediacallui.msg.signal.VoiceSyncCalledOnlineApi;
import com.huawei.appgallery.mediacallui.settings.P2pSettingFragment;

public final class MediaCallModuleRegistry {

    /**
     * The attach key. The registry is attached under this string, not under the mediacallui
     * package name.
     */
    private static final String MODULE_NAME = "mediaschedulerui";

    public static final String getModuleName() {
        return MODULE_NAME;
    }

    /**
     * Binds each signal Api class to an interface name, then attaches the built registry through a
     * ModuleLoader holding a MediaCallModule. Bindings added after build() are not part of the
     * attached registry.
     */
    public static final void registerMediaCallModule(ComponentContext context) {
        FragmentRouteRegistry.Builder componentRegistryBuilder = FragmentRouteRegistry.builder();
        // Each string names the interface the class is registered for, for example CallActivityApi
        // under ICallActivity.
        componentRegistryBuilder
                .register(ReceiveCallActivityApi.class, "com.huawei.appgallery.mediacallui.msg.signal.api.IReceiveCallActivity");

        componentRegistryBuilder
                .register(CallActivityApi.class, "com.huawei.appgallery.mediacallui.msg.signal.api.ICallActivity");

        componentRegistryBuilder.register(VideoAckCalledOnlineApi.class, "com.huawei.appgallery.mediacallui.msg.signal.api.IVideoAckCalledOnline");

        componentRegistryBuilder
                .register(DealCallStatusApi.class, "com.huawei.appgallery.mediacallui.msg.signal.api.IDealCallStatus");

        componentRegistryBuilder
                .register(VoiceSyncCalledOnlineApi.class, "com.huawei.appgallery.mediacallui.msg.signal.api.IVoiceSyncCalledOnline");

        componentRegistryBuilder
                .register(VoiceAckCalledOnlineApi.class, "com.huawei.appgallery.mediacallui.msg.signal.api.IVoiceAckCalledOnline");

        componentRegistryBuilder
                .register(VideoSyncCalledOnlineApi.class, "com.huawei.appgallery.mediacallui.msg.signal.api.IVideoSyncCalledOnline");

        // Unlike the signal bindings, the settings fragment is registered under its own fully
        // qualified class name.
        componentRegistryBuilder.register(P2pSettingFragment.class, "com.huawei.appgallery.mediacallui.settings.P2pSettingFragment");

        FragmentRouteRegistry componentRegistry = componentRegistryBuilder.build();
        new PageDelegate(new MediaCallModule(), 5).attach(context, getModuleName(), componentRegistry);
    }

}

/*
 * Registers the conference module. register builds a route registry: DynamicUpdate and the
 * reminder card fragment are given explicit class names, and the four activities are registered by
 * class alone. It then attaches the registry to the given store under the service name, together
 * with a ConferenceInitializer.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.appgallery.linknow.business.conference.api.DynamicUpdate;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.activity.JoinConferencePreviewPageActivity;
import com.huawei.cloudservice.appgallery.linknow.business.conference.ui.ConferenceActivity;
import com.huawei.cloudservice.appgallery.linknow.business.conference.ui.ConferenceReminderCardFragment;
import com.huawei.cloudservice.appgallery.linknow.business.conference.ui.InitiateConfActivity;
import com.huawei.cloudservice.appgallery.linknow.business.conference.uconference.UConfLinkJoinActivity;

/**
 * The "conference" module: its meeting screens under the aliases of their route annotations
 * (ui://conference/Conference, InitiateConference, JoinConference, LinkJoinConf), the meeting reminder card
 * (ConferenceReminderCard) and the dynamic update API.
 */
public final class ConferenceModuleRegistrar {
    /**
     * The key the module is attached under in register; lookups of the service use the same
     * string.
     */
    public static final String getServiceName() {
        return "conference";
    }

    public static final void register(ComponentContext store) {
        FragmentRouteRegistry.Builder builder = FragmentRouteRegistry.builder();
        // The explicit name is the key callers use to resolve this API.
        builder.register(DynamicUpdate.class, "com.huawei.cloudservice.appgallery.linknow.business.conference.api.DynamicUpdate");
        // Registered by class only, so the route name comes from the class itself.
        builder.register(ConferenceActivity.class);
        builder.register(InitiateConfActivity.class);
        builder.register(JoinConferencePreviewPageActivity.class);
        builder.register(UConfLinkJoinActivity.class);
        builder.register(ConferenceReminderCardFragment.class, "com.huawei.cloudservice.appgallery.linknow.business.conference.ui.ConferenceReminderCardFragment");
        // The registry must be fully built before attach, because routes added to the builder
        // afterwards are not in the built registry.
        new PageDelegate(new ConferenceInitializer(), 5).attach(store, getServiceName(), builder.build());
    }
}

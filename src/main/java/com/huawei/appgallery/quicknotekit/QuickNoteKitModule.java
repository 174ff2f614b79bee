/*
 * Registers the markdown activity and template fragment in a route registry, then attaches it
 * under the name from getName through a PageDelegate wrapping a new NoteTemplateTask.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.quicknotekit.ui.activity.MarkdownActivity;
import com.huawei.appgallery.quicknotekit.ui.fragment.TemplateFragment;

public final class QuickNoteKitModule {
    public static final String getName() {
        return "QuickNoteKit";
    }

    public static final void registerModule(ComponentContext context) {
        FragmentRouteRegistry.Builder builder = FragmentRouteRegistry.builder();
        // Registered with the class alone, unlike TemplateFragment, which also gets an explicit
        // name string.
        builder.register(MarkdownActivity.class);
        builder.register(TemplateFragment.class, "com.huawei.appgallery.quicknotekit.ui.fragment.TemplateFragment");
        FragmentRouteRegistry registry = builder.build();
        NoteTemplateTask task = new NoteTemplateTask();
        PageDelegate loader = new PageDelegate(task, 1);
        loader.attach(context, getName(), registry);
    }
}

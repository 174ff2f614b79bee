package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.quicknotekit.ui.activity.MarkdownActivity;
import com.huawei.appgallery.quicknotekit.ui.fragment.TemplateFragment;

/**
 * Registers MarkdownActivity and TemplateFragment, then attaches them with a NoteTemplateTask
 * under the "QuickNoteKit" module name.
 */
public final class QuickNoteKitModule {
    public static final String getName() {
        return "QuickNoteKit";
    }

    public static final void registerModule(ComponentContext context) {
        ComponentRegistry.Builder builder = ComponentRegistry.newBuilder();
        builder.register(MarkdownActivity.class);
        // The string key is the fragment's own fully qualified class name.
        builder.register(TemplateFragment.class, "com.huawei.appgallery.quicknotekit.ui.fragment.TemplateFragment");
        ComponentRegistry registry = builder.build();
        NoteTemplateTask task = new NoteTemplateTask();
        ModuleLoader loader = new ModuleLoader(task, 1);
        loader.attach(context, getName(), registry);
    }
}

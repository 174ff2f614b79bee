/*
 * On module initialization, sets up NoteKitContext with the module's context, then registers
 * TemplateResponse as the response bean for client.getNoteTemplates.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.quicknotekit.network.response.TemplateResponse;

public class NoteTemplateTask extends ServiceModule {
    @Override
    public void onInitialize() {
        NoteKitContext.getInstance().init(getContext());
        ResponseBeanRegistry.registerResponseBean("client.getNoteTemplates", TemplateResponse.class);
    }
}

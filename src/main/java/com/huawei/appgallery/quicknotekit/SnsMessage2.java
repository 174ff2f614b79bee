/*
 * Extends SnsMessage with a title and content. None of the three constructors sets these fields,
 * so both stay null until their setters are called.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSCustomMessage;

public class SnsMessage2 extends SnsMessage {
    private String title;
    private String content;

    public SnsMessage2() {
    }

    /**
     * Hands the decoded message to SnsMessage; title and content are not read from it.
     */
    public SnsMessage2(HimpMessage.Message message) {
        super(message);
    }

    public SnsMessage2(SNSCustomMessage snsCustomMessage) {
        super(snsCustomMessage);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return this.title;
    }

    public String getContent() {
        return this.content;
    }
}

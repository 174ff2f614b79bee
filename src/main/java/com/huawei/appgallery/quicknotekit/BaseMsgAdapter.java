package com.huawei.appgallery.quicknotekit;

import android.content.Context;

/**
 * One push message of the SNS server, kept as its raw JSON text. Each kind of message reads its
 * own fields in parse; handle acts on a message that has just arrived, dispatch on one whose
 * notification was tapped. Both parse the message first.
 */
public abstract class BaseMsgAdapter {
    /**
     * The raw JSON text of the push message.
     */
    protected String content;

    /**
     * The account the server pushed the message to.
     */
    protected long pushUid;

    protected BaseMsgAdapter(String content) {
        this.content = content;
    }

    public void parse() {
        HwsnsLogger.info("BaseMsgAdapter", "parse push message " + getClass().getSimpleName());
    }

    public void handle(Context context) {
        parse();
    }

    public void dispatch(Context context) {
        parse();
    }
}

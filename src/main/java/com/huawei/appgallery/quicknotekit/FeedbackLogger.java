package com.huawei.appgallery.quicknotekit;

public class FeedbackLogger extends BaseKit {
    /**
     * Logger of the "FeedbackService" module.
     */
    public static final FeedbackLogger instance = new FeedbackLogger();

    /**
     * Private, so code outside this class reaches the logger only through instance.
     */
    private FeedbackLogger() {
        super("FeedbackService", 1);
    }
}

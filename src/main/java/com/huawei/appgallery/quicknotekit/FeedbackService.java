package com.huawei.appgallery.quicknotekit;

public class FeedbackService extends BaseKit {
    /**
     * Feedback service instance.
     */
    public static final FeedbackService instance = new FeedbackService();

    /**
     * Private, so code outside this class reaches the service only through instance.
     */
    private FeedbackService() {
        super("FeedbackService", 1);
    }
}

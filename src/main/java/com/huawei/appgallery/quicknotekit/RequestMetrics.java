package com.huawei.appgallery.quicknotekit;

/**
 * Timing that a request reports when it has finished.
 */
public final class RequestMetrics {
    private RequestMetrics() {
    }

    /**
     * The time stamps of the stages of one request; 0 for a stage not reached.
     */
    public abstract static class Timing {
        public abstract long getTimeB();

        public abstract long getTimeC();

        public abstract long getTimeD();

        public abstract long getTimeE();

        public abstract long getTimeF();

        public abstract long getTimeG();

        public abstract long getTimeH();

        public abstract long getTimeK();
    }
}

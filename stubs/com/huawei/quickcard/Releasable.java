// Stand-in for the quick-card engine's Releasable: a holder of resources (pooled views, caches) that the engine frees when a card goes away.
package com.huawei.quickcard;

public interface Releasable {
    void release();

    /**
     * Frees the resources and tells whether they are gone, so a caller can try again later; a
     * holder that can always free them at once releases and answers true.
     */
    default boolean tryRelease() {
        release();
        return true;
    }
}

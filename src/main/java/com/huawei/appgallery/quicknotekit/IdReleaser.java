package com.huawei.appgallery.quicknotekit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide holder of the objects handed from one page to another by id (the ids an
 * Allocator carries in the "_allocator" extra). A page that is done with them releases the ids.
 */
public final class IdReleaser {
    private static final IdReleaser INSTANCE = new IdReleaser();

    private final Map<Long, Object> objects = new ConcurrentHashMap<>();

    private IdReleaser() {
    }

    public static IdReleaser getInstance() {
        return INSTANCE;
    }

    /**
     * An id that holds nothing is ignored.
     */
    public void release(Long id) {
        if (id != null) {
            objects.remove(id);
        }
    }
}

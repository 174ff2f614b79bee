/*
 * A process-wide registry of face-result listeners. FaceCertificationProviderImpl adds and removes
 * listeners through the package-private methods, and FaceUtils broadcasts each result through
 * notifyFaceResult. One lock guards adding, removing and notifying, and an add skips a listener
 * that is already registered.
 */
package com.huawei.appgallery.accountservice.impl;

import com.huawei.appgallery.accountservice.api.IFaceListener;
import com.huawei.appgallery.quicknotekit.AccountServiceType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FaceListenerManager {

    private static final FaceListenerManager INSTANCE = new FaceListenerManager();
    private final Object lock = new Object();
    private final List<IFaceListener> listeners = new CopyOnWriteArrayList<>();

    private FaceListenerManager() {
    }

    public static FaceListenerManager getInstance() {
        return INSTANCE;
    }

    void addListener(IFaceListener listener) {
        if (listener == null) {
            AccountServiceType.INSTANCE.info("FaceListenerManager", "add face listener is null");
            return;
        }
        // listener is non-null here, so getClass() cannot fail.
        AccountServiceType.INSTANCE.info("FaceListenerManager", "add face listener is:" + listener.getClass().getName());

        synchronized (lock) {
            // The check and the add run under the same lock, so two threads adding the same
            // listener cannot both insert it.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void notifyFaceResult(FaceInfo faceInfo) {
        synchronized (lock) {
            // faceInfo must be non-null, because its level is read here before any listener runs.
            AccountServiceType.INSTANCE.info("FaceListenerManager", "notify face res " + faceInfo.getFaceLv());
            // Listeners run one by one on the calling thread while the lock is held. The
            // copy-on-write list iterates a snapshot, so a listener added during this loop is not
            // called this round.
            for (IFaceListener listener : listeners) {
                AccountServiceType.INSTANCE.info("FaceListenerManager", "notify face receive is:" + listener.getClass().getName());
                listener.onResultFaceLv(faceInfo);
            }
        }
    }

    void removeListener(IFaceListener listener) {
        if (listener != null) {
            AccountServiceType.INSTANCE.info("FaceListenerManager", "remove face listener is:" + listener.getClass().getName());
        }
        synchronized (lock) {
            // Null is accepted: addListener never stores null, so removing null leaves the list
            // unchanged.
            listeners.remove(listener);
        }
    }

}

// Stand-in for the HMF module framework's ServiceLock: the class whose monitor guards module creation.
package com.huawei.hmf.services.internal;

public final class ServiceLock {
    private ServiceLock() {
    }
}

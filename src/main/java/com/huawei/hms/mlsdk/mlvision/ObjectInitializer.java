/*
 * Supplies the settings that AbstractInitializer needs to load a dynamic module and build its
 * delegate. These are the module name, the minimum APK version, the creator class name, and a
 * bridge that turns the loaded IBinder into a remote object decoder delegate. A single shared
 * instance is created lazily through the holder class.
 */
package com.huawei.hms.mlsdk.mlvision;

import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hms.ml.common.object.IRemoteObjectCreator;
import com.huawei.hms.mlsdk.dynamic.AbstractInitializer;

public class ObjectInitializer extends AbstractInitializer {
    /**
     * private constructor
     */
    private ObjectInitializer() {
    }

    public static ObjectInitializer getInstance() {
        return ObjectInitializer.InstanceHolder.INSTANCE;
    }

    @Override
    public synchronized IInterface getDynamicDelegate() {
        return super.getDynamicDelegate();
    }

    @Override
    protected String getModuleName() {
        return "huawei_module_mlkit_object";
    }

    @Override
    protected int getMinApkVersion() {
        return 10000300;
    }

    @Override
    protected IInterface generateDynamicDelegateBridge(IBinder iBinder) throws Exception {
        return IRemoteObjectCreator.Stub.asInterface(iBinder).newRemoteObjectDecoderDelegate();
    }

    @Override
    protected String getCreatorClass() {
        return "com.huawei.hms.mlkit.object.Creator";
    }

    @Override
    public void release() {
    }

    /**
     * Holder idiom: the JVM initialises INSTANCE when getInstance first touches this class, so
     * creation is lazy and happens once without explicit locking.
     */
    private static final class InstanceHolder {
        static final ObjectInitializer INSTANCE = new ObjectInitializer();
    }
}

/*
 * Supplies the translation module's details to AbstractInitializer as a lazily created singleton:
 * the module name, the creator class, a minimum module version, and a bridge that turns the
 * module's binder into a remote translate delegate.
 */
package com.huawei.hms.mlsdk.translate.remote;

import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hms.ml.language.common.translate.IRemoteTranslateCreator;
import com.huawei.hms.mlsdk.dynamic.AbstractInitializer;

/**
 * Translate initializer util.
 */
public class TranslateInitializer extends AbstractInitializer {
    private TranslateInitializer() {
    }

    /**
     * get the translate initializer instance.
     *
     * @return TranslateInitializer instance.
     */
    public static TranslateInitializer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final TranslateInitializer INSTANCE = new TranslateInitializer();
    }

    @Override
    protected String getModuleName() {
        return "huawei_module_mlkit_translate";
    }

    @Override
    protected IInterface generateDynamicDelegateBridge(IBinder binder) throws Exception {
        // Asks the module's creator stub for a new delegate on each call; any exception propagates
        // to the caller.
        return IRemoteTranslateCreator.Stub.asInterface(binder).newRemoteTranslateDelegate();
    }

    @Override
    protected String getCreatorClass() {
        return "com.huawei.hms.mlkit.translate.Creator";
    }

    @Override
    protected int getMinApkVersion() {
        return 10000300;
    }

    @Override
    public void release() {
        // not to do
    }

    /**
     * Synchronized so that calls to getDynamicDelegate are serialized on this single instance.
     */
    @Override
    public synchronized IInterface getDynamicDelegate() {
        return super.getDynamicDelegate();
    }
}

/*
 * Resolves and caches a Context for a dynamically loaded module, plus a delegate interface built
 * from a creator class loaded through that context's class loader. initial must run first because
 * it stores the application context that every other method needs. getDynamicContext asks the
 * context policy for a context, lets switchDynamicContextIfNeed fall back to the application
 * context ("LOCAL"), and caches the result. getDynamicDelegate instantiates the creator class as
 * an IBinder and hands it to the subclass bridge; on failure it forces a switch to local. release
 * clears both caches so the next calls resolve again.
 */
package com.huawei.hms.mlsdk.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hms.feature.dynamic.DynamicModule;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.dynamic.policy.IContextPolicy;
import com.huawei.hms.mlsdk.dynamic.policy.LocalPolicy;
import com.huawei.hms.mlsdk.dynamic.policy.PreferHighestOrLocal;
import com.huawei.hms.mlsdk.dynamic.policy.PreferHighestOrRemote;
import com.huawei.hms.mlsdk.dynamic.policy.RemotePolicy;

import java.util.Locale;

public abstract class AbstractInitializer
    implements IInitializer {
    private static final String TAG = "AbstractInitializer";

    public static final IContextPolicy POLICY_LOCAL = new LocalPolicy();

    public static final IContextPolicy POLICY_REMOTE = new RemotePolicy();

    public static final IContextPolicy POLICY_PREFER_HIGHEST_OR_LOCAL = new PreferHighestOrLocal();

    public static final IContextPolicy POLICY_PREFER_HIGHEST_OR_REMOTE = new PreferHighestOrRemote();

    /**
     * Set only by initial; getApplicationContext throws until then. It also serves as the "LOCAL"
     * marker: a cached dynamic context that is this same object counts as local, and any other
     * non-null context counts as remote.
     */
    private Context mApplicationContext;

    /**
     * Cached result of context resolution. Null means nothing is resolved yet, so the next
     * getDynamicContext call asks the policy again.
     */
    private volatile Context mDynamicContext;

    /**
     * Cached delegate. switchDynamicContext clears it so that it is rebuilt from the newly chosen
     * class loader.
     */
    private volatile IInterface mDynamicDelegate;

    protected abstract IInterface generateDynamicDelegateBridge( IBinder binder ) throws Exception;

    protected Context getApplicationContext() {
        if ( mApplicationContext == null ) {
            throw new IllegalStateException( "initial must be called first" );
        }

        return mApplicationContext;
    }

    /**
     * Subclasses may override this. getLoadExceptionBundle compares the result by identity with
     * POLICY_LOCAL.
     */
    protected IContextPolicy getContextPolicy() {
        return POLICY_PREFER_HIGHEST_OR_REMOTE;
    }

    protected abstract String getCreatorClass();

    @Override
    public Context getDynamicContext() {
        if ( mDynamicContext != null ) {
            return mDynamicContext;
        }

        // Reached only while no context is cached. A null result from the policy is cached as
        // null, so a later call retries.
        final IContextPolicy policy = getContextPolicy();
        final Context applicationContext = getApplicationContext();
        final Context dynamicContext = policy.getDynamicContext( applicationContext, getModuleName() );
        return switchDynamicContextIfNeed( dynamicContext, false );
    }

    @Override
    public IInterface getDynamicDelegate() {
        if ( mDynamicDelegate != null ) {
            return mDynamicDelegate;
        }

        Context dynamicContext = getDynamicContext();
        if ( dynamicContext == null ) {
            return null;
        }

        try {
            // The creator class needs a public no-argument constructor and must be an IBinder. A
            // failure in loading, instantiation, the cast or the bridge is caught below.
            mDynamicDelegate = generateDynamicDelegateBridge( (IBinder)dynamicContext.getClassLoader()
                    .loadClass( getCreatorClass() )
                    .newInstance() );
        } catch ( Exception e ) {
            SmartLog.e( TAG, "getDynamicDelegate Exception e: " + e );
            // With forceSwitch true and a local module present, a remote context is replaced by
            // the application context. The delegate is still null, so the next call retries with
            // the local class loader.
            switchDynamicContextIfNeed( dynamicContext, true );
        }

        // Null when creation failed, which makes isOperational report false.
        return mDynamicDelegate;
    }

    /*
     * Load with enable3rdPhone and enableLowEMUI setting.
     * @return: If exception throw when load, return it's bundle, or return null.
     */
    @Override
    public synchronized Bundle getLoadExceptionBundle() {
        // Check policy and context
        if ( ( mDynamicContext != null ) || ( getContextPolicy() == POLICY_LOCAL ) ) {
            // Nothing is reported when a context is already cached or when only the local module
            // may be used.
            return null;
        }

        // Resolve the dynamic context again; nothing to report if it succeeds
        if ( getDynamicContext() != null ) {
            return null;
        }

        // Load remote ml
        try {
            // Repeats a remote load outside the policy so the LoadingException's bundle can be
            // returned. A successful load here returns null and caches nothing.
            DynamicModule.enable3rdPhone( getModuleName(), true );
            DynamicModule.enableLowEMUI( getModuleName(), true );
            final DynamicModule.VersionPolicy policy = DynamicModule.PREFER_REMOTE;
            DynamicModule.load( getApplicationContext(), policy, getModuleName() ).getModuleContext();
        } catch ( DynamicModule.LoadingException e ) {
            SmartLog.e( TAG, "getLoadExceptionBundle DynamicModule.LoadingException e: " + e );
            return e.getBundle();
        }

        return null;
    }

    @Override
    public int getLocalVersion() {
        return DynamicModule.getLocalVersion( getApplicationContext(), getModuleName() );
    }

    protected abstract int getMinApkVersion();

    protected abstract String getModuleName();

    @Override
    public int getRemoteVersion() {
        try {
            return DynamicModule.getRemoteVersion( getApplicationContext(), getModuleName() );
        } catch ( DynamicModule.LoadingException e ) {
            SmartLog.e( TAG, "getRemoteVersion DynamicModule.LoadingException e: " + e );
        }

        // -1 marks failure; isRemoteExisted treats it as no remote module because it requires a
        // value above 0.
        return -1;
    }

    @Override
    public void initial( Context context ) {
        if ( context == null ) {
            throw new IllegalArgumentException( "applicationContext can't be null" );
        }
        final Context applicationContext = context.getApplicationContext();
        // Falls back to the given context when it has no separate application context.
        mApplicationContext = applicationContext == null ? context : applicationContext;
    }

    @Override
    public boolean isLocalExisted() {
        // A version of 0 or less counts as absent.
        return getLocalVersion() > 0;
    }

    @Override
    public boolean isOperational() {
        return getDynamicDelegate() != null;
    }

    @Override
    public boolean isRemoteExisted() {
        return getRemoteVersion() > 0;
    }

    @Override
    public void release() {
        releaseDynamicContext();
        releaseDynamicDelegate();
    }

    protected void releaseDynamicContext() {
        mDynamicContext = null;
    }

    protected void releaseDynamicDelegate() {
        mDynamicDelegate = null;
    }

    @Override
    public boolean switchDynamicContext() {
        SmartLog.e( TAG,
                    String
                            .format( Locale.ENGLISH,
                                    "%s -> Something wrong, need to switch context, current is %s",
                                    getModuleName(),
                                    ( mDynamicContext == null )
                                            ? "NULL"
                                            : ( mDynamicContext == getApplicationContext() ) ? "LOCAL" : "REMOTE" ) );

        // Returns false when no local module exists or the context is already local. A null cached
        // context still switches to local when a local module exists.
        if ( !isLocalExisted() || mDynamicContext == getApplicationContext() ) {
            return false;
        }

        mDynamicContext = getApplicationContext();
        // Dropping the delegate forces getDynamicDelegate to rebuild it from the local class
        // loader.
        mDynamicDelegate = null;

        SmartLog.e( TAG,
                    String.format( Locale.ENGLISH,
                            "%s -> Switch the context of the dynamic module to %s",
                            getModuleName(),
                            "LOCAL" ) );
        return true;
    }

    private boolean isCreatorClassRemote( final Context context ) {
        try {
            // Checks which class loader actually defined the creator class. The class is taken as
            // remote when that loader's class name contains the package prefix.
            ClassLoader dynamicClassLoader = context.getClassLoader().loadClass( getCreatorClass() ).getClassLoader();
            return dynamicClassLoader != null && dynamicClassLoader.getClass().getName().contains( "com.huawei.hms" );
        } catch ( ClassNotFoundException e ) {
            SmartLog.e( TAG, "isCreatorClassRemote ClassNotFoundException e: " + e );
        }

        // When the class is not found, the result is false, which leads switchDynamicContextIfNeed
        // to choose local if a local module exists.
        return false;
    }

    private Context switchDynamicContextIfNeed( final Context dynamicContext, final boolean forceSwitch ) {
        Context result = dynamicContext;

        // If dynamicContext is null or it is the same as mApplicationContext, no need to switch
        if ( dynamicContext == null || dynamicContext == getApplicationContext() ) {
            final String format = String.format( Locale.ENGLISH,
                    "%s -> No need to switch because the context of the dynamic module is null or the context of full sdk",
                    getModuleName() );
            SmartLog.e( TAG, format );
        } else {
            final boolean isCreatorClassRemote = isCreatorClassRemote( result );
            final boolean isLocalExisted = isLocalExisted();
            final String format = String.format( Locale.ENGLISH,
                    "%s -> isForce = %b, isCreatorClassRemote = %b, isLocalExisted = %b",
                    getModuleName(),
                    forceSwitch,
                    isCreatorClassRemote,
                    isLocalExisted );

            SmartLog.e( TAG, format );
            // Switch to applicationContext when forced or the creator class isn't remote, if a local module exists
            if ( ( forceSwitch || !isCreatorClassRemote ) && isLocalExisted ) {
                result = getApplicationContext();
                final String log = String.format( Locale.ENGLISH,
                        "%s -> Force to switch the context of the dynamic module to the context of full sdk",
                        getModuleName() );
                SmartLog.e( TAG, log );
            }
        }

        SmartLog.e( TAG,
                String.format( Locale.ENGLISH,
                        "%s -> The context of the dynamic module belongs to %s",
                        getModuleName(),
                        ( result == null ? "NULL" : result == getApplicationContext() ? "LOCAL" : "REMOTE" ) ) );

        // Whatever was chosen is cached, including null.
        mDynamicContext = result;
        return result;
    }
}

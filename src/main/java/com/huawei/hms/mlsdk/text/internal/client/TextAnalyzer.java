/*
 * Runs text recognition through a remote delegate that is loaded at run time, using one instance
 * for the whole process. prepare initialises the initializer returned by f.a() with a context and
 * may start a model download. initial then loads the model through the delegate,
 * recognizeWithBitmap runs detection and initialises first if needed, and release unloads the
 * model and frees the initializer. The initialed flag is the state these calls share, and every
 * method that reads or writes it is synchronized on the instance.
 */
package com.huawei.hms.mlsdk.text.internal.client;

import android.content.Context;
import android.os.Bundle;
import android.os.IInterface;

import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.ml.common.ocr.IRemoteTextRecognizerDelegate;
import com.huawei.hms.ml.common.ocr.TextDetectorFrameParcel;
import com.huawei.hms.ml.common.ocr.TextDetectorOptionsParcel;
import com.huawei.hms.ml.common.ocr.TextParcel;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.dynamic.IInitializer;
import com.huawei.hms.mlsdk.internal.client.adapter.AvailableAdapterManager;
import com.huawei.hms.mlsdk.mlvision.f;

public class TextAnalyzer {
    private static final String TAG = TextAnalyzer.class.getSimpleName();

    /**
     * Set only when the delegate's initial returns 0, and cleared only by release; calling destroy
     * alone leaves it true.
     */
    private boolean initialed = false;

    private TextAnalyzer() {
    }

    /**
     * The holder class delays creating the instance until the first call, and JVM class
     * initialisation guarantees it is created exactly once.
     */
    public static TextAnalyzer getInstance() {
        return Holder.INSTANCE;
    }

    private void notifyDownloadIfNeeded(Context context) {
        AvailableAdapterManager.getInstance().notifyDownloadIfNeeded(context, f.a());
    }

    /**
     * Returns the delegate's unload result, or -1 when no delegate is loaded or the call throws;
     * it does not reset initialed, which release does after calling this.
     */
    public synchronized int destroy() {
        IInitializer initializer = f.a();
        IInterface iInterface = initializer.getDynamicDelegate();
        if (iInterface == null) {
            return -1;
        } else {
            try {
                return ((IRemoteTextRecognizerDelegate) iInterface).unloadModel();
            } catch (Exception e) {
                SmartLog.e(TAG, "destroy Exception e: " + e);
            }
        }
        return -1;
    }

    /**
     * The delegate receives the initializer's dynamic context wrapped by ObjectWrapper rather than
     * the caller's context; any Exception or Throwable is logged and turned into -1, as is a
     * missing delegate.
     */
    public synchronized int initial(Context context, TextDetectorOptionsParcel textDetectorOptionsParcel) throws Exception {
        IInitializer initializer = f.a();
        IInterface iInterface = initializer.getDynamicDelegate();
        if (iInterface == null) {
            return -1;
        } else {
            try {
                Context context1 = initializer.getDynamicContext();
                int loadModel = ((IRemoteTextRecognizerDelegate) iInterface)
                        .initial(ObjectWrapper.wrap(context1), textDetectorOptionsParcel);
                if (loadModel == 0) {
                    initialed = true;
                }
                return loadModel;
            } catch (Exception e) {
                SmartLog.e(TAG, "initial Exception e: " + e);
            } catch (Throwable e) {
                SmartLog.e(TAG, "initial Throwable e: " + e);
            }
        }
        return -1;
    }

    public boolean isAvailable(Context context) {
        return AvailableAdapterManager.getInstance().isAvailable(context, f.a());
    }

    public synchronized void prepare(Context context) {
        f.a().initial(context);
        notifyDownloadIfNeeded(context);
    }

    /**
     * Returns null when initialisation fails, when no delegate is loaded, or when detect throws,
     * so a caller cannot tell these cases apart from the result alone.
     */
    public synchronized TextParcel recognizeWithBitmap(Context context, Bundle bundle, TextDetectorFrameParcel textDetectorFrameParcel,
                                                TextDetectorOptionsParcel textDetectorOptionsParcel) throws Exception {
        // Lazy initialisation on first use. Only a result of 0 counts as initialised, matching how
        // initial() itself sets the flag.
        if (!initialed && initial(context, textDetectorOptionsParcel) == 0) {
            initialed = true;
        }
        if (!initialed) {
            return null;
        }
        IInterface iInterface = f.a().getDynamicDelegate();
        if (iInterface == null) {
            return null;
        }
        try {
            return ((IRemoteTextRecognizerDelegate) iInterface).detect(bundle, textDetectorFrameParcel, textDetectorOptionsParcel);
        } catch (Exception e) {
            SmartLog.e(TAG, "recognizeWithBitmap Exception e: " + e);
        }
        return null;
    }

    /**
     * The model is unloaded only if initialisation had succeeded, but the adapter manager and
     * initializer are released in every case, so prepare must run again before further use.
     */
    public synchronized void release(Context context) {
        if (initialed) {
            destroy();
            initialed = false;
        }
        AvailableAdapterManager.getInstance().release(context);
        f.a().release();
    }

    private static final class Holder {
        static final TextAnalyzer INSTANCE = new TextAnalyzer();
    }
}

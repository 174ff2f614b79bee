package com.huawei.hms.mlsdk.text;

import android.content.Context;
import android.util.SparseArray;

import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskUtils;
import com.huawei.hms.mlsdk.common.MLAnalyzer;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.text.internal.client.CloudTextAnalyzer;
import com.huawei.hms.mlsdk.text.internal.client.LocalTextAnalyzer;
import com.huawei.hms.mlsdk.text.internal.client.NativeTextAnalyzer;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Text analyzer, which works on device or on the cloud.
 */
public class MLTextAnalyzer extends MLAnalyzer<MLText.Block> implements Closeable {
    /**
     * Type of the on-device analyzer.
     */
    public static final int OCR_LOCAL_TYPE = 0;

    /**
     * Type of the cloud analyzer.
     */
    public static final int OCR_REMOTE_TYPE = 1;

    /**
     * Cached by underlying analyzer, so create returns the same MLTextAnalyzer for an equal
     * analyzer. These maps are touched only inside the synchronized create.
     */
    private static Map<LocalTextAnalyzer, MLTextAnalyzer> localTextRecognizer = new HashMap<>();

    private static Map<CloudTextAnalyzer, MLTextAnalyzer> cloudTextRecognizer = new HashMap<>();

    private final CloudTextAnalyzer cloudTextAnalyzer;

    private final int mAnalyseType;

    /**
     * Not final, because release clears it and create reattaches it when a cached instance is
     * returned again.
     */
    private LocalTextAnalyzer localTextAnalyzer;

    private NativeTextAnalyzer nativeTextAnalyzer;

    private MLTextAnalyzer(LocalTextAnalyzer localTextAnalyzer, CloudTextAnalyzer cloudTextAnalyzer, final int analyseType) {
        this.mAnalyseType = analyseType;
        this.localTextAnalyzer = localTextAnalyzer;
        this.cloudTextAnalyzer = cloudTextAnalyzer;
        this.nativeTextAnalyzer = null;
    }

    private MLTextAnalyzer(NativeTextAnalyzer nativeTextAnalyzer) {
        this.nativeTextAnalyzer = nativeTextAnalyzer;
        this.localTextAnalyzer = null;
        this.cloudTextAnalyzer = null;
        this.mAnalyseType = OCR_LOCAL_TYPE;
    }

    /**
     * Creates an on-device or cloud text analyzer. Analyzers are cached per underlying analyzer.
     *
     * @param context MLApplication of the current application.
     * @param setting On-device settings; a default is used if null.
     * @param remoteSetting Cloud settings; a default is used if null.
     * @param isLocalType If true, an on-device text analyzer is created. Otherwise, a cloud text analyzer is created.
     * @return Returns the MLTextAnalyzer object.
     */
    public synchronized static MLTextAnalyzer create(MLApplication context, MLLocalTextSetting setting,
                                                     MLRemoteTextSetting remoteSetting, final boolean isLocalType) {
        MLTextAnalyzer textAnalyser;
        // Only the setting for the chosen type gets a default. The other one may stay null.
        if (!isLocalType && remoteSetting == null) {
            remoteSetting = new MLRemoteTextSetting.Factory().create();
        }
        if (isLocalType && setting == null) {
            setting = new MLLocalTextSetting.Factory().create();
        }
        if (isLocalType) {
            LocalTextAnalyzer analyser = LocalTextAnalyzer.getInstance(context, setting);
            textAnalyser = localTextRecognizer.get(analyser);
            if (textAnalyser == null) {
                textAnalyser = new MLTextAnalyzer(analyser, null, OCR_LOCAL_TYPE);
                localTextRecognizer.put(analyser, textAnalyser);
            }
            // A cached instance may have been released, which nulls this field. Reattach the
            // analyzer before returning it.
            if (textAnalyser.localTextAnalyzer == null) {
                textAnalyser.localTextAnalyzer = analyser;
            }
        } else {
            // Cloud instances are not reattached here, because release never clears
            // cloudTextAnalyzer.
            CloudTextAnalyzer analyser = CloudTextAnalyzer.create(context, remoteSetting);
            textAnalyser = cloudTextRecognizer.get(analyser);
            if (textAnalyser == null) {
                textAnalyser = new MLTextAnalyzer(null, analyser, OCR_REMOTE_TYPE);
                cloudTextRecognizer.put(analyser, textAnalyser);
            }
        }

        return textAnalyser;
    }

    /**
     * Detects and parses texts in an image to output the recognized text information.
     *
     * @param mlFrame Image data {@link MLFrame}.
     * @return The text blocks recognized on the device.
     */
    @Override
    public SparseArray<MLText.Block> analyseFrame(MLFrame mlFrame) {
        if (mlFrame == null) {
            throw new IllegalArgumentException("No frame supplied.");
        }
        // Only instances built by Factory.create have a native analyzer, and release clears it.
        // Any other instance throws NullPointerException at the analyse call.
        mlFrame.initialize();
        MLFrame frame = mlFrame.getFrame(false, true);
        return nativeTextAnalyzer.analyse(frame);
    }

    /**
     * Detects and parses texts in an image to asynchronously return the recognized text information.
     *
     * @param mlFrame Image data {@link MLFrame}.
     * @return Asynchronous processing result of the {@link MLText} type; an empty {@link MLText} if no analyzer is set.
     */
    public Task<MLText> asyncAnalyseFrame(MLFrame mlFrame) {
        // Factory-built instances and released local instances have neither analyzer. They get an
        // empty MLText instead of failing.
        if (localTextAnalyzer == null && cloudTextAnalyzer == null) {
            return TaskUtils.runAsync(new HmsMLVisionTextTask());
        }
        mlFrame.initialize();
        MLFrame frame = mlFrame.getFrame(false, true);
        // An instance from create holds at most one of the two analyzers. Local is checked first.
        if (localTextAnalyzer != null) {
            return localTextAnalyzer.processImage(frame);
        }
        return cloudTextAnalyzer.processImage(frame);
    }

    @Override
    public void close() throws IOException {
        release();
    }

    /**
     * Return this analyzer type, which is OCR_LOCAL_TYPE or OCR_REMOTE_TYPE
     */
    public int getAnalyseType() {
        return mAnalyseType;
    }

    @Override
    public boolean isAvailable() {
        // Instances holding only a cloud analyzer report false.
        if (nativeTextAnalyzer != null) {
            return nativeTextAnalyzer.isAvailable();
        }
        if (localTextAnalyzer != null) {
            return localTextAnalyzer.isAvailable();
        }
        return false;
    }

    /**
     * Releases resources occupied by the text analyzer.
     */
    public void release() {
        // Each field is nulled after its release, so a second call does not release it twice. The
        // cloud analyzer and the cache entry are left in place.
        super.destroy();
        if (nativeTextAnalyzer != null) {
            nativeTextAnalyzer.release();
            nativeTextAnalyzer = null;
        }
        if (localTextAnalyzer != null) {
            localTextAnalyzer.release();
            localTextAnalyzer = null;
        }
    }

    public void stop() throws IOException {
        release();
    }

    /**
     * For creating this class and allowing input and global settings of the analyzer.
     */
    public static class Factory {

        private Context mContext;
        private MLLocalTextSetting.Factory localTextSettingFactory = new MLLocalTextSetting.Factory();

        public Factory(Context context) {
            mContext = context;
        }

        /**
         * Create an on-device text analyzer {@link MLTextAnalyzer} with global settings.
         *
         * @return Create an on-device text analyzer with global settings.
         */
        public MLTextAnalyzer create() {
            NativeTextAnalyzer analyzer = new NativeTextAnalyzer(mContext, localTextSettingFactory.create());
            return new MLTextAnalyzer(analyzer);
        }

        /**
         * Set the language for this on-device text analyzer.
         *
         * @param language Language code.
         * @return Returns the factory of the on-device text analyser.
         */
        public Factory setLanguage(String language) {
            localTextSettingFactory.setLanguage(language);
            return this;
        }

        /**
         * Set the mode for this on-device text analyzer.
         *
         * @param mode OCR mode, as described in {@link MLLocalTextSetting.Factory#setOCRMode(int)}.
         * @return Returns the factory of the on-device text analyser.
         */
        public Factory setLocalOCRMode(int mode) {
            localTextSettingFactory.setOCRMode(mode);
            return this;
        }
    }

    /**
     * Completes at once with an empty MLText.
     */
    private static class HmsMLVisionTextTask implements Callable<MLText> {
        @Override
        public MLText call() throws Exception {
            return new MLText();
        }
    }
}

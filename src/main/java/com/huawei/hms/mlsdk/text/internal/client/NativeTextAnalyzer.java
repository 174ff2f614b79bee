/*
 * Runs on-device text recognition synchronously through the shared TextAnalyzer instance. The
 * constructor prepares TextAnalyzer with the given context, and each analyse call builds options
 * from the setting and the application bundle, recognizes the frame and converts the result into
 * blocks. Unavailable recognizers and failed recognitions give an empty SparseArray instead of an
 * error.
 */
package com.huawei.hms.mlsdk.text.internal.client;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.huawei.hms.ml.common.ocr.TextDetectorOptionsParcel;
import com.huawei.hms.ml.common.ocr.TextParcel;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.text.MLLocalTextSetting;
import com.huawei.hms.mlsdk.text.MLText;

/**
 * This class is internal usage class, do not invoked outside the sdk.
 */
public class NativeTextAnalyzer {
    private final MLLocalTextSetting settings;

    private final Context mContext;

    private final MLApplication hmsMLApp;

    /**
     * A null setting is replaced by the default factory setting, and prepare runs with the given
     * context, while later availability checks and release use the application's context.
     */
    public NativeTextAnalyzer(Context context, MLLocalTextSetting setting) {
        mContext = context;
        hmsMLApp = MLApplication.initialize(context);
        if (setting == null) {
            settings = new MLLocalTextSetting.Factory().create();
        } else {
            settings = setting;
        }
        prepare(context);
    }

    /**
     * Process the input MLFrame.
     *
     * @param mlFrame The input MLFrame object.
     * @return a list of MLText.Block objects.
     */
    public SparseArray<MLText.Block> analyse(MLFrame mlFrame) {
        // Availability is checked before the frame, so an unavailable recognizer returns empty
        // even for a null frame.
        if (!isAvailable()) {
            return new SparseArray<>();
        }
        if (mlFrame == null) {
            throw new IllegalArgumentException("No frame supplied.");
        }
        Bundle data = hmsMLApp.toBundle();
        TextDetectorOptionsParcel optionsParcel = new TextDetectorOptionsParcel(settings.getLanguage(),
                settings.getOCRMode(),
                data);
        // Any exception during recognition or conversion is swallowed and turned into an empty
        // result.
        try {
            TextParcel textParcel = TextAnalyzer.getInstance().recognizeWithBitmap(mContext, data,
                    TextUtils.convert(mlFrame), optionsParcel);
            return TextUtils.textParcelToBlock(textParcel);
        } catch (Exception e) {
            return new SparseArray<>();
        }
    }

    public boolean isAvailable() {
        return TextAnalyzer.getInstance().isAvailable(hmsMLApp.getAppContext());
    }

    public void prepare(Context context) {
        TextAnalyzer.getInstance().prepare(context);
    }

    public void release() {
        TextAnalyzer.getInstance().release(hmsMLApp.getAppContext());
    }
}

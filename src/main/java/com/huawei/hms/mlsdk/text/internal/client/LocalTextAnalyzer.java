package com.huawei.hms.mlsdk.text.internal.client;

import android.content.Context;
import android.os.Bundle;

import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskUtils;
import com.huawei.hms.ml.common.ocr.TextDetectorOptionsParcel;
import com.huawei.hms.ml.common.ocr.TextParcel;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.text.MLLocalTextSetting;
import com.huawei.hms.mlsdk.text.MLText;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * This class is internal usage class, do not invoked outside the sdk.
 */
public class LocalTextAnalyzer {
    private static String TAG = "LocalTextAnalyzer";

    private MLApplication hmsMLApp;

    private MLLocalTextSetting setting;

    private static Map<String, LocalTextAnalyzer> analyzerMap = new HashMap<String, LocalTextAnalyzer>();

    public LocalTextAnalyzer(MLApplication hmsMLApp, MLLocalTextSetting setting) {
        this.hmsMLApp = hmsMLApp;
        if (setting == null) {
            this.setting = new MLLocalTextSetting.Factory().create();
        } else {
            this.setting = setting;
        }
    }

    /**
     * Get the instance of LocalTextAnalyzer
     *
     * @param hmsMLApp MLApplication
     * @param setting MLLocalTextSetting
     * @return the instance of LocalTextAnalyzer
     */
    public synchronized static LocalTextAnalyzer getInstance(MLApplication hmsMLApp, MLLocalTextSetting setting) {
        // The unique key is the cache key, so it must be non-null.
        if (hmsMLApp == null || hmsMLApp.getUniqueKey() == null) {
            throw new NullPointerException();
        }
        LocalTextAnalyzer analyzer = analyzerMap.get(hmsMLApp.getUniqueKey());
        if (analyzer == null) {
            analyzer = new LocalTextAnalyzer(hmsMLApp, setting);
            analyzerMap.put(hmsMLApp.getUniqueKey(), analyzer);
        }
        analyzer.setSetting(setting);
        // Prepares and initializes on every call, not only when the instance is first created.
        analyzer.prepare(hmsMLApp.getAppContext());
        TextDetectorOptionsParcel optionsParcel = new TextDetectorOptionsParcel(analyzer.setting.getLanguage(),
                analyzer.setting.getOCRMode(),
                hmsMLApp.toBundle());

        try {
            TextAnalyzer.getInstance().initial(hmsMLApp.getAppContext(), optionsParcel);
        } catch (Exception e) {
            SmartLog.e(TAG, "Initial failed.");
        }
        return analyzer;
    }

    private void prepare(Context context) {
        TextAnalyzer.getInstance().prepare(context);
    }

    private void setSetting(MLLocalTextSetting setting) {
        this.setting = setting == null ? new MLLocalTextSetting.Factory().create() : setting;
    }

    /**
     * To query whether the local text recognize client is available
     *
     * @return Returns {@code true} if the text recognize client is available, false
     * else on.
     */
    public boolean isAvailable() {
        return TextAnalyzer.getInstance().isAvailable(hmsMLApp.getAppContext());
    }

    /**
     * Processes image to detect texts.
     *
     * @param frame MLFrame wraps the input image
     * @return the recognition result, if there are no text area found, the blocks in {@link MLText} is an empty.
     */
    public Task<MLText> processImage(final MLFrame frame) {
        return TaskUtils.runIoAsync(new Callable<MLText>() {
            @Override
            public MLText call() throws Exception {
                if (!isAvailable()) {
                    return new MLText();
                }
                Bundle data = hmsMLApp.toBundle();
                TextDetectorOptionsParcel optionsParcel = new TextDetectorOptionsParcel(setting.getLanguage(),
                        setting.getOCRMode(), hmsMLApp.toBundle());
                TextParcel textParcel = TextAnalyzer.getInstance()
                        .recognizeWithBitmap(hmsMLApp.getAppContext(), data, TextUtils.convert(frame), optionsParcel);
                if (textParcel == null || textParcel.getBlocks() == null || textParcel.getBlocks().size() == 0) {
                    return new MLText();
                }
                return new MLText(textParcel.getText(), TextUtils.textParcelToBlock(textParcel));
            }
        });
    }

    /**
     * To release the local text recognize client.
     */
    public void release() {
        TextAnalyzer.getInstance().release(hmsMLApp.getAppContext());
    }
}

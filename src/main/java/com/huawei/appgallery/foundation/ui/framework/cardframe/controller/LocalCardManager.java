/*
 * Builds card data from a JSON raw resource through a lazily created shared instance. loadCardData
 * clears the provider, reads the resource as text, parses it into a BaseDetailResponse and passes
 * it, with a new BaseDetailRequest, to the analyzer from createAnalyzer. Errors are logged and
 * never thrown to the caller.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.controller;

import android.content.Context;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailRequest;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.foundation.ui.framework.cardkit.CardDataProvider;
import com.huawei.appgallery.quicknotekit.FileUtils;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

/**
 * 从本地raw资源中加载卡片数据
 *
 */
public class LocalCardManager {
    private static final String TAG = "LocalCardManager";

    /**
     * Every call takes the lock, so concurrent first calls cannot create two instances.
     */
    public static LocalCardManager getInstance() {
        synchronized (lock) {
            if (null == instance) {
                instance = new LocalCardManager();
            }
            return instance;
        }
    }

    /**
     * Subclasses override this to change how the response becomes chunks; the default is a
     * DividerSectionMarker.
     */
    protected DetailResponseAnalyzer createAnalyzer() {
        return new DividerSectionMarker();
    }

    /**
     * 创建CardDateProvier
     *
     * @param context 上下文对象
     * @return CardDataProvider
     */
    public CardDataProvider createCardDataProvider(Context context, int rsId) {
        CardDataProvider dataProvider = new CardDataProvider(context);
        loadCardData(context, dataProvider, rsId);
        return dataProvider;
    }

    /**
     * 加载CardData
     *
     * @param context  上下文对象
     * @param provider CardDataProvider
     * @param rsId     Json文件对应Id
     */
    public void loadCardData(Context context, CardDataProvider provider, int rsId) {
        if (provider == null) {
            AppStoreLogger.error(TAG, "CardDataProvider cannot be null");
            return;
        }

        // Cards are cleared first, so a failed load leaves the provider without its old cards; it
        // may hold some new ones if analysis fails partway through.
        provider.clearCards();
        BaseDetailResponse baseDetailResponse = new BaseDetailResponse();
        String json = loadJsonFromRaw(context, rsId);
        try {
            baseDetailResponse.fromJson(new JSONObject(json));
            BaseDetailRequest request = new BaseDetailRequest();
            DetailResponseAnalyzer analyzer = createAnalyzer();
            // supportNext is true, so the analyzer calls requestNextPage whenever the resource
            // holds both layouts and layout data.
            analyzer.analyseResponse(provider, request, baseDetailResponse, true);
        } catch (Exception e) {
            AppStoreLogger.error(TAG, "getCardDataProvider error!");
        }
    }

    /**
     * Decodes the resource as UTF-8 and joins lines without separators, which is harmless for JSON
     * because newlines there are only whitespace. After an IOException it returns whatever was
     * read so far. Both streams are closed in finally, whether or not reading failed.
     */
    private String loadJsonFromRaw(Context context, int rsId) {
        StringBuilder builder = new StringBuilder(256);
        BufferedReader reader = null;
        InputStream is = null;
        String line;
        try {
            is = context.getResources().openRawResource(rsId);
            reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            AppStoreLogger.error(TAG, "loadJSON error!");
        } finally {
            FileUtils.closeQuietly(is);
            FileUtils.closeQuietly(reader);
        }
        return builder.toString();
    }

    private static LocalCardManager instance;
    private static final Object lock = new Object();
}

package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.os.Handler;

import com.huawei.appgallery.drive.docs.request.AgreementServer;
import com.huawei.appgallery.drive.docs.request.argument.AgrInfo;
import com.huawei.appgallery.drive.docs.request.argument.QueryAgreementReq;
import com.huawei.appgallery.drive.docs.request.argument.SignInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks the agreement server for the user's sign records of the drive agreements (the storage
 * statement 125, the strategy 10013 and the non-EEA statement 10000, for the account's country)
 * and hands them, or the failure, to the handler on the context's main thread.
 */
public class QueryAgreementTask extends FixTask {
    private static final String TAG = "QueryAgreementTask";

    private final Handler mainHandler;

    private final DriveSignCheckHandler handler;

    public QueryAgreementTask(Context context, DriveSignCheckHandler handler) {
        this.mainHandler = new Handler(context.getMainLooper());
        this.handler = handler;
    }

    @Override
    public void execute() {
        String country = RegionManager.getInstance().getCountryCode();
        List<AgrInfo> agreements = new ArrayList<>();
        for (int agrType : Arrays.asList(125, 10013, 10000)) {
            agreements.add(new AgrInfo(agrType, country));
        }
        try {
            final List<SignInfo> signList = AgreementServer.query(new QueryAgreementReq(agreements)).getSignInfo();
            DriveDocsLogger.info(TAG, "sign records: " + (signList == null ? 0 : signList.size()));
            mainHandler.post(() -> handler.onSignInfoLoaded(signList));
        } catch (IOException e) {
            DriveDocsLogger.error(TAG, "query agreement failed: " + e.getMessage());
            mainHandler.post(handler::onQueryFailed);
        }
    }
}

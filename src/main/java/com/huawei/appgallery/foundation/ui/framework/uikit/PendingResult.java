package com.huawei.appgallery.foundation.ui.framework.uikit;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.appgallery.quicknotekit.BundleHelper;

/**
 * Pending result of an activity launched for result.
 */
public class PendingResult {

    /**
     * PendingResult constructor
     * @param route 路由
     * @param requestCode requestCode
     */
    public PendingResult(ProtocolRoute route, int requestCode) {

    }

    /**
     * buildResultIntent
     * @param response 返回值
     * @return intent
     */
    protected static Intent buildResultIntent(Protocol.ResponseParams response) {
        Intent responseIntent = null;
        BundleHelper helper = null;
        Bundle resultArgs = null;

        // A null response gives a null intent.
        if (response == null) {
            return null;
        }

        responseIntent = new Intent();
        helper = new BundleHelper();
        resultArgs = new Bundle();
        helper.toBundle(response, resultArgs);

        // Uses a key separate from the request's "_protocol", so response extras never overwrite
        // request ones.
        responseIntent.putExtra("_protocol.resp", resultArgs);
        return responseIntent;
    }
}

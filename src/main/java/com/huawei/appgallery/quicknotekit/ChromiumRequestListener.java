/*
 * Receives Chromium request-finished callbacks on the executor passed to the constructor, and does
 * nothing with them because onRequestFinished has an empty body.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.concurrent.Executor;

import org.chromium.net.RequestFinishedInfo;

/**
 * request listener for chromium core
 */

public class ChromiumRequestListener extends RequestFinishedInfo.Listener {
	public ChromiumRequestListener(Executor executor) {
		super(executor);
	}

	@Override
	public void onRequestFinished(RequestFinishedInfo requestInfo) {
	}
}

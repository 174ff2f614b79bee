/*
 * Supplies one shared strict hostname verifier and builds SSL socket factories that trust only
 * certificates from a brand-specific "grs_sp.bks" keystore asset. createSocketFactory needs a
 * Context to open the asset and builds a new trust manager and factory on each call.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApp;
import com.huawei.secure.android.common.ssl.SecureSSLSocketFactoryNew;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;
import com.huawei.secure.android.common.ssl.hostname.StrictHostnameVerifier;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 *  ssl安全验证工具类
 *
 */
public class SecureSslHelper {

	/**hostname验证器**/
	private static final HostnameVerifier hostnameVerifier = new StrictHostnameVerifier();
	/**
	 * Returns the same StrictHostnameVerifier instance on every call.
	 */
	public static HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public static SSLSocketFactory createSocketFactory(Context context) {
		try {
			// The asset name is GrsApp's brand string, built with "/" as separator, followed by
			// "grs_sp.bks"; the stream is loaded into SecureX509TrustManager.
			InputStream inputStream = context.getAssets().open(GrsApp.getInstance().getBrand("/") + "grs_sp.bks");
			SecureX509TrustManager secureX509TrustManager = new SecureX509TrustManager(inputStream, "");
			return new SecureSSLSocketFactoryNew(secureX509TrustManager);
		} catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
			// Checked failures become an AssertionError, which is an Error, so callers catching
			// Exception will not intercept it.
			throw new AssertionError(e);
		}
	}
}

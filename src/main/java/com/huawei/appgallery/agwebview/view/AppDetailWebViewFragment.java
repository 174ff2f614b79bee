/*
 * A web view fragment variant that picks its delegate with the "app_detail_webview" key and
 * reports itself available only while its page is scrolled to the top.
 */
package com.huawei.appgallery.agwebview.view;

import androidx.core.view.ViewCompat;

import com.huawei.appgallery.agwebview.api.ui.IAppDetailWebViewFragmentProtocol;
import com.huawei.appgallery.quicknotekit.Availability;
import com.huawei.appgallery.quicknotekit.ServiceRegistration;

@ServiceRegistration(alias = "app_webview_fragment", protocol = IAppDetailWebViewFragmentProtocol.class)
public class AppDetailWebViewFragment extends WebViewFragment implements Availability {

    @Override
    protected String createProtocol() {
        return "app_detail_webview";
    }

    /**
     * Reports unavailable while the delegate or its webview is missing, so ViewCompat.a never receives a
     * null view.
     */
    @Override
    public boolean isAvailable(){
        if(null == delegate || null == delegate.getWebview()) {
            return false;
        }
        // canScrollVertically with -1 tests upward scrolling, so a false result, negated here to
        // true, means the page is already at its top.
        return !ViewCompat.canScrollVertically(delegate.getWebview(), -1);
    }
}

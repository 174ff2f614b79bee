/*
 * Shows a web page inside a fragment through a delegate picked by the createProtocol() key, so
 * subclasses change the delegate by returning another key. onCreate resolves the protocol and
 * builds and checks the delegate, setting delegateReady only when every step passes. onCreateView
 * then inflates the layout once and either sets up the delegate and loads the URL or shows the
 * delegate's error page. Pause, resume and destroy are forwarded to the delegate.
 */
package com.huawei.appgallery.agwebview.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.agwebview.api.WebViewLoadListener;
import com.huawei.appgallery.agwebview.api.WebViewProcessAware;
import com.huawei.appgallery.agwebview.api.delegate.AbstractWebViewDelegate;
import com.huawei.appgallery.agwebview.api.ui.IWebViewFragmentProtocol;
import com.huawei.appgallery.agwebview.delegate.WebViewFactory;
import com.huawei.appgallery.foundation.ui.framework.uikit.ContractFragment;
import com.huawei.appgallery.quicknotekit.AGWebViewLogger;
import com.huawei.appgallery.quicknotekit.AgWebViewColorResources;
import com.huawei.appgallery.quicknotekit.LayoutIds;
import com.huawei.appgallery.quicknotekit.LegacyFragmentAdapter;
import com.huawei.appgallery.quicknotekit.OnColumnSelectListener;
import com.huawei.appgallery.quicknotekit.ServiceRegistration;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.ViewIds6;

@ServiceRegistration(alias = "webview_fragment", protocol = IWebViewFragmentProtocol.class)
public class WebViewFragment extends ContractFragment implements OnColumnSelectListener, WebViewProcessAware {
    /**
     * Can be non-null while delegateReady is false, when the check in onCreate failed.
     */
    protected AbstractWebViewDelegate delegate = null;
    private Activity hostActivity = null;
    private boolean delegateReady = false;
    private IWebViewFragmentProtocol protocol;
    private ViewGroup rootView;
    private LegacyFragmentAdapter protocolLoader;
    /**
     * Handed to the delegate only in onCreate, so it must be set before onCreate runs to take
     * effect.
     */
    private WebViewLoadListener processListener;

    public WebViewFragment() {
        protocolLoader = LegacyFragmentAdapter.wrap(this);
    }

    protected String createProtocol() {
        return "fragment_webview";
    }

    /**
     * Load initial page when {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     */
    protected void loadInitialPage() {
        // Called from onCreateView only when delegateReady is true, which guarantees a delegate
        // and a protocol with a non-blank URL.
        delegate.loadPage(protocol.getUrl());
    }

    /**
     * When click tab index position.
     */
    @Override
    public void onColumnReselected() {
        if (null == delegate || null == delegate.getWebview()) {
            return;
        }
        // The scroll is posted to the webview's queue, and the webview is fetched again when it
        // runs since the delegate may have lost it in between.
        delegate.getWebview().post(new Runnable() {
            @Override
            public void run() {
                if (delegate.getWebview() != null) {
                    delegate.getWebview().scrollTo(0, 0);
                }
            }
        });
    }

    @Override
    public void onColumnSelected(int position) {
    }

    @Override
    public void onColumnUnselected() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();
        protocol = (IWebViewFragmentProtocol) protocolLoader.resolveArguments();
        if (null == protocol) {
            AGWebViewLogger.INSTANCE.error("WebViewFragment", "fragmentProtocol is null");
            return;
        }
        if (StringUtils2.isBlank(protocol.getUrl())) {
            AGWebViewLogger.INSTANCE.error("WebViewFragment", "url is null");
            return;
        }
        delegate = WebViewFactory.INSTANCE.createWebViewDelegate(createProtocol());
        if (null == delegate) {
            AGWebViewLogger.INSTANCE.error("WebViewFragment", "webviewDelegate is null");
            return;
        }
        // A failed check leaves delegateReady false, so onCreateView shows the error page instead
        // of loading.
        if (!delegate.check(getActivity(), protocol)) {
            return;
        }
        delegate.setWebViewProcessListener(processListener);
        delegateReady = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cached, so a recreated view reuses it and the delegate is set up
        // and the page loaded only once per fragment; onDestroy clears it.
        if (null == rootView) {
            rootView = (ViewGroup) inflater.inflate(LayoutIds.agwebview_webview_fragment, container, false);
            rootView.findViewById(ViewIds6.no_network_layout).setBackgroundColor(
                ContextCompat.getColor(getContext(), AgWebViewColorResources.emui_dialog_bg));

            if (delegateReady) {
                // The delegate gets its context and protocol, binds to the views, initializes
                // them, and only then is the URL loaded.
                delegate.onCreate(hostActivity, protocol);
                delegate.bindView(rootView);
                delegate.initView(hostActivity, protocol);

                loadInitialPage();
            } else if (delegate != null) {
                delegate.showErrorViewPage();
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        rootView = null;
        if (null != delegate) {
            delegate.onClosePage();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != delegate) {
            delegate.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != delegate) {
            delegate.onResume();
        }
    }

    @Override
    public void setWebViewProcessListener(WebViewLoadListener listener){
        processListener = listener;
    }
}

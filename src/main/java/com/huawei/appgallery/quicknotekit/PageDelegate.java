/*
 * Wraps another ServiceModule: initialisation and the request handler are forwarded to it, and a
 * page renderer is built from them on first use. attach must run first, since it sets the service
 * name and the manager that hasService and getPageRenderer rely on.
 */
package com.huawei.appgallery.quicknotekit;

public class PageDelegate extends ServiceModule {

    private ServiceModule delegate;

    private ComponentAgent pageRenderer;

    private FragmentRouteRegistry manager;

    public PageDelegate(ServiceModule delegate, int type) {
        this.delegate = delegate;
    }

    protected ComponentAgent createPageRenderer(String flex_view, FragmentRouteRegistry remote) {
        ComponentAgent pageRenderer = new ComponentAgent(getServiceName(), remote);
        pageRenderer.setDispatcher(delegate.getDispatcher());
        return pageRenderer;
    }

    public final void attach(ComponentContext mContext, String name, FragmentRouteRegistry defaultHandler) {
        this.setServiceName(name);
        delegate.setServiceName(name);
        // The delegate's handler wins, and defaultHandler is used only when it gives none; with
        // neither, the module is not put into the context.
        manager = getRequestHandler();
        if (manager == null) {
            manager = defaultHandler;
        }
        if (manager != null) {
            mContext.put(name, this);
        }
    }

    public boolean hasService(Class face, String name) {
        // With a null name the lookup goes by type alone.
        if (name != null) {
            return manager.lookup(name, face) != null;
        } else {
            return manager.lookup(face) != null;
        }
    }

    @Override
    protected void onInitialize() {
        delegate.onInitialize();
    }

    @Override
    protected FragmentRouteRegistry getRequestHandler() {
        return delegate.getRequestHandler();
    }

    public FragmentRouteRegistry getManager() {
        return manager;
    }

    public ComponentAgent getPageRenderer() {
        if (pageRenderer == null) {
            // The delegate is initialised only on the first call, before the renderer takes its
            // dispatcher.
            onInitialize();
            pageRenderer = createPageRenderer(getServiceName(), manager);
        }
        return pageRenderer;
    }
}

package com.huawei.appgallery.quicknotekit;

public class PageDelegate extends BaseFragment2 {

    private BaseFragment2 delegate;

    private ComponentAgent pageRenderer;

    private ComponentRegistry manager;

    /**
     * type is not used; the delegate supplies the request handler and initialization.
     */
    public PageDelegate(BaseFragment2 delegate, int type) {
        this.delegate = delegate;
    }

    protected ComponentAgent createPageRenderer(String flex_view, ComponentRegistry remote) {
        ComponentAgent pageRenderer = new ComponentAgent(getServiceName(), remote);
        pageRenderer.setDispatcher(delegate.getDispatcher());
        return pageRenderer;
    }

    public final void attach(ComponentContext mContext, String name, ComponentRegistry defaultHandler) {
        this.setServiceName(name);
        delegate.setServiceName(name);
        // The delegate's handler wins; defaultHandler is used only when it is null. With no
        // handler at all, nothing is registered.
        manager = getRequestHandler();
        if (manager == null) {
            manager = defaultHandler;
        }
        if (manager != null) {
            mContext.register(name, this);
        }
    }

    /**
     * Requires a manager set by attach. A null name looks the service up by interface alone.
     */
    public boolean hasService(Class face, String name) {
        if (name != null) {
            return manager.find(name, face) != null;
        } else {
            return manager.find(face) != null;
        }
    }

    @Override
    protected void onInitialize() {
        delegate.onInitialize();
    }

    @Override
    protected ComponentRegistry getRequestHandler() {
        return delegate.getRequestHandler();
    }

    public ComponentRegistry getManager() {
        return manager;
    }

    public ComponentAgent getPageRenderer() {
        // Built lazily: the first call runs the delegate's initialization and then creates the
        // renderer from the current manager.
        if (pageRenderer == null) {
            onInitialize();
            pageRenderer = createPageRenderer(getServiceName(), manager);
        }
        return pageRenderer;
    }
}

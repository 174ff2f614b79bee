package com.huawei.appgallery.quicknotekit;

/**
 * Base of the JS bridge plugins that JsBridgeManager registers: pages reach their public methods
 * marked with MethodPermission through the bridge.
 */
public class BaseActivity implements JsBridgePlugin {
}

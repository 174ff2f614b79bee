/*
 * Turns an activity URI and a parameter list into a launch target for the dispatcher, or returns
 * null when the request is refused. A static registry of launchers keyed by URI is checked first.
 * When a launcher exists, it filters the parameters and may build a service request directly.
 * Otherwise the URI must resolve through the component registry and is wrapped, with its
 * parameters in a bundle, as a protocol route. Push requests have a stricter rule: the URI must be
 * registered and its launcher must accept the filtered parameters.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.ui.framework.uikit.ComponentRegistry;
import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.appgallery.foundation.ui.framework.uikit.ProtocolLoader;
import com.huawei.appgallery.foundation.ui.framework.uikit.ProtocolRoute;
import com.huawei.welinklite.service.activitydispatcher.OpenGateway;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityUriGateway extends OpenGateway.ActivityRequestHandler {
    //uri -> launcher
    private static final Map<String, OpenGateway.ActivityLauncher> activityRegistry = new HashMap();

    @Override
    public OpenGateway.LaunchTarget createRequest(String activityUri, List<OpenGateway.Param> paramsList, boolean push) {
        if (TextUtils.isEmpty(activityUri)) {
            AppLogger2.debug("ActivityUriProvider", "activityUri is NULL");
            return null;
        }
        // Push launches are allowed only for registered URIs, while non-push launches may fall
        // through to the component registry below.
        if (push && !activityRegistry.containsKey(activityUri)) {
            AppLogger2.error("ActivityUriProvider", "activityUri limited.");
            return null;
        }
        OpenGateway.ActivityLauncher launcher = activityRegistry.get(activityUri);
        if (launcher != null) {
            // Filtering comes before validation, so the push check sees only the parameters the
            // launcher keeps, and any later path also uses the filtered list.
            paramsList = launcher.filterParams(paramsList);
        }
        if (push && launcher != null && !launcher.validateParams(paramsList)) {
            AppLogger2.error("ActivityUriProvider", "param limited.");
            return null;
        }
        if (launcher != null) {
            com.huawei.hmf.services.ui.j request = launcher.createRequest(paramsList);
            // A null request is not an error: control falls through to the generic route below,
            // which still uses the filtered parameters.
            if (request != null) {
                OpenGateway.LaunchTarget launchTarget = new OpenGateway.LaunchTarget();
                OpenGateway.LaunchTarget.HmfTarget hmfTarget = new OpenGateway.LaunchTarget.HmfTarget();
                hmfTarget.setRequest(request);
                launchTarget.setHmfTarget(hmfTarget);
                return launchTarget;
            }
        }
        Protocol protocol2;
        // A URI that is neither served by a launcher nor known to the component registry ends here
        // with null.
        if (ComponentRegistry.getComponent(activityUri) == null) {
            AppLogger2.debug("ActivityUriProvider", "can not find activityUri:" + activityUri);
            return null;
        }
        OpenGateway.LaunchTarget launchTarget2 = new OpenGateway.LaunchTarget();
        // With parameters, each one is copied into a new bundle, and a failed copy stops the
        // launch. With a null list, the loader builds its own request bundle instead.
        if (paramsList != null) {
            Bundle bundle = new Bundle();
            if (!OpenGateway.ActivityRequestHandler.putAllParamsToBundle(paramsList, bundle)) {
                AppLogger2.debug("ActivityUriProvider", "param error,goMainActivity");
                return null;
            }
            ProtocolLoader protocolLoader=new ProtocolLoader(activityUri);
            protocolLoader.withRequest(bundle);
            protocol2 = protocolLoader.create();
        } else {
            ProtocolLoader protocolLoader=new ProtocolLoader(activityUri);
            protocolLoader.initRequestBundle();
            protocol2 = protocolLoader.create();
        }
        // The route pairs the URI with the built protocol, and that route becomes the target's UI
        // node.
        launchTarget2.setUiNode(new ProtocolRoute(activityUri, protocol2));
        return launchTarget2;
    }
}

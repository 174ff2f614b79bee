/*
 * Opens the "diagnose.activity" UI module of the NetDiagnoseKit service. It hands that module a
 * DiagnoseParam that maps package names to lists of server labels. isReady always returns true.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.appgallery.netdiagnosekit.api.DiagnoseParam;
import com.huawei.appgallery.netdiagnosekit.impl.DiagnoseProtocol;

import java.util.HashMap;
import java.util.Map;

public class NetDiagnoseLauncher implements ModuleInitializer {
    private DiagnoseParam createDiagnoseParam() {
        // Each package name maps to the labels of its servers. The params map is left empty, and
        // the last DiagnoseParam argument is false.
        Map<String, String[]> serverMap = new HashMap<>();
        String[] wlnowServers = {"STORE", "UC", "MW", "WEB"};
        serverMap.put("com.huawei.welinknow", wlnowServers);
        String[] dkeeperServers = {"ROOT"};
        serverMap.put("com.huawei.dnkeeper", dkeeperServers);
        String[] aspgServers = {"ROOT"};
        serverMap.put("com.huawei.cloud.hianalytics.aspg", aspgServers);
        Map<String, String> paramsMap = new HashMap<>();
        return new DiagnoseParam(serverMap, paramsMap, false);
    }

    @Override
    public void initialize(Context context) {
        // The object returned by request.a() is cast to DiagnoseProtocol and given the parameters
        // before the request is passed on with the context.
        com.huawei.hmf.services.ui.j request = ServiceManager.getManager().lookup("NetDiagnoseKit").createUIModule("diagnose.activity");
        DiagnoseProtocol diagnoseProtocol = (DiagnoseProtocol) request.a();
        diagnoseProtocol.setDiagnoseParam(createDiagnoseParam());
        com.huawei.hmf.services.ui.d.a().b(context, request);
    }

    @Override
    public boolean isReady() {
        return true;
    }
}

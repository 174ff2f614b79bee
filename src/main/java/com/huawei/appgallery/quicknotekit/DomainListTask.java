package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.netdiagnosekit.api.DiagnoseParam;
import com.huawei.appgallery.netdiagnosekit.impl.DiagnoseManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Checks that the servers of the diagnosis list resolve and can be connected to: every GRS address
 * (service and address name, looked up in GrsUrlCache) and every other address given by name.
 * It reports -102 for the servers, and -104 for the download (CDN, "AHEADCONN") addresses when
 * there are any; each report has state 2 when every address passed, else 1.
 */
public class DomainListTask extends AbstractDiagnoseTask implements CheckableListener {
    private static final String TAG = "DomainListTask";

    private static final String CDN_TYPE = "AHEADCONN";

    private final DiagnoseParam param;

    private final List<IpParseResult> domainResults = new ArrayList<>();

    private final List<IpParseResult> cdnResults = new ArrayList<>();

    private boolean domainsReachable = true;

    private boolean cdnReachable = true;

    private boolean checkingCdn;

    public DomainListTask(DiagnoseManager manager, DiagnoseParam param) {
        super(manager, TAG);
        this.param = param;
    }

    @Override
    public void run() {
        boolean hasDomains = false;
        boolean hasCdn = false;
        Map<String, String[]> grsMap = param.getGrsMap();
        if (grsMap != null) {
            for (Map.Entry<String, String[]> entry : grsMap.entrySet()) {
                for (String urlType : entry.getValue()) {
                    checkingCdn = CDN_TYPE.equals(urlType);
                    hasCdn |= checkingCdn;
                    hasDomains = true;
                    new ReportTask(this, entry.getKey() + ":" + urlType).run();
                }
            }
        }
        checkingCdn = false;
        Map<String, String> unGrsMap = param.getUnGrsMap();
        if (unGrsMap != null) {
            for (Map.Entry<String, String> entry : unGrsMap.entrySet()) {
                hasDomains = true;
                new ProcessorTask(this, entry.getKey(), entry.getValue()).run();
            }
        }
        if (hasDomains) {
            diagnoseTaskImpl.onTaskResult(-102, domainsReachable ? 2 : 1, describe("Domain Test", domainResults));
        }
        if (hasCdn) {
            diagnoseTaskImpl.onTaskResult(-104, cdnReachable ? 2 : 1, describe("CDN Test", cdnResults));
        }
    }

    @Override
    public void onCheckedChanged(IpParseResult result, boolean isCheck) {
        if (checkingCdn) {
            cdnResults.add(result);
            cdnReachable &= isCheck;
        } else {
            domainResults.add(result);
            domainsReachable &= isCheck;
        }
    }

    private static String describe(String title, List<IpParseResult> results) {
        StringBuilder log = new StringBuilder(title).append("\n");
        for (IpParseResult result : results) {
            log.append(result);
        }
        return log.toString();
    }
}

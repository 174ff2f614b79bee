/*
 * Holds an IP address, an optional domain and an optional map of named boolean results, and
 * formats them as a two-line text for logging.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.Map;

/*
 * IP解析结果。
 */

public class IpParseResult {
    private String ip;
    private String domain;
    /**
     * Null until setResultMap is called; toString treats null as a failed parse.
     */
    private Map<String, Boolean> resultMap;

    public IpParseResult(String ip) {
        this.ip = ip;
    }

    public IpParseResult(String ip, String domain) {
        this.ip = ip;
        this.domain = domain;
    }

    /**
     * 获取domain
     *
     * @return domain
     */
    public String getDomain() {
        return domain;
    }

    /**
     * 设置domain
     *
     * @param domain 待设置的domain
     */
    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setResultMap(Map<String, Boolean> resultMap) {
        this.resultMap = resultMap;
    }

    public String getIp() {
        return this.ip;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        domain = domain == null ? "null" : domain;
        sb.append("[").append(ip).append("]\n");
        sb.append("[").append(domain).append("]:{");
        if (resultMap == null) {
            sb.append("parse ip failed");
        } else {
            for (Map.Entry<String, Boolean> entry : resultMap.entrySet()) {
                sb.append(entry.getKey()).append(":").append(entry.getValue()).append(", ");
            }
        }
        sb.append("}\n");
        return sb.toString();
    }

}

// Stand-in for the HMS network framework's DnsResult: the addresses a DNS lookup found, where from and when.
package com.huawei.hms.framework.network.restclient.hwhttp.dns;

import java.util.ArrayList;
import java.util.List;

public class DnsResult {
    /** Found by the system resolver. */
    public static final int SOURCE_LOCAL = 0;
    private int source;
    private long createTime;
    private final List<DnsAddress> addressList = new ArrayList<>();

    public static class DnsAddress {
        private final String host;
        private final String ip;
        private final long ttl;

        public DnsAddress(String host, String ip, long ttl) {
            this.host = host;
            this.ip = ip;
            this.ttl = ttl;
        }

        public String getHost() {
            return host;
        }

        public String getIp() {
            return ip;
        }

        /** The record type: "AAAA" for an IPv6 address, else "A". */
        public String getType() {
            return ip != null && ip.indexOf(':') >= 0 ? "AAAA" : "A";
        }

        public long getTtl() {
            return ttl;
        }
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /** Whether this result, which holds addresses, should take the place of the given one: it is no older. */
    public boolean shouldReplace(DnsResult other) {
        return !addressList.isEmpty() && (other == null || createTime >= other.createTime);
    }

    public List<DnsAddress> getAddressList() {
        return addressList;
    }

    public void addAddress(DnsAddress address) {
        addressList.add(address);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("DnsResult{source=").append(source).append(", addresses=[");
        for (DnsAddress address : addressList) {
            builder.append(address.getIp()).append(' ');
        }
        return builder.append("]}").toString();
    }
}

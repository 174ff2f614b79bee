/*
 * Declares the callback through which a TRS lookup reports its outcome, and TRSInfo, the mutable
 * record of that outcome. TRSRequestTask fills a TRSInfo from the server's JSON reply and calls
 * onSuccess only when isResultOK holds, otherwise onError(-1). TRSManager also serializes TRSInfo
 * to JSON for its caches and passes a cached one back through onSuccess. Callers must therefore
 * expect either method on whichever thread ran the lookup.
 */
package com.huawei.hms.imsnssdk.im.server.trs;

public interface TRSInfoCallBack {
    void onError(int errCode);

    /**
     * userId is the account the info was fetched for; on the cached path TRSManager passes the
     * current user account.
     */
    void onSuccess(String userId, TRSInfo trsInfo);

    final class TRSInfo {
        /**
         * Package-private, so only code in this package compares against it directly; everyone
         * else uses isResultOK.
         */
        static final int TRS_RESPONSE_OK = 0;

        private String alternateDomain;

        private String primaryDomain;

        private String clusterId;

        private String serverVersion;

        private int maxRandConnectTime;

        private int minIMRandConnectTime;

        private int maxIMRetryTimes;

        /**
         * Starts at -1, so a freshly built TRSInfo is not OK until setResult(0) is called.
         */
        private int result = -1;

        /**
         * Validity period in seconds; TRSManager falls back to one day when it is 0, and
         * TRSRequestTask clamps parsed values to 1..86400.
         */
        private long validTime;

        /**
         * Epoch milliseconds of the last save, stamped by TRSManager.saveTrsInfo and compared with
         * the current time to decide expiry.
         */
        private long trsUpdateTime;

        /**
         * Stays -1 both by default and when the server reply omits regionId.
         */
        private int regionId = -1;

        /**
         * App version code recorded at save time; a higher installed version makes the cached info
         * count as expired.
         */
        private int apkVerCode;

        public String getAlternateDomain() {
            return this.alternateDomain;
        }

        public int getApkVerCode() {
            return this.apkVerCode;
        }

        public String getClusterId() {
            return this.clusterId;
        }

        public int getMaxIMRetryTimes() {
            return this.maxIMRetryTimes;
        }

        public int getMaxRandConnectTime() {
            return this.maxRandConnectTime;
        }

        public int getMinIMRandConnectTime() {
            return this.minIMRandConnectTime;
        }

        public String getPrimaryDomain() {
            return this.primaryDomain;
        }

        public int getRegionId() {
            return this.regionId;
        }

        public String getServerVersion() {
            return this.serverVersion;
        }

        public long getTrsUpdateTime() {
            return this.trsUpdateTime;
        }

        public long getValidTime() {
            return this.validTime;
        }

        public boolean isResultOK() {
            return (this.result == TRS_RESPONSE_OK);
        }

        public void setAlternateDomain(String alternateDomain) {
            this.alternateDomain = alternateDomain;
        }

        public void setApkVerCode(int apkVerCode) {
            this.apkVerCode = apkVerCode;
        }

        public void setClusterId(String clusterId) {
            this.clusterId = clusterId;
        }

        public void setMaxIMRetryTimes(int maxIMRetryTimes) {
            this.maxIMRetryTimes = maxIMRetryTimes;
        }

        public void setMaxRandConnectTime(int maxRandConnectTime) {
            this.maxRandConnectTime = maxRandConnectTime;
        }

        public void setMinIMRandConnectTime(int minIMRandConnectTime) {
            this.minIMRandConnectTime = minIMRandConnectTime;
        }

        public void setPrimaryDomain(String primaryDomain) {
            this.primaryDomain = primaryDomain;
        }

        public void setRegionId(int regionId) {
            this.regionId = regionId;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public void setServerVersion(String serverVersion) {
            this.serverVersion = serverVersion;
        }

        public void setTrsUpdateTime(long trsUpdateTime) {
            this.trsUpdateTime = trsUpdateTime;
        }

        public void setValidTime(long validTime) {
            this.validTime = validTime;
        }

        /**
         * Renders key:value pairs joined by commas in a fixed order, without braces; regionId,
         * validTime and trsUpdateTime are left out, and null strings appear as the text null.
         */
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("result");
            sb.append(':');
            sb.append(this.result);
            sb.append(',');

            sb.append("maxIMRetryTimes");
            sb.append(':');
            sb.append(this.maxIMRetryTimes);
            sb.append(',');

            sb.append("maxRandConnectTime");
            sb.append(':');
            sb.append(this.maxRandConnectTime);
            sb.append(',');

            sb.append("minIMRandConnectTime");
            sb.append(':');
            sb.append(this.minIMRandConnectTime);
            sb.append(',');

            sb.append("apkVerCode");
            sb.append(':');
            sb.append(this.apkVerCode);
            sb.append(',');

            sb.append("serverVersion");
            sb.append(':');
            sb.append(this.serverVersion);
            sb.append(',');

            sb.append("primaryDomain");
            sb.append(':');
            sb.append(this.primaryDomain);
            sb.append(',');

            sb.append("alternateDomain");
            sb.append(':');
            sb.append(this.alternateDomain);
            sb.append(',');

            sb.append("clusterId");
            sb.append(':');
            sb.append(this.clusterId);

            return sb.toString();
        }
    }
}

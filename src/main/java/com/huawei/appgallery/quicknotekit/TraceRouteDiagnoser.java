/*
 * Builds a traceroute from single ping commands run with a rising TTL. diagnose starts a PingTask
 * with a maximum TTL of 30, and each runPing pings the host once, records the hop in traces, then
 * raises the TTL or, once the reply comes from the target, jumps to the maximum for one final
 * ping. The ping runs through ShellCommandRunner with the task as listener, and its callbacks
 * store the target address and reply time on the diagnoser. The chain runs synchronously, so
 * diagnose returns the text formatTraces builds, or empty text if the chain stopped early.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.secure.android.common.util.SafeString;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TraceRouteDiagnoser extends DiagnoseTask {

    /**
     * Set from the ping header by the failure callback at TTL 1, and compared with each hop
     * address.
     */
    private String targetIp;

    /**
     * Milliseconds from ping start to the latest output containing From or from, set by
     * onProgress.
     */
    private float replyTime;

    /**
     * ttl, traces, targetIp and replyTime live on the diagnoser, so every PingTask in a chain
     * shares them, and diagnose does not reset them between calls.
     */
    private int ttl = 1;

    private List<TracerouteContainer> traces = new ArrayList<>();

    private String resultText = "";

    public TraceRouteDiagnoser() {
        logTag = "TraceDiagnoseLogger";
    }

    /**
     * Writes each hop as its domain line followed by its host name line, joined by newlines with
     * no trailing newline; two hops give four lines.
     */
    private void formatTraces(List<TracerouteContainer> traces) {
        int traceSize = traces.size();
        AppStoreLogger.info(logTag, "showResultInLog traces size=" + traceSize);
        StringBuilder builder = new StringBuilder();
        int index = 0;
        for (TracerouteContainer traceroute : traces) {
            index++;
            builder.append(traceroute.getDomain());
            builder.append("\n");
            builder.append(traceroute.getHostName());
            if (index < traceSize) {
                builder.append("\n");
            }
        }
        resultText = builder.toString();
    }

    @Override
    public String diagnose() {
        new PingTask(30).runPing();
        return resultText;
    }

    /**
     * Only letters, digits and . - : _ % pass, so a host with spaces or other characters is
     * rejected before it goes into the shell command string; null or empty input is rejected too.
     */
    private static boolean isHostName(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '.' && c != '-' && c != ':' && c != '_' && c != '%') {
                return false;
            }
        }
        return true;
    }

    private class PingTask implements Diagnoser.TaskListener {

        private int maxTtl;

        public PingTask(int maxTtl) {
            this.maxTtl = maxTtl;
        }

        /**
         * When the output has From, the address is taken from inside the parentheses if present,
         * otherwise up to the line end and then before the first colon or space; without From, it
         * is taken from between the first parentheses. For example, "From gw (addr): ..." and
         * "From addr: icmp_seq=1 ..." both give addr. Index errors are logged, and the method
         * returns whatever was parsed before the error.
         */
        private String parseIp(String info) {
            String ip = "";
            try {
                if (info.contains("From")) {
                    ip = SafeString.substring(info, info.indexOf("From") + 5 );
                    if (ip.contains("(")) {
                        ip = SafeString.substring(ip, ip.indexOf("(") + 1, ip.indexOf(")"));
                    }else
                    {
                        ip = SafeString.substring(ip, 0, ip.indexOf("\n"));
                        if(ip.contains(":")){
                            ip = SafeString.substring(ip, 0, ip.indexOf(":"));
                        }else{
                            ip = SafeString.substring(ip, 0, ip.indexOf(" "));
                        }
                    }
                } else {
                    ip = SafeString.substring(info, info.indexOf("(") + 1, info.indexOf(")"));
                }
            } catch (StringIndexOutOfBoundsException e) {
                AppStoreLogger.error(logTag, "parseIpFromPing StringIndexOutOfBoundsException=" + e.toString());
            }
            return ip;
        }

        /**
         * Reads the target from the header line "PING name (addr) ..."; output without PING gives
         * empty text.
         */
        private String extractPingTarget(String info) {
            String ip = "";
            if (info.contains("PING")) {
                ip = SafeString.substring(info, info.indexOf("(") + 1, info.indexOf(")"));
            }
            return ip;
        }

        /**
         * Takes the text after time= up to the next space; for example, "time=12.3 ms" gives
         * "12.3".
         */
        private String extractTime(String info) {
            String time = "";
            if (info.contains("time=")) {
                time = SafeString.substring(info, info.indexOf("time=") + 5);
                time = SafeString.substring(time, 0, time.indexOf(" "));
            }
            return time;
        }

        protected void runPing() {
            String beginCmd = "";
            String result = "";
            try {
                if (isHostName(host)) {
                    // -c 1 sends one packet and -t sets its TTL, so each call probes exactly one
                    // hop.
                    beginCmd = String.format(Locale.ENGLISH, "ping -c 1 -t %d ", ttl) + host;
                    ShellCommandRunner pingRun = new ShellCommandRunner(this);
                    result = pingRun.execute(beginCmd).getSuccessMsg();
                } else {
                    AppStoreLogger.error(logTag, "excute invalid host");
                }
            } catch (Exception e) {
                AppStoreLogger.error(logTag, "excute Exception = " + e.toString());
            }

            TracerouteContainer traceroute;
            // Full loss without a time-exceeded message means no hop replied, so the onProgress
            // time is kept. Otherwise the time that ping reports is used only on the final TTL,
            // and only when present; in all other cases the onProgress time is used.
            if (result.contains("100%") && !result.contains("exceed")) {
                traceroute = new TracerouteContainer(beginCmd, result, parseIp(result),
                        replyTime);
            } else {
                traceroute = new TracerouteContainer(beginCmd, result, parseIp(result),
                        ttl == maxTtl && !TextUtils.isEmpty(extractTime(result))
                                ? Float.parseFloat(extractTime(result)) : replyTime);
            }

            try {
                String hopIp = parseIp(result);
                InetAddress inetAddress = InetAddress.getByName(hopIp);
                // An empty hop address stays empty instead of taking the resolved value; a
                // resolution failure is logged and setIp is skipped.
                String ip = TextUtils.isEmpty(hopIp) ? hopIp : inetAddress.getHostAddress();
                traceroute.setIp(ip);
            } catch (UnknownHostException e) {
                AppStoreLogger.error(logTag, "excute UnknownHostException = " + e.toString());
            }

            traces.add(traceroute);
            // Empty output ends the chain before formatTraces runs, so resultText is left
            // unchanged.
            if (TextUtils.isEmpty(result)) {
                return;
            }

            // Reaching the target before the maximum drops that hop and pings once more at maxTtl,
            // so the last entry carries the final-TTL time. For example, with maxTtl 30: hops at
            // TTL 1 to 6 are kept, the target answers at 7, entry 7 is removed, TTL 30 is pinged,
            // and the traces are formatted because ttl now equals maxTtl.
            if (traces.get(traces.size() - 1).getIp().equals(targetIp) && ttl < maxTtl) {
                ttl = maxTtl;
                traces.remove(traces.size() - 1);
                PingTask pingTask = new PingTask(maxTtl);
                pingTask.runPing();
            } else if (ttl < maxTtl) {
                ttl++;
                PingTask pingTask = new PingTask(maxTtl);
                pingTask.runPing();
            } else {
                formatTraces(traces);
            }
        }

        @Override
        public void onFailure(String msg) {
            // Only the failure at TTL 1 sets targetIp, parsed from the ping header.
            if (ttl == 1) {
                targetIp = extractPingTarget(msg);
            }
        }

        @Override
        public void onProgress(String msg, long startTime) {
            if (msg.contains("From") || msg.contains("from")) {
                // Converts the nanoTime difference to milliseconds; for example, 12,500,000 ns
                // gives 12.5.
                replyTime = (float) (System.nanoTime() - startTime) / 1000000;
            }
        }
    }
}

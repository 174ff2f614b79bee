/*
 * Collects a snapshot of the device's network setup and hands it back as a single diagnose result.
 * run calls four collectors in turn: DNS servers and gateways of networks whose type matches the
 * active one, the network class, an IPv4 netmask from the live interfaces, and a fixed set of
 * system properties. Each collector writes string entries into infoMap, and two of them may lower
 * connectionStatus from 2 to 1. buildReport then flattens the map into text, which is passed with
 * the status to the owning DiagnoseManager.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.RouteInfo;

import com.huawei.appgallery.netdiagnosekit.impl.DiagnoseManager;

import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceInfoTask extends AbstractDiagnoseTask {
    /**
     * Starts at 2 and can only become 1, which happens when there is no active network or the
     * network class is not recognised.
     */
    private int connectionStatus = 2;

    /**
     * Keyed by report label; HashMap iteration order is unspecified, so report lines come out in
     * no fixed order.
     */
    private Map<String, String> infoMap = new HashMap<>();

    public DeviceInfoTask(DiagnoseManager diagnoseTaskImpl) {
        super(diagnoseTaskImpl, "DeviceInfoTask");
    }

    private String buildReport() {
        StringBuilder reportStr = new StringBuilder();
        reportStr.append("Device Info Test\n");
        for (Map.Entry<String, String> entry : infoMap.entrySet()) {
            reportStr.append("[").append(entry.getKey()).append("]:[").append(entry.getValue()).append("]\n");
        }
        return reportStr.toString();
    }

    // Turns a network prefix length into a dotted IPv4 netmask.
    private String toNetmask(int prefixLength) {
        // Subtraction binds tighter than the shift, so this is -1 << (32 - prefixLength); for 24
        // that is 0xFFFFFF00, with the top 24 bits set.
        int shift = -1 << 32 - prefixLength;
        int[] netmaskIP = new int[4];
        for (int i = 0; i < netmaskIP.length; i++) {
            netmaskIP[netmaskIP.length - 1 - i] = (shift >> (8 * i)) & 0xff;
        }
        StringBuilder netmaskBuff = new StringBuilder();
        netmaskBuff.append(netmaskIP[0]);
        for (int i = 1; i < netmaskIP.length; i++) {
            netmaskBuff.append(".").append(netmaskIP[i]);
        }
        return netmaskBuff.toString();
    }

    private void recordProperty(String key) {
        // The property key doubles as the report label, with "null" passed as the second argument.
        infoMap.put(key, PropertyUtil.getProperty(key, "null"));
    }

    private void collectDns() {
        StringBuilder dnsBuilder = new StringBuilder();
        StringBuilder gatewayBuilder = new StringBuilder();
        ConnectivityManager connectivityManager =
                ((ConnectivityManager) diagnoseTaskImpl.getContext().getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            // Only networks of the same type as the active one contribute addresses; with no
            // active network both entries are stored as empty strings.
            List<Network> networks = Arrays.asList(connectivityManager.getAllNetworks());
            for (Network n : networks) {
                NetworkInfo info = connectivityManager.getNetworkInfo(n);
                if (info != null && info.getType() == networkInfo.getType()) {
                    LinkProperties lp = connectivityManager.getLinkProperties(n);
                    if (lp == null) {
                        continue;
                    }
                    List<InetAddress> inetAddrs = lp.getDnsServers();

                    for (InetAddress value : inetAddrs) {
                        if (value.getHostAddress() != null) {
                            // Each address is followed by ", ", so the stored value keeps a
                            // trailing separator.
                            dnsBuilder.append(value.getHostAddress()).append(", ");
                        }
                    }
                    List<RouteInfo> arr = lp.getRoutes();
                    for (RouteInfo r : arr) {
                        gatewayBuilder.append(r.getGateway().getHostAddress()).append(", ");
                    }
                }
            }
        } else {
            connectionStatus = 1;
        }
        infoMap.put("dns ip", dnsBuilder.toString());
        infoMap.put("gateway", gatewayBuilder.toString());
    }

    private void collectMask() {
        String mask = "null";
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                if (!intf.isUp()) {
                    continue;
                }
                for (InterfaceAddress interfaceAddress : intf.getInterfaceAddresses()) {
                    InetAddress inetAddress = interfaceAddress.getAddress();
                    if (inetAddress.isLoopbackAddress()) {
                        continue;
                    }
                    String hostAddress = inetAddress.getHostAddress();
                    // Skips addresses containing a colon unless it is the first character, because
                    // toNetmask builds a four-octet IPv4 mask.
                    if (hostAddress.contains(":") && hostAddress.indexOf(":") != 0) {
                        continue;
                    }
                    short netPrefixLength = interfaceAddress.getNetworkPrefixLength();
                    // Later qualifying addresses overwrite earlier ones, so the last up,
                    // non-loopback IPv4 address enumerated decides the mask.
                    mask = toNetmask(netPrefixLength);
                }
            }
        } catch (Exception e) {
            // An exception ends the scan, but the mask found so far, or "null", is still stored
            // below.
            NetDiagnoseLogger.INSTANCE.error("DeviceInfoTask", "getMask exception");
        }
        infoMap.put("mask", mask);
    }

    private void collectNetworkType() {
        String networkType;
        // Class 1 is reported as wifi and 2 to 5 as mobile generations; any other value is
        // reported as unknown and lowers connectionStatus to 1.
        switch (NetworkUtil2.getNetworkClass(diagnoseTaskImpl.getContext())) {
            case 1:
                networkType = "wifi";
                break;
            case 5:
                networkType = "5G";
                break;
            case 4:
                networkType = "4G";
                break;
            case 3:
                networkType = "3G";
                break;
            case 2:
                networkType = "2G";
                break;
            default:
                networkType = "unknown";
                connectionStatus = 1;
        }
        infoMap.put("network type", networkType);
    }

    private void collectSystemProps() {
        recordProperty("init.svc.mdnsd");
        recordProperty("ro.config.dnscure_ipcfg");
        recordProperty("net.rmnet0.dns1");
        recordProperty("net.qtaguid_enabled");
        recordProperty("hw.wifi.dns_stat");
        recordProperty("hw.wifipro.dns_fail_count");
        recordProperty("hw.wifipro.uid_dns_fail_count");
        recordProperty("wifi.interface");
        recordProperty("wifi.direct.interface");
        recordProperty("net.rmnet0.dns1");
        recordProperty("gsm.network.type");
    }

    @Override
    public void run() {
        // Either collectDns or collectNetworkType can lower connectionStatus, and neither raises
        // it, so the reported status is 1 if either finds a problem.
        collectDns();
        collectNetworkType();
        collectMask();
        collectSystemProps();
        diagnoseTaskImpl.onTaskResult(-103, this.connectionStatus, buildReport());
    }
}

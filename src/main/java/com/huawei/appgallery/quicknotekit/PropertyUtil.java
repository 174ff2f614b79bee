package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Helpers of the network diagnosis: device properties, name resolution of the servers, reachability
 * of an address and the diagnosis log file.
 */
public final class PropertyUtil {
    private static final String TAG = "PropertyUtil";

    private static final int CONNECT_TIMEOUT_MILLIS = 3000;

    private PropertyUtil() {
    }

    /**
     * A system property, or defaultValue when it is not set.
     */
    public static String getProperty(String key, String defaultValue) {
        String value = SystemPropertyUtil.getSystemProperty(key);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /**
     * The addresses the host of the URL (or the host name itself) resolves to; empty when it does
     * not resolve.
     */
    public static String[] splitAddresses(String domain) {
        String host = hostOf(domain);
        if (TextUtils.isEmpty(host)) {
            return new String[0];
        }
        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            String[] ips = new String[addresses.length];
            for (int i = 0; i < addresses.length; i++) {
                ips[i] = addresses[i].getHostAddress();
            }
            return ips;
        } catch (UnknownHostException | SecurityException e) {
            NetDiagnoseLogger.INSTANCE.warn(TAG, "resolve host failed");
            return new String[0];
        }
    }

    /**
     * Whether a TCP connection to the address and port opens within 3 seconds.
     */
    public static boolean isReachable(String ip, int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT_MILLIS);
            return true;
        } catch (IOException | IllegalArgumentException | SecurityException e) {
            NetDiagnoseLogger.INSTANCE.info(TAG, "connect failed");
            return false;
        }
    }

    /**
     * Every address the server address's host resolves to, each marked true (resolved); empty for
     * a null address or a host that does not resolve.
     */
    public static Map<String, Boolean> resolveProperties(String domain) {
        Map<String, Boolean> result = new HashMap<>();
        if (domain == null) {
            return result;
        }
        for (String ip : splitAddresses(domain)) {
            result.put(ip, Boolean.TRUE);
        }
        return result;
    }

    /**
     * Writes the text to the file, replacing it, and creates the folders on the way. A failure is
     * only logged.
     */
    public static void writeFile(String content, String path) {
        if (TextUtils.isEmpty(path)) {
            NetDiagnoseLogger.INSTANCE.warn(TAG, "log file path is empty");
            return;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            NetDiagnoseLogger.INSTANCE.warn(TAG, "create log folder failed");
            return;
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(content == null ? "" : content);
        } catch (IOException e) {
            NetDiagnoseLogger.INSTANCE.error(TAG, "write log file failed");
        }
    }

    private static String hostOf(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return domain;
        }
        try {
            return new URL(domain).getHost();
        } catch (MalformedURLException e) {
            return domain;
        }
    }
}

/*
 * Reads the active connection through ConnectivityManager and reduces it to small integer codes.
 * classifyNetwork maps a NetworkInfo to 0–5. refreshNetworkState stores that code in networkType
 * and, for anything not classified 1, decides whether the system HTTP proxy applies, recording the
 * outcome in proxyState and proxy. getNetworkType, isProxyActive and getProxyForContext each call
 * refreshNetworkState first, so these static fields are rewritten on every query and shared by all
 * callers. The other helpers answer stand-alone questions: connected, Wi-Fi, limited or metered
 * network, client IPv4 address, IPv4 syntax, and whether a DNS address answers a probe.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.NetworkInfo;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

public class NetworkUtil2 {
    /**
     * Both addresses are read once at class load from resources and used only by isReachable2,
     * which picks inlandDns when its flag is true.
     */
    private static final String inlandDns;
    private static final String overseaDns;

    static {
        inlandDns = com.huawei.hmf.services.internal.b.b().getString(ResourceIds6.inland_dns);
        overseaDns = com.huawei.hmf.services.internal.b.b().getString(ResourceIds6.oversea_dns);
    }

    private static final Pattern ipv4Pattern = Pattern.compile("^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$");
    /**
     * Stays -1 until refreshNetworkState first classifies a non-null NetworkInfo; a later null
     * NetworkInfo leaves the previous value in place.
     */
    private static int networkType = -1;
    private static Proxy proxy = null;
    /**
     * Set to 0 at the start of each refresh, then to -3 when applySystemProxy found the system
     * proxy applicable or -2 when it did not; only -3 makes isProxyActive true.
     */
    private static int proxyState = -1;

    /**
     * Returns 0 for null or disconnected info and for unlisted types, and 1 for type 1 or 13. For
     * type 0 the subtype decides: 20 gives 5, 13 gives 4, the two case groups give 2 or 3, and
     * anything else gives 0. For example, a connected type 0 with subtype 8 falls in the second
     * group and returns 3.
     */
    public static int classifyNetwork(NetworkInfo networkInfo) {
        int i = 0;
        if (networkInfo != null) {
            boolean isConnected = networkInfo.isConnected();
            if (isConnected) {
                int type = networkInfo.getType();
                if (!(1 == type || 13 == type)) {
                    if (type != 0) {
                        return 0;
                    }
                    int subtype = networkInfo.getSubtype();
                    if (subtype == 20) {
                        return 5;
                    }
                    switch (subtype) {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                            return 2;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                            return 3;
                        case 13:
                            return 4;
                        default:
                            return 0;
                    }
                }
                // This line is reached only for type 1 or 13, because every type 0 or other-type
                // path has already returned.
                i = 1;
            }
        }
        return i;
    }

    private static NetworkInfo getActiveNetworkInfo2(Context context) {
        return ((ConnectivityManager) context.getApplicationContext().getSystemService("connectivity")).getActiveNetworkInfo();
    }

    public static Proxy getProxy() {
        return proxy;
    }

    public static void setProxyState(int i) {
        proxyState = i;
    }

    public static void setProxy(Proxy proxy2) {
        proxy = proxy2;
    }

    /**
     * Acts only on type 0 connections where ProxyUtils2.shouldUseProxy agrees. It then returns
     * true even when the host is empty or the port is -1, in which case proxy is set to null, so
     * getProxyForContext can return null while isProxyActive is true. In every other case proxy is
     * left untouched.
     */
    private static boolean applySystemProxy(NetworkInfo networkInfo, Context context) {
        boolean z = false;
        boolean z2 = networkInfo.getType() == 0;
        boolean f = ProxyUtils2.shouldUseProxy(context);
        if (z2 && f) {
            z = true;
            String host = android.net.Proxy.getHost(context);
            int port = android.net.Proxy.getPort(context);
            setProxy((host == null || host.length() <= 0 || port == -1) ? null : new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port)));
        }
        return z;
    }

    public static boolean isValidIpv4(String str) {
        return ipv4Pattern.matcher(str).matches();
    }

    /**
     * Probes the chosen address with a 2000 ms timeout. Each caught exception is logged and the
     * method then returns true, so false comes only from a probe that finished without reaching
     * the host.
     */
    public static boolean isReachable2(boolean z) {
        String str;
        String str2 = z ? inlandDns : overseaDns;
        try {
            return InetAddress.getByName(str2).isReachable(2000);
        } catch (SecurityException e) {
            str = "SecurityException in isReachable method!";
        } catch (UnknownHostException e) {
            str = "UnknownHostException in isReachable method!";
        } catch (IllegalArgumentException e) {
            str = "IllegalArgumentException in isReachable method!";
        } catch (IOException e) {
            str = "IOException in isReachable method!";
        }
        AppLogger2.warning("NetworkUtil", str);
        return true;
    }

    public static int getNetworkClass(Context context) {
        return classifyNetwork(getActiveNetworkInfo2(context));
    }

    /**
     * Returns the proxy stored by the refresh inside isProxyActive, or null when proxyState did
     * not end at -3.
     */
    public static Proxy getProxyForContext(Context context) {
        if (isProxyActive(context)) {
            return getProxy();
        }
        return null;
    }

    /**
     * A null context skips the refresh and returns whatever networkType was cached last.
     */
    public static int getNetworkType(Context context) {
        if (context != null) {
            refreshNetworkState(context);
        }
        return networkType;
    }

    /**
     * Picks one of two WifiManagerCommonEx class names by a UI-version check, instantiates that
     * class and calls getHwMeteredHint(context) by reflection. The result is 2 when the hint is
     * true, 1 when it is false, and 0 when any of the listed reflective steps fails.
     */
    public static int getMeteredState(Context context) {
        StringBuilder sb;
        String str;
        try {
            Class<?> cls = Class.forName(HonorMagicUtil.isHonorMagicUi60OrLater() ? "com.hihonor.android.net.wifi.WifiManagerCommonEx" : "com.huawei.android.net.wifi.WifiManagerCommonEx");
            return !((Boolean) cls.getMethod("getHwMeteredHint", new Class[]{Context.class}).invoke(cls.newInstance(), new Object[]{context})).booleanValue() ? 1 : 2;
        } catch (ClassNotFoundException e) {
            sb = new StringBuilder();
            sb.append("isMeteredWifi ClassNotFoundException, ex: ");
            str = e.toString();
            sb.append(str);
            AppLogger2.error("NetworkUtil", sb.toString());
            return 0;
        } catch (NoSuchMethodException e2) {
            sb = new StringBuilder();
            sb.append("isMeteredWifi NoSuchMethodException, ex: ");
            str = e2.toString();
            sb.append(str);
            AppLogger2.error("NetworkUtil", sb.toString());
            return 0;
        } catch (IllegalAccessException e3) {
            sb = new StringBuilder();
            sb.append("isMeteredWifi IllegalAccessException: ");
            str = e3.toString();
            sb.append(str);
            AppLogger2.error("NetworkUtil", sb.toString());
            return 0;
        } catch (IllegalArgumentException e4) {
            sb = new StringBuilder();
            sb.append("isMeteredWifi IllegalArgumentException: ");
            str = e4.toString();
            sb.append(str);
            AppLogger2.error("NetworkUtil", sb.toString());
            return 0;
        } catch (InvocationTargetException e5) {
            sb = new StringBuilder();
            sb.append("isMeteredWifi InvocationTargetException: ");
            str = e5.toString();
            sb.append(str);
            AppLogger2.error("NetworkUtil", sb.toString());
            return 0;
        } catch (InstantiationException e6) {
            sb = new StringBuilder();
            sb.append("isMeteredWifi InstantiationException: ");
            str = e6.toString();
            sb.append(str);
            AppLogger2.error("NetworkUtil", sb.toString());
            return 0;
        }
    }

    /**
     * A null context, a missing ConnectivityManager or no active network all give false.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * The first IPv4 address of the active network, or "" when there is none.
     */
    public static String getClientIp(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
            if (connectivityManager != null) {
                LinkProperties linkProperties = connectivityManager.getLinkProperties(connectivityManager.getActiveNetwork());
                if (linkProperties != null) {
                    // Addresses are tried in the order getLinkAddresses returns them, skipping
                    // IPv6 and loopback entries, so a network with only IPv6 addresses yields "".
                    for (LinkAddress linkAddress : linkProperties.getLinkAddresses()) {
                        InetAddress address = linkAddress.getAddress();
                        if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                            return address.getHostAddress();
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Only state 2 counts, so a reflective failure (state 0) is treated as not metered.
     */
    public static boolean isMetered(Context context) {
        return 2 == getMeteredState(context);
    }

    /**
     * True for any connected type 0 network and for a connected type 1 network whose metered state
     * is 2; absent or disconnected info gives false.
     */
    public static boolean isLimitedNetwork(Context context) {
        boolean z = false;
        if (context != null) {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                int type = activeNetworkInfo.getType();
                if (type == 0) {
                    z = true;
                }
                if (z || (type == 1 && isMetered(context))) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    public static boolean isWifiConnected(Context context) {
        if (context != null) {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.getType() == 1) {
                return activeNetworkInfo.isConnected();
            }
        }
        return false;
    }

    /**
     * getNetworkType is called only for its side effect of refreshing proxyState; its return value
     * is ignored.
     */
    public static boolean isProxyActive(Context context) {
        getNetworkType(context);
        return -3 == proxyState;
    }

    /**
     * proxyState is reset to 0 before anything else, so both a null NetworkInfo and a network
     * classified 1 end with proxyState 0 and isProxyActive false.
     */
    private static void refreshNetworkState(Context context) {
        setProxyState(0);
        NetworkInfo activeNetworkInfo2 = getActiveNetworkInfo2(context);
        if (activeNetworkInfo2 == null) {
            AppLogger2.debug("NetworkUtil", "setPsType() info = null");
            return;
        }
        networkType = classifyNetwork(activeNetworkInfo2);
        if (1 != networkType) {
            setProxyState(applySystemProxy(activeNetworkInfo2, context) ? -3 : -2);
        }
    }
}

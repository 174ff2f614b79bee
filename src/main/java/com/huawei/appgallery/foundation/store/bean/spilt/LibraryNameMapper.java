/*
 * Shortens shared library names to one-character codes for reporting. The static initializer fills
 * LIBRARY_CODES once at class load, and some entries depend on
 * HonorMagicUtil.isHonorMagicUi60OrLater(). When that check is true, the entries for I, J and M
 * are left out, and K, L, N and o are keyed by a different library name. mapLibraryName returns
 * the code for a known name and the name itself otherwise.
 */
package com.huawei.appgallery.foundation.store.bean.spilt;

import com.huawei.appgallery.quicknotekit.HonorMagicUtil;

import java.util.HashMap;
import java.util.Map;

public class LibraryNameMapper {
    /**
     * Keys are library names and values are single-character codes running 1 to 9, A to Z, then a
     * to w. Every value is distinct within either branch, so a code identifies one name on a given
     * device.
     */
    private static final Map<String, String> LIBRARY_CODES;

    static {
        LIBRARY_CODES = new HashMap<>();
        LIBRARY_CODES.put("android.ext.services", "1");
        LIBRARY_CODES.put("android.ext.shared", "2");
        LIBRARY_CODES.put("android.hidl.base-V1.0-java", "3");
        LIBRARY_CODES.put("android.hidl.manager-V1.0-java", "4");
        LIBRARY_CODES.put("android.test.base", "5");
        LIBRARY_CODES.put("android.test.mock", "6");
        LIBRARY_CODES.put("android.test.runner", "7");
        LIBRARY_CODES.put("androidx.camera.extensions.impl", "8");
        LIBRARY_CODES.put("com.android.future.usb.accessory", "9");
        LIBRARY_CODES.put("com.android.location.provider", "A");
        LIBRARY_CODES.put("com.android.media.remotedisplay", "B");
        LIBRARY_CODES.put("com.android.mediadrm.signer", "C");
        LIBRARY_CODES.put("com.android.nfc_extras", "D");
        LIBRARY_CODES.put("com.google.android.gms", "E");
        LIBRARY_CODES.put("com.google.android.maps", "F");
        LIBRARY_CODES.put("com.google.android.trichromelibrary", "G");
        LIBRARY_CODES.put("com.gsma.services.nfc", "H");

        // Evaluated only here. The map is not changed after class load, so this result holds for
        // the whole process.
        boolean isHonor = HonorMagicUtil.isHonorMagicUi60OrLater();
        if (!isHonor) {
            LIBRARY_CODES.put("com.huawei.androidx", "I");
            LIBRARY_CODES.put("com.huawei.audioalgo", "J");
        }

        // Code K is keyed by one of two names depending on the check, so either branch reports K
        // for its own variant of the library; L, N and o follow the same pattern.
        LIBRARY_CODES.put(isHonor ? "com.hihonor.camerakit.impl" : "com.huawei.camerakit.impl", "K");
        LIBRARY_CODES.put(isHonor ? "com.hihonor.hwpostcamera" : "com.huawei.hwpostcamera", "L");
        if (!isHonor) {
            LIBRARY_CODES.put("com.huawei.launcher.separated", "M");
        }
        LIBRARY_CODES.put(isHonor ? "com.hihonor.nb" : "com.huawei.nb", "N");
        LIBRARY_CODES.put("com.huawei.opcollect.separated", "O");
        LIBRARY_CODES.put("com.huawei.smartlocation", "P");
        LIBRARY_CODES.put("cust-HiView-rdebug", "Q");
        LIBRARY_CODES.put("cust-HiViewTunnel-core", "R");
        LIBRARY_CODES.put("cust-HiViewTunnel-ue", "S");
        LIBRARY_CODES.put("hccm", "T");
        LIBRARY_CODES.put("HiView-rdebug", "U");
        LIBRARY_CODES.put("HiViewTunnel-core", "V");
        LIBRARY_CODES.put("HiViewTunnel-core-doubleofficer", "W");
        LIBRARY_CODES.put("HiViewTunnel-ue", "X");
        LIBRARY_CODES.put("HiViewTunnel-ue-doubleofficer", "Y");
        LIBRARY_CODES.put("hwcustframework", "Z");
        LIBRARY_CODES.put("hwframework", "a");
        LIBRARY_CODES.put("javax.obex", "b");
        LIBRARY_CODES.put("nearbysdk", "c");
        LIBRARY_CODES.put("org.apache.http.legacy", "d");
        LIBRARY_CODES.put("org.simalliance.openmobileapi", "e");
        LIBRARY_CODES.put("product-HiView-rdebug", "f");
        LIBRARY_CODES.put("product-HiViewTunnel-core", "g");
        LIBRARY_CODES.put("product-HiViewTunnel-core-doubleofficer", "h");
        LIBRARY_CODES.put("product-HiViewTunnel-ue", "i");
        LIBRARY_CODES.put("product-HiViewTunnel-ue-doubleofficer", "j");
        LIBRARY_CODES.put("com.android.contacts.separated", "k");
        LIBRARY_CODES.put("com.felicanetworks.felica", "l");
        LIBRARY_CODES.put("com.felicanetworks.felicaextra", "m");
        LIBRARY_CODES.put("com.google.android.media.effects", "n");
        LIBRARY_CODES.put(isHonor ? "com.hihonor.android.totemweather.provider" : "com.huawei.android.totemweather", "o");
        LIBRARY_CODES.put("com.huawei.iconnect.wearable", "p");
        LIBRARY_CODES.put("com.huawei.nfc", "q");
        LIBRARY_CODES.put("com.huawei.theme.stat", "r");
        LIBRARY_CODES.put("frp-client", "s");
        LIBRARY_CODES.put("hwpay_hccm_lib", "t");
        LIBRARY_CODES.put("hwkeystore", "u");
        LIBRARY_CODES.put("lib.hwfeatures.HwWidget", "v");
        LIBRARY_CODES.put("soterkeystore", "w");
    }

    /**
     * Unknown names pass through unchanged. For example, "foo.bar" returns "foo.bar", while
     * "javax.obex" returns "b".
     */
    public static String mapLibraryName(String libraryName) {
        if (LIBRARY_CODES.containsKey(libraryName)) {
            return LIBRARY_CODES.get(libraryName);
        } else {
            return libraryName;
        }
    }
}

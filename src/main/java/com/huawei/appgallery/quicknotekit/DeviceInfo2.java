/*
 * Reports device and app traits from system properties, build fields, fold-screen state, a theme
 * color resource and stored flags, mostly through static checks. One eagerly made instance reads
 * the maple and ark properties once in its constructor and builds the device-id JSON. Outside
 * simplified mode it keeps the Android ID in a field between calls.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.huawei.appgallery.aguikit.device.FoldScreenDeviceUtils;
import com.huawei.appgallery.base.os.HwDeviceIdEx;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo2 {
   /**
    * Created at class load, so the constructor's property reads happen once and the getters return
    * those values.
    */
   private static DeviceInfo2 instance = new DeviceInfo2();
   private int mapleEnabled;
   private int arkVersion;
   private String deviceId;

   private DeviceInfo2() {
      this.mapleEnabled = 0;
      this.arkVersion = 0;
      this.deviceId = "";
      // Maple counts as enabled only when ro.maple.enable is 1 and persist.mygote.disable is not
      // 1; each read falls back to 0.
      int mapleStatus = SystemPropertiesUtil.get("ro.maple.enable", 0);
      int mygoteStatus = SystemPropertiesUtil.get("persist.mygote.disable", 0);
      if(mapleStatus == 1 && mygoteStatus != 1) {
         this.mapleEnabled = 1;
      }

      // Stays 0 when the property is missing.
      this.arkVersion = SystemPropertiesUtil.get("ro.build.version.ark", 0);
   }

   /**
    * The value is the version code from AppUtils2.
    */
   public static int getAppFlavor(Context context) {
      return AppUtils2.getVersionCode(context);
   }

   public static String getAppLabel(Context context) {
      return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
   }

   public static DeviceInfo2 getInstance() {
      return instance;
   }

   public static boolean isBrandCustomized() {
      return SystemPropertiesUtil.getBoolean("hw_sc.product.useBrandCust", false);
   }

   /**
    * The probe color resource is compared with 255 << 24, which is 0xFF000000, opaque black; any
    * other value counts as dark. With no context or no resources the answer is false.
    */
   public static boolean isDarkThemeActive() {
      boolean dark = false;
      Context ctx = ApplicationWrapper.getInstance().getContext();
      if(ctx != null && ctx.getResources() != null) {
         int themeColor = ctx.getResources().getColor(ColorResourceIds3.judge_darktheme_color);
         short BLACK = 255;
         if(themeColor != (BLACK << 24)) {
            dark = true;
         }

         return dark;
      } else {
         return false;
      }
   }

   public static boolean isHmServiceDisabled() {
      return !SystemPropertiesUtil.getBoolean("hw_sc.settings.support_hm_service", true);
   }

   public static boolean isSpecialDevice() {
      return FoldScreenDeviceUtils.getInstance().isFoldable();
   }

   public static boolean isSpecialDeviceType() {
      boolean special = false;
      // Only display mode 1 from FoldScreenDeviceUtils counts; other modes give false.
      if(FoldScreenDeviceUtils.getInstance().getDisplayMode() == 1) {
         special = true;
      }

      return special;
   }

   /**
    * True when the property holds any non-empty text.
    */
   public static boolean hasGmsCore() {
      return !TextUtils.isEmpty(SystemPropertiesUtil.get("ro.com.google.gmsversion", ""));
   }

   /**
    * The brand is checked first, ignoring case; the manufacturer is read and logged only when the
    * brand does not match.
    */
   public static boolean isOwnBrandDevice() {
      boolean brandMatches = Build.BRAND.equalsIgnoreCase("huawei");
      AppLogger2.info("DeviceInfoUtil", "Brand: " + Build.BRAND);
      if(brandMatches) {
         return true;
      } else {
         boolean manufacturerMatches = Build.MANUFACTURER.equalsIgnoreCase("huawei");
         AppLogger2.info("DeviceInfoUtil", "Manufacturer: " + Build.MANUFACTURER);
         return manufacturerMatches;
      }
   }

   public static boolean isOptBEnabled() {
      String propKey;
      // Honor Magic UI 6.0 or later reads msc.config.optb, older systems read ro.config.hw_optb;
      // the result is true unless the value is exactly "156", and a missing property reads as "0".
      if(HonorMagicUtil.isHonorMagicUi60OrLater()) {
         propKey = "msc.config.optb";
      } else {
         propKey = "ro.config.hw_optb";
      }

      return !SystemPropertiesUtil.get(propKey, "0").equals("156");
   }

   public static boolean isCloudSupported() {
      return WorkKeyManager2.getInstance().isPad();
   }

   public static boolean isSimplifiedMode() {
      // && binds tighter than ||, so simplified_mode also needs a China home country, while
      // full_to_simplified_mode alone is enough.
      return IsFlagStore.getInstance().getBoolean("simplified_mode", false) && HomeCountryUtils.isChinaHomeCountry()
            || IsFlagStore.getInstance().getBoolean("full_to_simplified_mode", false);
   }

   /**
    * Simplified mode puts the HwDeviceIdEx id with deviceIdType 6; otherwise the Android ID goes
    * in with deviceIdType 21. A failed put is logged, and the JSON built so far is still returned.
    */
   public String getDeviceInfoJson() {
      JSONObject json = new JSONObject();
      if(isSimplifiedMode()) {
         HwDeviceIdEx idEx = new HwDeviceIdEx(ApplicationWrapper.getInstance().getContext());
         HwDeviceIdEx.DeviceId id = idEx.getDeviceId();
         try {
            json.put("deviceIdType", 6);
            json.put("deviceID", id.value);
         } catch (JSONException e) {
            AppLogger2.error("DeviceInfoUtil", "getDeviceInfo error.");
         }
      } else {
         // The Android ID is looked up only while the cached field is empty, so after one
         // non-empty read later calls reuse it.
         if(StringUtils2.isEmpty(this.deviceId)) {
            ContentResolver contentResolver = ApplicationWrapper.getInstance().getContext().getContentResolver();
            this.deviceId = Settings.Secure.getString(contentResolver, "android_id");
         }

         try {
            json.put("deviceIdType", 21);
            json.put("deviceID", this.deviceId);
         } catch (JSONException e) {
            AppLogger2.error("DeviceInfoUtil", "get android id error.");
         }

         // Only whether the ID is empty is logged, not its value.
         boolean e = TextUtils.isEmpty(this.deviceId);
         String msg = "android id null " + e;
         AppLogger2.info("DeviceInfoUtil", msg);
      }

      return json.toString();
   }

   public int getMapleEnabled() {
      return this.mapleEnabled;
   }

   public int getArkVersion() {
      return this.arkVersion;
   }
}

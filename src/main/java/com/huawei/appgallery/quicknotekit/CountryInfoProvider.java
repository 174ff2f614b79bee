/*
 * Writes a list of country entries to a cache file whose name ends with the service zone, so zones
 * 1 and 2 get separate files.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appmarket.framework.startevents.bean.CountryData;

import java.util.List;

public class CountryInfoProvider {
    public static void saveCountryInfo(List<CountryData> dataList, int serviceZone) {
        AppLogger2.error("GlobalSupportCountryInfoProvider", "Global saveCountryInfo");
        new SerializedObjectStore<>(StorageManage.getCacheFilePath(".GlobalSupportCountryInfoProvider" + serviceZone)).saveObject(dataList);
    }
}

/*
 * Package-private helper that reports the device's shared libraries as one comma-joined string of
 * codes. On the first call, getSharedLibraries collects names through collectLibraryNames, which
 * maps each one through LibraryNameMapper. The joined result is then cached in a static field and
 * returned on every later call.
 */
package com.huawei.appgallery.foundation.store.bean.spilt;

import android.content.Context;
import android.content.pm.SharedLibraryInfo;
import android.os.Build;

import com.huawei.appgallery.quicknotekit.JoinUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取系统支持的库列表信息,保存功能列表
 *
 */
class SharedLibraryUtils {
    /**
     * Null until the first getSharedLibraries call and never reset, so library changes made later
     * in the process are not reflected.
     */
    private static String cachedLibraryList = null;

    /**
     * 获取库列表信息，getLibrary接口适配不同版本
     * @return String 以逗号分隔包含系统支持库信息的字符串
     */
    static String getSharedLibraries(Context context) {
        // 只收集一次就行了
        if (cachedLibraryList == null) {
            List<String> libraries = collectLibraryNames(context);
            cachedLibraryList = JoinUtils.join(libraries, ",");
        }
        return cachedLibraryList;
    }

    /*
    * 收集系统所有的库信息
    * @return 所有库信息
    */
    private static List<String> collectLibraryNames(Context context) {
        List<String> libraries = new ArrayList<>();
        // PackageManager.getSharedLibraries exists from API 26, so on older releases the list
        // stays empty.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<SharedLibraryInfo> libraryInfos = context.getPackageManager().getSharedLibraries(1024);
            for (SharedLibraryInfo libraryInfo :
                    libraryInfos) {
                // Entries with a null name are skipped. Every other name is replaced by its code
                // when one is known.
                if (libraryInfo.getName() != null) {
                    String library = LibraryNameMapper.mapLibraryName(libraryInfo.getName());
                    libraries.add(library);
                }
            }
        }
        return libraries;
    }
}

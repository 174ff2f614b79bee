/*
 * Singleton StringTransformer that rewrites names. Each method asks one mapping table and falls
 * back to an input string when the table returns null or empty. mapServiceOrPackage chains two
 * tables, the service mapping first and then the package mapping, before returning the original
 * string.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

public class ChainedStringResolver implements StringTransformer {
    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static ChainedStringResolver sInstance = new ChainedStringResolver();

    private ChainedStringResolver() {
    }

    public static ChainedStringResolver getInstance() {
        return sInstance;
    }

    @Override
    public String mapPackageName(String str) {
        String mappedPackageName = PackageNameMapper2.getMappedPackageName(str);
        // TextUtils.isEmpty treats null and "" alike, so a name the table does not know passes
        // through unchanged.
        return !TextUtils.isEmpty(mappedPackageName) ? mappedPackageName : str;
    }

    @Override
    public String mapLocalizedString(String str, String str2) {
        String localizedString = LocalizedStringMap.getLocalizedString(str, str2);
        // The fallback here is the second argument rather than the first, so a miss returns str2
        // even though both arguments go to the lookup.
        return !TextUtils.isEmpty(localizedString) ? localizedString : str2;
    }

    @Override
    public String mapComponentName(String str) {
        String mappedName = ComponentNameMapper.getMappedName(str);
        return !TextUtils.isEmpty(mappedName) ? mappedName : str;
    }

    @Override
    public String mapSystemProperty(String str) {
        String mapProperty = SystemPropertyMapper.mapProperty(str);
        return !TextUtils.isEmpty(mapProperty) ? mapProperty : str;
    }

    @Override
    public String mapPermission(String str) {
        String mapPermission = PermissionMapper.mapPermission(str);
        return !TextUtils.isEmpty(mapPermission) ? mapPermission : str;
    }

    @Override
    public String mapClassName(String str) {
        String honorClassName = HonorClassMapping.getHonorClassName(str);
        return !TextUtils.isEmpty(honorClassName) ? honorClassName : str;
    }

    public String mapServiceOrPackage(String str) {
        String serviceMapping = PackageNameMapper.getServiceMapping(str);
        // Example: if the service table has no entry for a name, the result is mapPackage(name).
        // That call in turn returns the name unchanged when the package table also misses.
        return !TextUtils.isEmpty(serviceMapping) ? serviceMapping : mapPackage(str);
    }

    public String mapPackage(String str) {
        String packageMapping = PackageNameMapper.getPackageMapping(str);
        return !TextUtils.isEmpty(packageMapping) ? packageMapping : str;
    }
}

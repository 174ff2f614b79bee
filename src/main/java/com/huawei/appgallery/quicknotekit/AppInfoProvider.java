/*
 * Contract for reading a module's name, its context, resource identifiers, and its string, integer
 * and typed configuration values; getIntConfig falls back to the given default.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

public interface AppInfoProvider {

    public int getIdentifier(String name);

    public int getIntConfig(String name, int defvalue);

    public String getModuleName();

    public IntEnum getConfig();

    public String getStringConfig(String name);

    public Context getContext();
}

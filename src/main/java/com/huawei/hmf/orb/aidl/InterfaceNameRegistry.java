/*
 * Process-wide singleton holding a growing set of interface names; addNames merges new names in
 * with duplicates collapsed, and getNames returns the live set itself.
 */
package com.huawei.hmf.orb.aidl;

import java.util.HashSet;
import java.util.Set;

public class InterfaceNameRegistry {

    private static InterfaceNameRegistry instance = new InterfaceNameRegistry();

    private Set<String> names = new HashSet<>();

    private InterfaceNameRegistry() {
    }

    public static InterfaceNameRegistry getInstance() {
        return instance;
    }

    public Set<String> getNames() {
        return names;
    }

    public void addNames(Set<String> names) {
        this.names.addAll(names);
    }
}

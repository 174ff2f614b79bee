// Stands in for the ColorOS OCS SDK (com.coloros.ocs, not served) Feature: a capability a client asks the OCS service for.
package com.coloros.ocs.base.common;

/**
 * A named feature of the OCS service, at a version.
 */
public class Feature {
    private final String name;

    private final long version;

    public Feature(String name, long version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public long getVersion() {
        return version;
    }
}

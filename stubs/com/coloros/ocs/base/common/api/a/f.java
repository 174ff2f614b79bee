// Stands in for the ColorOS OCS SDK (com.coloros.ocs, not served) client interface, under the minified name the code uses (the real name is not known).
package com.coloros.ocs.base.common.api.a;

/**
 * A client of one OCS service.
 */
public interface f {
    /**
     * The name of the service the client talks to.
     */
    String f();
}

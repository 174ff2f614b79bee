// Stands in for the vivo push SDK (com.vivo.push, not served) VivoPushException.
package com.vivo.push.util;

/**
 * Thrown when the vivo push SDK cannot be used.
 */
public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}

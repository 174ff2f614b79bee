// Stands in for the Honor device framework extensions (com.hihonor.android, not served) NoExtAPIException.
package com.hihonor.android.util;

/**
 * Thrown by an extension API that this device's framework does not have.
 */
public class NoExtAPIException extends UnsupportedOperationException {
    public NoExtAPIException(String message) {
        super(message);
    }
}

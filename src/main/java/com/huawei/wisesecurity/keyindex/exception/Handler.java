/*
 * Recovery action run for a KiException; the bundle may be null.
 */
package com.huawei.wisesecurity.keyindex.exception;

import android.os.Bundle;

public interface Handler {
    void handle(Bundle bundle);
}

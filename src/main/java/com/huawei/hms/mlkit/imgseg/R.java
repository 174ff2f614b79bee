package com.huawei.hms.mlkit.imgseg;

public final class R {
    private R() {
    }
}

package com.huawei.appgallery.scankit.api;

/**
 * A barcode's content and the kind of content it holds; type 0 is a link or plain text (for example
 * a "ui://" link of the app).
 */
public class BarcodeSpec {
    private final int type;

    private final String content;

    public BarcodeSpec(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}

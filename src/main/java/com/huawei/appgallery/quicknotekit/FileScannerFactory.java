package com.huawei.appgallery.quicknotekit;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one FileScanner per page name, so a page that is created again reuses its scanner.
 */
public final class FileScannerFactory {
    private static final FileScannerFactory INSTANCE = new FileScannerFactory();

    private final Map<String, FileScanner> scanners = new HashMap<>();

    private FileScannerFactory() {
    }

    public static FileScannerFactory getInstance() {
        return INSTANCE;
    }

    public synchronized FileScanner createScanner(String name) {
        FileScanner scanner = scanners.get(name);
        if (scanner == null) {
            scanner = new FileScanner();
            scanners.put(name, scanner);
        }
        return scanner;
    }
}

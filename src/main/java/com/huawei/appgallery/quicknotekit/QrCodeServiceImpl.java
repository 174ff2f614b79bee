/*
 * Implements IQrCodeChecker, bound through the annotation, by returning
 * QrCodeGenerator.checkQrCode's verdict on the string unchanged.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.sns.ui.qrcode.QrCodeGenerator;
import com.huawei.sns.welink.qrcode.api.IQrCodeChecker;

@RuntimeTypeMarker
@ApiBinding(uri = IQrCodeChecker.class)
public class QrCodeServiceImpl implements IQrCodeChecker {
    @Override
    public boolean isSnsQrCode(String s) {
        return QrCodeGenerator.checkQrCode(s);
    }
}

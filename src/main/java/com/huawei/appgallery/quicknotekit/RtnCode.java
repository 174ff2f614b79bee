/*
 * Wraps an integer result code and derives two views of it: its hex text, and the name of a
 * ResultCodes constant with the same value, found by reflection over ResultCodes' nested classes.
 * RtnCodeEntry pairs a label with a string resource.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.reflect.Field;
import java.util.Locale;

public class RtnCode
{
    private int rtnCode;
    
    public RtnCode(final int rtnCode) {
        this.rtnCode = rtnCode;
    }
    
    // Searches the nested classes of ResultCodes for a public constant equal to this code.
    private Field findRtnCodeField() {
        try {
            final Class[] declaredClasses = Class.forName(ResultCodes.class.getName()).getDeclaredClasses();
            for (int length = declaredClasses.length, i = 0; i < length; ++i) {
                for (final Field field : declaredClasses[i].getFields()) {
                    // The argument is ignored for static fields. A field that cannot be read as an
                    // int makes getInt throw, which ends the whole search with null.
                    if (this.rtnCode == field.getInt(field.getName())) {
                        // The first match wins. If two constants share a value, the order of
                        // getDeclaredClasses and getFields decides which name comes back.
                        return field;
                    }
                }
            }
        }
        catch (Exception ex) {
            ServerReqKit.instance.warn("RtnCode", "invoke rtnCode Object");
        }
        return null;
    }
    
    public String getHexCode() {
        // 255 becomes "0xff" and then "0XFF", since the prefix is uppercased too. -1 gives
        // "0XFFFFFFFF".
        return ("0x" + Integer.toHexString(this.rtnCode)).toUpperCase(Locale.getDefault());
    }
    
    public String getName() {
        final Field rtnCodeField = this.findRtnCodeField();
        String name;
        if (rtnCodeField != null) {
            name = rtnCodeField.getName();
        }
        else {
            // Empty both when no constant matches and when reflection fails.
            name = "";
        }
        return name;
    }
    
    public static class RtnCodeEntry
    {
        private ContextNameProvider detail;
        private String label;
        
        public RtnCodeEntry(final String label, final int resId) {
            this.label = label;
            this.detail = new StringResourceText(resId);
        }
        
        public ContextNameProvider getDetail() {
            return this.detail;
        }
        
        public String getLabel() {
            return this.label;
        }
    }
}

// Stand-in for the HMS scan kit's com.huawei.hms.scankit.aiscan.common.DecodeHintType (not served): the keys
// of the hints handed to a decode.
package com.huawei.hms.scankit.aiscan.common;

public enum DecodeHintType {
    /** A list of BarcodeFormat: the kinds of code to look for. */
    POSSIBLE_FORMATS,

    /** Boolean: the picture is a still photo, worth a slower, more thorough search. */
    PHOTO_MODE
}

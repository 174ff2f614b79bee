// Stand-in for the HMS ML language kit's TranslateFrameParcel: the text handed to the translate module.
package com.huawei.hms.ml.language.common.translate;

public class TranslateFrameParcel {
}

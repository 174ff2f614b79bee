// Stand-in for the HMS ML language kit's TranslateParcel: the translate module's answer.
package com.huawei.hms.ml.language.common.translate;

public class TranslateParcel {
}

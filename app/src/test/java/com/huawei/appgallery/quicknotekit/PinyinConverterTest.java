/*
 * Checks that the TextFormatter from ServerKitProvider turns Han characters into lowercase pinyin
 * joined without spaces, lowercases Latin letters, and maps empty input to empty output.
 */
package com.huawei.appgallery.quicknotekit;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PinyinConverterTest {
    @Test
    public void hanCharactersBecomeLowerCasePinyinAndLatinStays() {
        TextFormatter formatter = ServerKitProvider.getInstance();
        assertEquals("zhangsanli", formatter.format("张三Li"));
        assertEquals("zhong", formatter.formatChar('中'));
        assertEquals("", formatter.format(""));
    }
}

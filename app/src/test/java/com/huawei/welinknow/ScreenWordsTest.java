/*
 * Reflects over the fields of the generated R classes for strings, arrays and plurals, and
 * resolves each id through the test application's Resources. It gathers the name of every entry
 * whose text equals its own name into one list, which must end up empty.
 */
package com.huawei.welinknow;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The screens' words: no string, array item or plural of the app shows its own resource name.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenWordsTest {
    @Test
    public void noTextShowsItsOwnName() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        List<String> named = new ArrayList<>();
        for (Field field : R.string.class.getFields()) {
            // getInt(null) reads the static id constant, because the R fields are static.
            if (field.getName().equals(res.getString(field.getInt(null)))) {
                named.add(field.getName());
            }
        }
        for (Field field : R.array.class.getFields()) {
            String[] items = res.getStringArray(field.getInt(null));
            for (int i = 0; i < items.length; i++) {
                // Items are counted from 1, so item 0 of an array named colors matches the text
                // "colors 1".
                if ((field.getName() + " " + (i + 1)).equals(items[i])) {
                    // The name is added once for each matching item, so an array can appear
                    // several times in the list.
                    named.add(field.getName());
                }
            }
        }
        for (Field field : R.plurals.class.getFields()) {
            // Quantity 2 picks the form that the test locale uses for two.
            if (field.getName().equals(res.getQuantityString(field.getInt(null), 2))) {
                named.add(field.getName());
            }
        }
        // Comparing with an empty list makes a failure message print every offending name.
        assertEquals(new ArrayList<String>(), named);
    }
}

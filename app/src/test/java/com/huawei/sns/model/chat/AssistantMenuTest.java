/*
 * Two tests hand JSON text to AssistantMenu's static parsers and check the lists they return.
 * parseMenu reads the top-level button array and numbers entries by their position, while
 * parseSubMenu takes a parent's raw sub_button text together with that parent's index. The second
 * test covers input with no usable button array, which gives an empty list, and an array entry
 * that is not an object, which yields no item while the entries read before it are kept.
 */
package com.huawei.sns.model.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The menu of an assistant: the top-level buttons, then the sub-menu of one button as the
 * chat screen reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class AssistantMenuTest {
    /**
     * Two top-level buttons: a view button with a url, and a button with no type whose sub_button
     * array holds three entries, so the sub-menu orders run 3, 2, 1.
     */
    private static final String MENU = "{\"button\":["
            + "{\"type\":\"view\",\"name\":\"Home\",\"url\":\"https://example.invalid/home\"},"
            + "{\"name\":\"More\",\"sub_button\":[{\"type\":\"click\",\"name\":\"A\",\"key\":\"k1\"},"
            + "{\"type\":\"click\",\"name\":\"B\",\"key\":\"k2\"},{\"type\":\"view\",\"name\":\"C\"}]}]}";

    @Test
    public void menuAndSubMenuKeepPositionsAndOrder() {
        ArrayList<AssistantMenu> menus = AssistantMenu.parseMenu(MENU);

        assertEquals(2, menus.size());
        assertEquals("Home", menus.get(0).getName());
        assertEquals("https://example.invalid/home", menus.get(0).getUrl());
        assertEquals(0, menus.get(0).getIndex());
        assertEquals(1, menus.get(1).getIndex());

        // The sub-menu is parsed from the text that getSubButton returns, so the parent's index
        // has to be passed in separately.
        ArrayList<AssistantMenu> subMenus = AssistantMenu.parseSubMenu(menus.get(1).getSubButton(),
                menus.get(1).getIndex());
        assertEquals(3, subMenus.size());
        // Every item carries the parent's index; the order counts down from the array length.
        assertEquals(1, subMenus.get(2).getIndex());
        assertEquals(3, subMenus.get(0).getOrder());
        assertEquals(1, subMenus.get(2).getOrder());
        assertEquals("k2", subMenus.get(1).getKey());
        assertNull(subMenus.get(0).getSubButton());
    }

    @Test
    public void brokenInputKeepsWhatWasParsedBefore() {
        assertTrue(AssistantMenu.parseMenu("").isEmpty());
        assertTrue(AssistantMenu.parseMenu("{\"menu\":[]}").isEmpty());
        assertTrue(AssistantMenu.parseMenu("not json").isEmpty());

        ArrayList<AssistantMenu> menus = AssistantMenu.parseMenu("{\"button\":[{\"name\":\"First\"},7]}");
        assertEquals(1, menus.size());
        assertEquals("First", menus.get(0).getName());

        // The array has two elements but only the first is an object. The order still counts down
        // from the array length of 2, so the single item gets order 2. The parent index 4 is only
        // carried along.
        ArrayList<AssistantMenu> subMenus = AssistantMenu.parseSubMenu("[{\"name\":\"x\"},\"y\"]", 4);
        assertEquals(1, subMenus.size());
        assertEquals(2, subMenus.get(0).getOrder());
    }
}

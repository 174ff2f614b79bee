/*
 * Checks that registerWidgets() maps the three input tags onto their own component classes in the
 * component registry.
 */
package com.huawei.appgallery.quicknotekit;

import static org.junit.Assert.assertTrue;

import com.huawei.quickcard.framework.ui.ComponentRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetRegistrarTest {
    @Test
    public void registerWidgetsMakesTheInputTagsResolveToTheirComponents() {
        // The registry is reached through static calls, so registration must run before the
        // lookups below.
        WidgetRegistrar.registerWidgets();

        // An unregistered tag would fall back to the div component.
        assertTrue(ComponentRegistry.getComponent("input_button") instanceof InputButtonComponent);
        assertTrue(ComponentRegistry.getComponent("input_checkbox") instanceof CheckBoxComponent);
        assertTrue(ComponentRegistry.getComponent("input_radio") instanceof RadioInputComponent);
    }
}

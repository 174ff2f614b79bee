package com.huawei.appgallery.quicknotekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class HolderIdsTest {
    /**
     * The numbers these classes hold must name, in the built resource table, the resource of the
     * field's name: view ids, drawables, colours, attrs (moved to type 0x01 for aapt 1), anims (0x04)
     * and the interpolator kept as its neighbour plus one.
     */
    @Test
    public void everyHeldNumberNamesTheResourceOfItsField() throws IllegalAccessException {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        Class<?>[] holders = {ViewIds.class, CourseIdRes.class, DrawableIds.class, ResourceIds9.class, AttrIds.class,
            AttrIds2.class, FragmentAnimRes.class, InterpolatorIds.class, StyleIds.class};
        int checked = 0;
        for (Class<?> holder : holders) {
            for (Field field : holder.getDeclaredFields()) {
                if (field.getType() == int.class && Modifier.isStatic(field.getModifiers())) {
                    // A style's entry name keeps its dots; its field spells them as underscores.
                    assertEquals(holder.getSimpleName() + "." + field.getName(), field.getName(),
                        resources.getResourceEntryName(field.getInt(null)).replace('.', '_'));
                    checked++;
                }
            }
        }
        assertTrue(checked > 4000);
    }
}

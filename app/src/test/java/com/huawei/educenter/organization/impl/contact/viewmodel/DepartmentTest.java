/*
 * Builds small department trees in memory and checks the Department model. It covers lookup by id,
 * the root link, selection by member user id across the tree, the select-all check state, members
 * added page by page, and locked members. The organisation helper makes a root and attaches the
 * given departments as its children, after which each child's getRoot returns that root.
 */
package com.huawei.educenter.organization.impl.contact.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/**
 * The organisation tree behind the contacts pages: members picked by user id anywhere below a
 * department, the department's select-all row, members added page by page, and locked members.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DepartmentTest {
    private static Department organisation(Department... departments) {
        Department root = new Department("root", "Organisation");
        // Attaching the children here is what makes getRoot on each child return this root.
        root.setChildren(Arrays.asList(departments));
        return root;
    }

    @Test
    public void pickingByIdReachesTheWholeTreeAndTheSelectAllRow() {
        Department sales = new Department("d1", "Sales");
        // The members are added before Sales is attached to the root, and the id lookup and
        // selection still reach them afterwards.
        sales.addContactors(Arrays.asList(new Contactor(1L, "Ann"), new Contactor(2L, "Bob")));
        Department root = organisation(sales);
        assertSame(sales, root.findDepartment("d1"));
        assertSame(root, sales.getRoot());

        // Picking both of Sales' members by id leaves every member selected, which checks the
        // department's select-all state.
        root.selectByIds(Arrays.asList(1L, 2L), true);
        assertTrue(sales.getContactors().get(0).isSelected());
        assertTrue(sales.getCheckState().isChecked());
        // The top of the tree never shows a select-all row.
        assertNull(root.getCheckState());

        // Unselecting a single member is enough to clear the department's select-all state.
        root.selectByIds(Collections.singletonList(2L), false);
        assertFalse(sales.getCheckState().isChecked());
    }

    @Test
    public void pagesAddOnlyNewMembersUnderTheDepartmentName() {
        Department sales = new Department("d1", "Sales");
        organisation(sales);
        sales.addContactors(Arrays.asList(new Contactor(1L, "Ann"), new Contactor(2L, "Bob")));
        // Bob, id 2, is in both pages and only Cy is new, so three members remain, with Cy last at
        // index 2.
        sales.addContactors(Arrays.asList(new Contactor(2L, "Bob"), new Contactor(3L, "Cy")));
        assertEquals(3, sales.getContactors().size());
        // A member added to a department takes that department's name as its subtitle.
        assertEquals("Sales", sales.getContactors().get(2).getSubtitle());
        // A department without members has no select-all row.
        assertNull(new Department("d2", "Empty").getCheckState());
    }

    @Test
    public void lockedMembersStaySelectedThroughAReset() {
        Department sales = new Department("d1", "Sales");
        Contactor me = new Contactor(1L, "Me");
        me.setLocked(true);
        sales.addContactors(Arrays.asList(me, new Contactor(2L, "Bob")));
        Department root = organisation(sales);
        root.selectByIds(Collections.singletonList(2L), true);
        // Only Bob is picked by id, yet the select-all row is checked, so the locked member counts
        // as selected.
        assertTrue(sales.getCheckState().isChecked());

        // The reset clears ordinary picks but keeps locked members selected, so the select-all row
        // goes back to unchecked.
        root.resetSelection();
        assertTrue(me.isSelected());
        assertFalse(sales.getContactors().get(1).isSelected());
        assertFalse(sales.getCheckState().isChecked());
    }
}

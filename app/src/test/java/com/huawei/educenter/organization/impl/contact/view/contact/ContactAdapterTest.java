/*
 * Lays out a ContactAdapter in mode 1 inside a real RecyclerView and checks the order and content
 * of its rows. The test gives the adapter a view state, one department, a checked select-all state
 * and two members in reverse name order, then forces measure and layout so that every row is
 * bound. Two recursive helpers read a row's visible texts, leaving out checkboxes, and find its
 * first CheckBox.
 */
package com.huawei.educenter.organization.impl.contact.view.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.OperationQueue;
import com.huawei.educenter.organization.impl.contact.viewmodel.CheckState;
import com.huawei.educenter.organization.impl.contact.viewmodel.Contactor;
import com.huawei.educenter.organization.impl.contact.viewmodel.Department;
import com.huawei.educenter.organization.impl.contact.viewmodel.ViewState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The rows of the organisation list when members are picked (mode 1): the departments, then the
 * department's select-all row, then its members in name order, each drawn from its own layout.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactAdapterTest {
    @Test
    public void pickingShowsDepartmentsThenSelectAllThenMembersByName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ContactAdapter adapter = new ContactAdapter(1, new OperationQueue(), null);
        list.setAdapter(adapter);
        // A fixed height of 2000 pixels leaves room for all four rows, so none is left unbound and
        // getChildCount counts them all.
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2000));

        adapter.setViewState(ViewState.COMPLETE);
        adapter.updateDepartments(Collections.singletonList(new Department("d1", "Sales")));
        adapter.updateSelectAll(new CheckState(true));
        // Bob, id 2, is given before Ann, id 1. Ann showing first therefore proves the rows are
        // sorted by name, not by id or by insertion order.
        adapter.updateContactors(Arrays.asList(new Contactor(2L, "Bob"), new Contactor(1L, "Ann")));
        // Measuring and laying out by hand binds the rows at once, with no looper pass needed.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);

        // One department, one select-all row and two members make four rows.
        assertEquals(4, list.getChildCount());
        assertEquals(List.of("Sales"), texts(list.getChildAt(0)));
        CheckBox selectAll = findCheckBox(list.getChildAt(1));
        assertTrue(selectAll.isChecked());
        assertEquals("Ann", texts(list.getChildAt(2)).get(0));
        assertEquals("Bob", texts(list.getChildAt(3)).get(0));
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // CheckBox is a subclass of TextView, so it is excluded to keep its label out of a row's
        // texts. Only views whose own visibility is VISIBLE are read.
        if (view instanceof TextView && !(view instanceof CheckBox) && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Returns the first CheckBox found depth first, or null if the row has none.
     */
    private static CheckBox findCheckBox(View view) {
        if (view instanceof CheckBox) {
            return (CheckBox) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CheckBox found = findCheckBox(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

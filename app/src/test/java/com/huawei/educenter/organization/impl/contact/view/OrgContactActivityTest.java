/*
 * Drives the organisation contacts screens against a local store server, which answers named
 * client methods with canned JSON and records the methods called and their bodies. Each test
 * builds an activity, then polls by sleeping and idling the main looper until an expected text
 * appears or disappears, because the screen fills in only after the server's answers are handled.
 * The tests cover the launch through the module lookup, the department tree and its navigator
 * path, the no-authority message, and the search screen reached by focusing the query entry. Three
 * recursive helpers walk the view tree to find an edit field, find a view by its exact text, or
 * collect every shown text.
 */
package com.huawei.educenter.organization.impl.contact.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.appgallery.quicknotekit.ViewIds2;
import com.huawei.hmf.services.ui.UiLauncher;
import com.huawei.welinknow.ScreenTaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The organisation contacts, opened as the contacts tab's organisation row opens them
 * (the "Organization" module's "OrgContactActivity" screen), filled from the store backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class OrgContactActivityTest {
    @Test
    public void theOrganisationShowsItsDepartmentsAndMembers() throws Exception {
        // Try-with-resources closes the server after each test, even when an assertion fails.
        try (LocalStoreServer server = TestServers.store()) {
            server.answer("client.getDepartmentList", "{\"rtnCode\":0,\"departmentList\":["
                    + "{\"departmentId\":\"d1\",\"departmentName\":\"Sales\"},"
                    + "{\"departmentId\":\"d2\",\"departmentName\":\"Support\"}]}");
            server.answer("client.getOrganizationInfo",
                    "{\"rtnCode\":0,\"orgInfo\":{\"organizationId\":\"o1\",\"organName\":\"Acme\"}}");
            server.answer("client.getDepartmentMemberList", "{\"rtnCode\":0,\"total\":1,"
                    + "\"departmentMemberList\":[{\"memberUserId\":7,\"firstName\":\"Ann\",\"lastName\":\"Lee\"}]}");

            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // Robolectric does not really start the activity. It records the intent on the host,
            // and the next step reads that intent back.
            UiLauncher.getInstance().startActivity(host,
                    ServiceManager.getManager().lookup("Organization").createUIModule("OrgContactActivity"));
            Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
            assertEquals(OrgContactActivity.class.getName(), intent.getComponent().getClassName());

            // The recorded intent is replayed, so the screen gets the same extras that the launch
            // path sets.
            OrgContactActivity activity = Robolectric.buildActivity(OrgContactActivity.class, intent).setup().get();
            List<String> texts = new ArrayList<>();
            // Polls up to 50 times at 100 ms, about five seconds, and stops once the second
            // department's name is shown.
            for (int i = 0; i < 50 && !texts.contains("Support"); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
                // The list is rebuilt on each pass, so a text that has disappeared is not carried
                // over from an earlier pass.
                texts.clear();
                collectTexts(activity.getWindow().getDecorView(), texts);
            }
            assertFalse(activity.isFinishing());
            assertTrue(texts.toString(), texts.containsAll(List.of("Acme", "Sales", "Support", "Ann Lee")));
            // The tree is rooted at the organisation, named as the organisation is, not by its id.
            assertFalse(texts.toString(), texts.contains("o1"));

            // A department row opens that department: its members, and the path to it above, its row added to the path.
            RecyclerView navigator = activity.findViewById(ViewIds2.organization_contact_navigator);
            // Records each insertion into the navigator as "start+count". The later check then
            // proves that the tap appends exactly one row at position 1, after the organisation
            // row, instead of rebuilding the list.
            List<String> inserted = new ArrayList<>();
            navigator.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    inserted.add(positionStart + "+" + itemCount);
                }
            });
            // Tapping the Sales row triggers a second getDepartmentMemberList call, which appears
            // as the fourth method in the server's log.
            ScreenTaps.tapWords(activity.findViewById(ViewIds2.organization_contact_items), "Sales");
            // Polls the other way round: until Support, a sibling of the opened department, has
            // gone from the screen.
            for (int i = 0; i < 50 && texts.contains("Support"); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
                texts.clear();
                collectTexts(activity.getWindow().getDecorView(), texts);
            }
            assertFalse(texts.toString(), texts.contains("Support"));
            // After the tap, Sales must also be found inside the navigator as a path entry, not
            // only in the item list.
            assertEquals("Sales", ((TextView) findText(activity.findViewById(ViewIds2.organization_contact_navigator),
                    "Sales")).getText().toString());
            assertEquals(List.of("1+1"), inserted);
            // The exact order shows that the department list is asked for before the organisation
            // info. It also shows that the opening load and the tapped department each fetch
            // members once.
            assertEquals(List.of("client.getDepartmentList", "client.getOrganizationInfo",
                    "client.getDepartmentMemberList", "client.getDepartmentMemberList"), server.methods());
        }
    }

    @Test
    public void aUserWithoutAuthorityIsToldSo() throws Exception {
        try (LocalStoreServer server = TestServers.store()) {
            // The store's return code for a caller who may not read the organisation's departments.
            server.answer("client.getDepartmentList", "{\"rtnCode\":875560962,\"rtnDesc\":\"no permission\"}");
            OrgContactActivity activity = Robolectric.buildActivity(OrgContactActivity.class).setup().get();
            // The expected message is read from the app's resources, so the check follows the
            // string resource as it is defined.
            String refused = activity.getString(com.huawei.welinknow.R.string.organization_contact_no_authority);
            View items = activity.findViewById(ViewIds2.organization_contact_items);
            // Stops as soon as the message is found among the item views, or after about five
            // seconds.
            for (int i = 0; i < 50 && findText(items, refused) == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(findText(items, refused) != null);
        }
    }

    @Test
    public void theSearchFieldFindsMembersByName() throws Exception {
        try (LocalStoreServer server = TestServers.store()) {
            server.answer("client.getOrgMemberList", "{\"rtnCode\":0,\"total\":1,"
                    + "\"memberList\":[{\"memberUserId\":7,\"firstName\":\"Ann\",\"lastName\":\"Lee\"}]}");
            OrgContactActivity contacts = Robolectric.buildActivity(OrgContactActivity.class).setup().get();
            // Focusing the search entry opens the search screen.
            findEditText(contacts.findViewById(ViewIds2.organization_contact_query_entry)).requestFocus();
            // Focusing the entry records an intent for OrgContactQueryActivity, and that intent
            // builds the search screen.
            Intent intent = Shadows.shadowOf(contacts).getNextStartedActivity();
            assertEquals(OrgContactQueryActivity.class.getName(), intent.getComponent().getClassName());
            OrgContactQueryActivity search = Robolectric.buildActivity(OrgContactQueryActivity.class, intent).setup().get();

            // Setting the text is enough to start the search; no submit action is performed.
            findEditText(search.findViewById(ViewIds2.organization_contact_query_view)).setText("lee");
            View results = search.findViewById(ViewIds2.organization_contact_items);
            for (int i = 0; i < 50 && findText(results, "Ann Lee") == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }

            // Each member found shows its own name, not the text searched for.
            assertTrue(findText(results, "Ann Lee") != null);
            // The members are searched for by the text typed.
            assertTrue(server.body("client.getOrgMemberList").contains("staffNameOrCode=lee"));
        }
    }

    /**
     * Depth-first search that returns the first EditText, the given view included, or null if
     * there is none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given string. contentEquals
     * compares the characters of the CharSequence, so styled text matches too. Returns null if no
     * view matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Collects text only from views for which isShown holds, meaning the view and all its
     * ancestors are visible and attached, so texts in hidden views are not counted.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

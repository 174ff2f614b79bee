package com.huawei.sns.ui.groupapplication;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.sns.model.group.GroupNotify;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.group.node.GroupNodeFactory;
import com.huawei.welinknow.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Join applications: an application to join a group is shown with the applicant, the
 * reason and the "Agree" button.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupApplicationActivityTest {
    @After
    public void signOut() {
        AccountLoginManager.getInstance().logout();
    }

    @Test
    public void applicationRowShowsApplicantReasonAndAgreeButton() {
        AccountManager.getInstance().setUserId(10086L);
        GroupApplicationActivity activity = Robolectric.buildActivity(GroupApplicationActivity.class).setup().get();
        GroupNotify application = new GroupNotify();
        application.setUserId(3003L);
        application.setGroupId(42L);
        // Card type 20: a request to join that waits for the manager.
        application.setCardType(20);
        application.setNickname("Dave");
        application.setInviterName("Dave");
        application.setAttachment("Colleague");
        // The screen's list builds its rows of card type 85 through the group card factory.
        FunctionViewHolder holder = new GroupNodeFactory().createViewHolder(activity, new FrameLayout(activity), 85);
        holder.bindCard(application);

        View row = holder.getItemView();
        assertEquals("Dave", ((TextView) row.findViewById(R.id.nickname_textview)).getText().toString());
        assertEquals(activity.getString(R.string.sns_group_application_cause, "Colleague"),
                ((TextView) row.findViewById(R.id.application_cause_textview)).getText().toString());
        assertEquals(activity.getString(R.string.sns_group_application_agree_button),
                ((TextView) row.findViewById(R.id.button_accept)).getText().toString());
    }
}

package com.huawei.sns.ui.user.viewholder;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.UserNodeFactory;
import com.huawei.sns.os.usermanager.delusernotify.UserNotify;
import com.huawei.sns.ui.common.FunctionViewHolder;
import com.huawei.sns.ui.user.UserNotifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Friend requests (job 16): a request to verify again offers "accept" only to the side it was sent
 * to; the side that sent it gets "add".
 */
@RunWith(RobolectricTestRunner.class)
public class UserNotifyCardViewHolderTest {
    @Test
    public void reverifyRequestOffersAcceptOnlyToTheNotifiedSide() {
        UserNotifyActivity activity = Robolectric.buildActivity(UserNotifyActivity.class).setup().get();
        FunctionViewHolder row = new UserNodeFactory().createViewHolder(activity, new FrameLayout(activity), 27);
        View item = row.getItemView();
        UserNotify request = new UserNotify();
        request.setUserId(77L);
        request.setAddState(UserNotify.UserNotifyType.NEED_REVERIFY);

        request.setNotifiedSide(1);
        row.setCard(request);
        row.bindCard(request);
        assertEquals(View.VISIBLE, item.findViewById(ResourceIds27.button_accept).getVisibility());
        assertEquals(View.GONE, item.findViewById(ResourceIds27.button_add).getVisibility());

        request.setNotifiedSide(0);
        row.bindCard(request);
        assertEquals(View.VISIBLE, item.findViewById(ResourceIds27.button_add).getVisibility());
        assertEquals(View.GONE, item.findViewById(ResourceIds27.button_accept).getVisibility());
    }
}

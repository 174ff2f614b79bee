/*
 * Adds the teacher application card to a layout unless the user dismissed it earlier, which it
 * learns from the marker that TeacherApplicationCard.hideCard stores.
 */
package com.huawei.onlinecourse.impl.service.entrance.card.teacherapplicationcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.quicknotekit.ContextualComponent;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.TeacherApplicationCardStore;

public class TeacherApplicationNode extends ContextualComponent {
    public TeacherApplicationNode(Context context) {
        super(context, 1);
    }

    @Override
    public boolean createChildNode(ViewGroup viewGroup, ViewGroup viewGroup1) {
        // A missing key yields the default "no sign", which is not the marker, so a first-time
        // user sees the card.
        String appearStatus = TeacherApplicationCardStore.getInstance().getString("TEACHER_APPLICATION_CARD_APPEAR", "no sign");
        // The user chose not to see this card again
        if ("NO_MORE_APPEAR_VALUE".equals(appearStatus)) {
            // Returns true even though nothing is added.
            return true;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        TeacherApplicationCard card = new TeacherApplicationCard(context);
        // Inflated without a parent, and bindCard runs before addCard so the card's views are
        // found before registration; the view then goes into the first group only.
        View view = inflater.inflate(CourseLayoutRes.teacher_application_card_layout, null);
        card.bindCard(view);
        addCard(card);
        viewGroup.addView(view);
        return true;
    }
}

/*
 * Builds the view tree for one class invite card: it inflates the card layout, binds a new
 * ClassInviteCard to it, registers the card through addCard and adds the view to the first view
 * group.
 */
package com.huawei.onlinecourse.impl.service.sns.classinvitecard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.appgallery.quicknotekit.ContextualComponent;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;

public class ClassInviteNode extends ContextualComponent {
    public ClassInviteNode(Context context) {
        super(context, 1);
    }

    @Override
    public boolean createChildNode(ViewGroup viewGroup, ViewGroup viewGroup1) {
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        ClassInviteCard classInviteCard = new ClassInviteCard(this.context);
        // Height 0 with weight 1 lets the LinearLayout share out the height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.weight = 1.0f;
        lp.height = 0;
        // Inflating without a parent means the view takes the layout params passed to addView
        // below.
        View cardNode = layoutInflater.inflate(CourseLayoutRes.class_invite_card_layout, null);
        classInviteCard.bindCard(cardNode);
        addCard(classInviteCard);
        viewGroup.addView(cardNode, lp);
        return true;
    }
}

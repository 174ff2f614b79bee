/*
 * Inflates a title layout, pads one inner child by the screen insets and lets attachCard bind a
 * card to it. It then adds the clickable view to the parent, and subclasses change the card by
 * overriding attachCard.
 */
package com.huawei.welinklite.service.store.awk.node;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.ContextualComponent;
import com.huawei.welinklite.service.store.awk.card.TitleCard;
import com.huawei.welinknow.R;

public class TitleNode extends ContextualComponent {

    public TitleNode(Context context) {
        super(context, 1);
    }

    @Override
    public boolean createChildNode(ViewGroup parent, ViewGroup superParent) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.bg, null);
        // Insets are applied only to the child with id f1, not to the whole row.
        ScreenUiHelper.applyPaddingInsetsToChild(view, R.id.f1);
        this.attachCard(view);
        // Marks the row clickable so touches on it are handled by the row itself.
        view.setClickable(true);
        parent.addView(view);
        return true;
    }

    /**
     * Hook called by createChildNode after inflation; this version binds and registers a
     * TitleCard.
     */
    protected void attachCard(View parent) {
        TitleCard card = new TitleCard(this.context);
        card.bindCard(parent);
        addCard(card);
    }
}

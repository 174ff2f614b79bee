/*
 * Inflates the extended title layout and applies the screen's padding insets to it. It then sizes
 * the view to full width and content height and binds one TitleExtCard to it before adding it to
 * the parent.
 */
package com.huawei.welinklite.service.store.awk.node;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.ContextualComponent;
import com.huawei.welinklite.service.store.awk.card.TitleExtCard;
import com.huawei.welinknow.R;

public class TitleExtNode extends ContextualComponent {
    public TitleExtNode(Context context) {
        super(context, 1);
    }
    @Override
    public boolean createChildNode(ViewGroup parent, ViewGroup superParent) {
        // Full width, with height wrapping the title content.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.di, null);
        // Insets go on the root view itself here, whereas TitleNode applies them only to one inner
        // child.
        ScreenUiHelper.applyPaddingInsets(view);
        // The params are set on the view because addView below is called without params.
        view.setLayoutParams(layoutParam);
        TitleExtCard card = new TitleExtCard(this.context);
        card.bindCard(view);
        addCard(card);
        parent.addView(view);
        return true;
    }
}

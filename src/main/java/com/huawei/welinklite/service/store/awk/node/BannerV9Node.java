/*
 * Builds one composite banner node. createChildNode inflates the banner layout, binds a single
 * BannerV9Card to it and adds it to the parent. The click listener and the exposure query then
 * reach that card as item 0, so createChildNode has to run before either of them.
 */
package com.huawei.welinklite.service.store.awk.node;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardChunkListener;
import com.huawei.appgallery.quicknotekit.ContextualComponent;
import com.huawei.welinklite.service.store.awk.card.BannerV9Card;
import com.huawei.welinknow.R;

import java.util.ArrayList;

public class BannerV9Node extends ContextualComponent {

    public BannerV9Node(Context context) {
        super(context, 1);
    }

    @Override
    public boolean isCompositeComponent() {
        return true;
    }

    @Override
    public boolean createChildNode(ViewGroup parent, ViewGroup superParent) {
        // Clears the parent's padding so the banner layout fills it edge to edge.
        parent.setPadding(0, 0, 0, 0);
        RelativeLayout linearLayout = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.ae9, null);
        BannerV9Card bannerCard = new BannerV9Card(this.context);
        // Registering the card makes it item 0, which setOnClickListener and getExposureDetail
        // cast back to BannerV9Card.
        addCard(bannerCard);
        bannerCard.bindCard(linearLayout);
        parent.addView(linearLayout);
        return true;
    }

    @Override
    public void setOnClickListener(CardChunkListener clicklistener) {
        ((BannerV9Card) getItem(0)).setCardListener(clicklistener);
    }

    @Override
    public ArrayList<String> getExposureDetail() {
        BannerV9Card bannerV9Card = (BannerV9Card) getItem(0);
        if (bannerV9Card != null) {
            // Returns the trace ids the card reports as currently shown. When getItem(0) yields
            // null, the method returns null instead.
            return bannerV9Card.getCurrentTraceIds();
        }
        return null;
    }
}

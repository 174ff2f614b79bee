/*
 * Renders a group of personal-centre cards inside one combined card. A subclass fills cards from
 * initCards, which the constructor calls. When child views are requested, createChildNode inflates
 * the container layout and binds a PersonalCombineCard to it. It then inflates one row per listed
 * card, binds each row into the combined card, registers the result and appends the container to
 * the parent group. Subclasses can swap the container layout and the title flag.
 */
package com.huawei.welinklite.service.usercenter.personal.view.node;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.appgallery.quicknotekit.CardNode;
import com.huawei.welinklite.service.usercenter.personal.view.card.PersonalCombineCard;
import com.huawei.welinklite.service.usercenter.personal.view.card.PersonalNormalCard;
import com.huawei.welinknow.R;

import java.util.ArrayList;
import java.util.List;

public class BasePersonalCombineNode extends CardNode {

    /**
     * 子项的权重
     */
    private static final float ITEM_WEIGHT = 1;

    /**
     * inflater
     */
    protected LayoutInflater inflater;

    /**
     * 卡片集合 {@link PersonalNormalCard}
     */
    protected List<PersonalNormalCard> cards = new ArrayList<PersonalNormalCard>();

    /**
     * constructor of BasePersonalCombineNode
     *
     * @param context context
     */
    public BasePersonalCombineNode(Context context) {
        // initCards runs inside this constructor, before inflater is assigned and before any
        // subclass field initializers run, so overrides may rely only on cards and on state set by
        // the CardNode constructor.
        super(context, 1);
        initCards();
        inflater = LayoutInflater.from(context);
    }

    /**
     * 为子类添加卡片
     */
    protected void initCards() {

    }

    @Override
    public boolean createChildNode(ViewGroup group, ViewGroup previousLayout) {
        View view = inflateView();
        PersonalCombineCard combineCard = createCombineCard(inflater, view);
        addCard(combineCard);
        addToGroup(group, view);
        return true;
    }

    /**
     * 添加View到显示
     *
     * @param group     group
     * @param nodeLayout nodeLayout
     */
    private void addToGroup(ViewGroup group, View nodeLayout) {
        // Width fills the parent and height wraps content; the weight of 1 only takes effect when
        // group is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = ITEM_WEIGHT;
        group.addView(nodeLayout, layoutParams);
    }

    /**
     * 创建组合卡片
     *
     * @param inflater inflater
     * @param view     view
     * @return PersonalCombineCard
     */
    private PersonalCombineCard createCombineCard(LayoutInflater inflater, View view) {
        PersonalCombineCard combineCard = new PersonalCombineCard(context);
        combineCard.bindCard(view);
        combineCard.setShowLastCard(isTitleVisible());
        // 创建子View
        for (int i = 0; i < cards.size(); i++) {
            PersonalNormalCard card = cards.get(i);
            // Each card gets its own freshly inflated row; with a null root, the row's own layout
            // attributes are not applied at this point.
            View del_view = inflater.inflate(R.layout.a8, null);
            // Cards whose inflated row is not a ViewGroup are left out of the combined card, so it
            // can hold fewer cards than cards.size().
            if (del_view instanceof ViewGroup) {
                card.bindCard((ViewGroup) del_view);
                combineCard.addCard(card);
            }
        }
        return combineCard;
    }

    /**
     * 子类可重写
     *
     * @return boolean
     */
    protected boolean isTitleVisible() {
        return true;
    }

    /**
     * 子类可重写
     *
     * @return View
     */
    protected View inflateView() {
        return inflater.inflate(R.layout.a9, null);
    }

}

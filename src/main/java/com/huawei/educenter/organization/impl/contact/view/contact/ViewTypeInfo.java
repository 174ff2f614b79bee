/*
 * Links one row type's layout resource, model class and view holder class. The adapter matches
 * models to it by exact class and creates holders reflectively from holderClass.
 */
package com.huawei.educenter.organization.impl.contact.view.contact;

import com.huawei.appgallery.quicknotekit.PositionedItemViewHolder;

public class ViewTypeInfo {

    Class<?> modelClass;

    Class<? extends PositionedItemViewHolder> holderClass;

    int layoutRes;

    public ViewTypeInfo(int layoutRes, Class<?> modelClass,
                        Class<? extends PositionedItemViewHolder> holderClass) {
        this.layoutRes = layoutRes;
        this.modelClass = modelClass;
        this.holderClass = holderClass;
    }
}

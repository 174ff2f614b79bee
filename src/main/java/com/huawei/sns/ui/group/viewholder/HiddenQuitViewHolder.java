package com.huawei.sns.ui.group.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionViewHolder;

/**
 * ViewHolder of group of hidden quit
 *
 */
public class HiddenQuitViewHolder extends FunctionViewHolder {
    private Button quitButton;

    /**
     * Constructor of Hidden quit view holder
     *
     * @param context Context
     * @param view    Parent view
     */
    public HiddenQuitViewHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void bindView(View view) {
        quitButton = view.findViewById(ResourceIds.button_delete_quit);
        // INVISIBLE hides the button but keeps its space in the layout. This happens once per bind
        // of the views, since bindCard binds nothing.
        quitButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void bindCard(FunctionBaseCardBean data) {}
}

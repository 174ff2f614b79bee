/*
 * Shows a quit button row whose look and click handling are set in bindView; bindCard ignores the
 * card. On EMUI 11 or later the button gets the delete text color. Each click that passes a 500 ms
 * debounce sends an empty HandlerRegistry message with arguments 4 and 340.
 */
package com.huawei.sns.ui.group.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.huawei.appgallery.quicknotekit.ColorRes;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HandlerRegistry;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionViewHolder;

/**
 * ViewHolder of group of normal
 *
 */
public class NormalGroupQuitViewHolder extends FunctionViewHolder {
    private Button quitButton;

    public NormalGroupQuitViewHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void bindView(View view) {
        quitButton = view.findViewById(ResourceIds.button_delete_quit);
        if (EmuiHelper.isEmui11OrLater()) {
            quitButton.setTextColor(context.getResources().getColor(ColorRes.sns_delete_text_color_emuifive));
        }
        quitButton.setOnClickListener(new QuitClickListener());
    }

    @Override
    public void bindCard(FunctionBaseCardBean data) {}

    private static class QuitClickListener implements View.OnClickListener {
        /**
         * Starts at 0, so the first click passes. Each listener keeps its own time, and bindView
         * creates a new listener each time it runs.
         */
        private long lastClickTime;

        @Override
        public void onClick(View view) {
            // For example, with clicks at 1000 and 1300 ms, the second is 300 ms later, below 500,
            // so it is dropped and the stored time stays at 1000.
            if (System.currentTimeMillis() - lastClickTime < 500) {
                HwsnsLogger.info("NormalGroupQuitHolder", "click too fast.");
                return;
            }
            lastClickTime = System.currentTimeMillis();
            HandlerRegistry.sendEmptyMessage(4, 340);
        }
    }
}

/*
 * Custom row view that inflates its own layout and shows a title, a divider and one of three
 * indicators: a progress bar, a fail icon or a success icon. Every constructor calls initViews, so
 * the setters and hide methods can be used right after construction. setStatus replaces the
 * progress bar with the fail or success icon and records the value that getItemStatus returns.
 */
package com.huawei.appgallery.netdiagnosekit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.Layouts;
import com.huawei.appgallery.quicknotekit.ViewIds;
import com.huawei.uikit.hwprogressbar.widget.HwProgressBar;

public class NetDiagnoseItemView extends LinearLayout {
    /**
     * Starts at 3 and changes only when setStatus receives 1 or 2, so getItemStatus returns 3
     * until such a status is set.
     */
    private int itemStatus = 3;
    private View itemView;
    private TextView titleView;
    private ImageView failStatusView;
    private ImageView successStatusView;
    private HwProgressBar progressBar;
    private View divider;

    public NetDiagnoseItemView(Context context) {
        super(context);
        initViews();
    }

    public NetDiagnoseItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    public NetDiagnoseItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initViews();
    }

    /**
     * Shows the fail icon for 1 and the success icon for any other value, and always hides the
     * progress bar, so once a status is set the spinner does not come back.
     */
    private void setStatusIcon(int i) {
        if (i == 1) {
            this.failStatusView.setVisibility(View.VISIBLE);
            this.successStatusView.setVisibility(View.GONE);
        } else {
            this.failStatusView.setVisibility(View.GONE);
            this.successStatusView.setVisibility(View.VISIBLE);
        }
        this.progressBar.setVisibility(View.GONE);
    }

    private void initViews() {
        // With this view passed as root, the layout is attached to it and inflate returns this
        // view itself, so hide() makes the whole row gone, not just a child.
        this.itemView = LayoutInflater.from(getContext()).inflate(Layouts.netdiagnose_test_item, this);
        this.titleView = (TextView) this.itemView.findViewById(ViewIds.tv_item);
        this.failStatusView = (ImageView) this.itemView.findViewById(ViewIds.fail_status);
        this.successStatusView = (ImageView) this.itemView.findViewById(ViewIds.success_status);
        this.progressBar = (HwProgressBar) this.itemView.findViewById(ViewIds.progress_bar);
        this.divider = this.itemView.findViewById(ViewIds.divide);
    }

    public void hide() {
        this.itemView.setVisibility(View.GONE);
    }

    /**
     * Values other than 1 and 2 are ignored; for example setStatus(2) shows the success icon,
     * hides the spinner and makes getItemStatus return 2, while setStatus(0) changes nothing.
     */
    public void setStatus(int i) {
        int i2;
        if (i == 1 || i == 2) {
            if (i != 1) {
                i2 = 2;
            } else {
                i2 = 1;
            }
            setStatusIcon(i2);
            this.itemStatus = i2;
        }
    }

    public void hideDivider() {
        this.divider.setVisibility(View.GONE);
    }

    public int getItemStatus() {
        return this.itemStatus;
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void setText(int i) {
        this.titleView.setText(i);
    }
}

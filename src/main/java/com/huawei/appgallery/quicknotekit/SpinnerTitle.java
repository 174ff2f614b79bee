/*
 * A title bar made only of a spinner. createView inflates the layout, pads its end edge and hands
 * the spinner and the title bean to a SpinnerController. It returns the view only when the bean is
 * a SpinnerTitleBean and the controller builds the spinner. Listener changes and refreshes are
 * passed on to that controller.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.view.View;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.BaseTitleBean;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerBaseTitleBean;
import com.huawei.appgallery.foundation.ui.framework.titleframe.title.AbsTitle;
import com.huawei.appmarket.support.widget.title.spinner.bean.SpinnerTitleBean;
import com.huawei.welinklite.framework.titleframe.title.TitleSpinner;
import com.huawei.welinknow.R;

public class SpinnerTitle extends AbsTitle
{
    /**
     * Set only by createView. It stays null when the bean is of another type.
     */
    private SpinnerController spinnerHelper;
    
    public SpinnerTitle(final Activity activity, final BaseTitleBean baseTitleBean) {
        super(activity, baseTitleBean);
    }
    
    @Override
    public void setListener(final DetailPageView listener) {
        super.setListener(listener);
        // Needs createView to have created the controller first. Otherwise spinnerHelper is null
        // here.
        spinnerHelper.setListener(listener);
    }
    
    @Override
    public String getTitle() {
        return "only_spinner_title";
    }
    
    @Override
    protected View createView() {
        final View inflate = layoutInflater.inflate(R.layout.q1, null);
        inflate.setPadding(0, 0, ScreenUiHelper.getMaxPaddingEnd(activity), 0);
        final TitleSpinner titleSpinner = (TitleSpinner)inflate.findViewById(R.id.agr);
        titleSpinner.setPopupBackgroundResource(R.color.backgound_fcfcfc);
        final BaseTitleBean bean = this.bean;
        if (bean instanceof SpinnerTitleBean) {
            spinnerHelper = new SpinnerController(activity, titleSpinner, (SpinnerTitleBean)bean);
            if (spinnerHelper.createSpinner()) {
                return inflate;
            }
        }
        // Null means no title view could be built, either because the bean has the wrong type or
        // because the spinner could not be created.
        return null;
    }
    
    @Override
    protected void refresh() {
        final BaseTitleBean bean = this.bean;
        if (bean instanceof SpinnerBaseTitleBean) {
            final SpinnerController spinnerHelper = this.spinnerHelper;
            // Skipped when createView never created a controller.
            if (spinnerHelper != null) {
                spinnerHelper.refresh((SpinnerTitleBean)bean);
            }
        }
    }
}

/*
 * Displays one guide page: a title, a description and an image, all taken from the ConfigItem
 * passed to setPageBean before the view is created. A pad or phone layout is inflated depending on
 * UiHelper.isPadMode. updateLayout switches image and content sizing between floating-window and
 * normal display. GuidePageFragment calls it when a page is selected or the multi-window mode
 * changes, and this class calls it on view creation in a floating window.
 */
package com.huawei.welinklite.framework.startevents.startupflow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.welinklite.framework.app.StoreApplication;
import com.huawei.welinklite.framework.startevents.bean.ConfigItem;
import com.huawei.welinknow.R;

public class GuidePageShowFragment extends Fragment
{
    private LinearLayout contentLayout;

    private ImageView imageView;

    private View divider = null;

    private ConfigItem pageBean;

    /**
     * Does nothing until the view and an activity exist. In a floating window, the divider is
     * hidden and the image fills the width with wrapped height. Otherwise the divider is shown,
     * the content gets a top margin from R.dimen.bk_, and the image becomes a square whose side
     * comes from R.dimen.kd. Both cases give the image a weight of 1.
     */
    public void updateLayout() {
        if (getActivity() != null && this.contentLayout != null && this.imageView != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams layoutParams2;
            if (ScreenUiHelper.isFloatingWindow(getActivity())) {
                View view = this.divider;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                View view2 = this.divider;
                if (view2 != null) {
                    view2.setVisibility(View.VISIBLE);
                }
                layoutParams.topMargin = (int) StoreApplication.getInstance().getApplicationContext().getResources().getDimension(R.dimen.bk_);
                int dimension = (int) StoreApplication.getInstance().getApplicationContext().getResources().getDimension(R.dimen.kd);
                layoutParams2 = new LinearLayout.LayoutParams(dimension, dimension);
            }
            layoutParams2.weight = 1.0f;
            this.contentLayout.setLayoutParams(layoutParams);
            this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            this.imageView.setLayoutParams(layoutParams2);
        }
    }

    public void setPageBean(ConfigItem configItem) {
        this.pageBean = configItem;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with no parent, so the page's own layout params are the ones that updateLayout
        // replaces.
        return layoutInflater.inflate(UiHelper.isPadMode(getContext()) ? R.layout.pe : R.layout.pd, null, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        TextView titleText = (HwTextView) view.findViewById(R.id.afg);
        TextView contentText = (HwTextView) view.findViewById(R.id.aff);
        this.contentLayout = (LinearLayout) view.findViewById(R.id.jd);
        this.imageView = (ImageView) view.findViewById(R.id.afc);
        if (getActivity() != null) {
            // The divider is looked up in the activity, not in this page's view, so every page
            // toggles the same view.
            this.divider = getActivity().findViewById(R.id.ajy);
        }
        // Outside a floating window, the sizes from the layout XML stay in place until
        // updateLayout is called.
        if (ScreenUiHelper.isFloatingWindow(getActivity())) {
            updateLayout();
        }
        // count is read as a drawable resource id and loaded by Glide into the image. No bean
        // means the page keeps its empty layout.
        ConfigItem configItem = this.pageBean;
        if (configItem != null) {
            titleText.setText(configItem.getLabel());
            contentText.setText(this.pageBean.getUrl());
            if (getContext() != null) {
                Glide.with(getContext()).asDrawable().load(Integer.valueOf(this.pageBean.getCount())).into(this.imageView);
            }
        }
    }
}

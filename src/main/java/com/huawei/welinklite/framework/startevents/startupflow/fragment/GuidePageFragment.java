/*
 * Shows a swipeable guide made of one GuidePageShowFragment per entry of R.array.j, with a dots
 * indicator on every page but the last and a bottom layout with a button on the last. Pressing the
 * button either opens a root-risk dialog, when ModeSwitchUtil.isRootPromptNeeded() is true, or
 * goes straight to the host's clickListener. A layout-change listener on the activity content view
 * keeps the bottom layout's padding in step with the navigation bar. pageIndex is shared state: it
 * may be set before the view exists and is applied when initPages builds the pager.
 */
package com.huawei.welinklite.framework.startevents.startupflow.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.AppStateUtils;
import com.huawei.appgallery.quicknotekit.FragmentListAdapter;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.appgallery.quicknotekit.ModeSwitchUtil;
import com.huawei.appgallery.quicknotekit.NavigationBarUtils;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appmarket.support.account.LogoutUtils;
import com.huawei.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwdotspageindicator.widget.HwDotsPageIndicator;
import com.huawei.uikit.phone.hwviewpager.widget.HwViewPager;
import com.huawei.welinklite.framework.startevents.bean.ConfigItem;
import com.huawei.welinknow.R;

import java.util.ArrayList;
import java.util.List;

public class GuidePageFragment extends Fragment
{
    /**
     * Set by the host through setClickListener. It is called after the button press, after the
     * dialog is confirmed, or directly when no activity is available for the dialog.
     */
    protected View.OnClickListener clickListener;

    /**
     * The page to show when the pager is built. It is refreshed by getCurrentPageIndex, so a
     * recreated view returns to the page that was last read.
     */
    protected int pageIndex;

    private HwDotsPageIndicator dotsIndicator;

    private HwButton button;

    private HwViewPager pageViewPager = null;

    private FragmentListAdapter pagerAdapter;

    /**
     * Indices match pager positions. onPageSelected and onMultiWindowModeChanged cast these
     * entries to GuidePageShowFragment.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private HwColumnLinearLayout bottomLayout = null;

    /**
     * The activity's android.R.id.content view. It owns layoutChangeListener until onDestroyView
     * removes it.
     */
    private View contentView = null;

    /**
     * Runs on each layout of the content view. Bottom padding equals the navigation bar height
     * only when the fragment has a context and activity and isNavigationBarHidden returns true.
     * Otherwise padding is reset to zero, so an earlier value does not linger.
     */
    private final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener()
    {
        @Override // android.view.View.OnLayoutChangeListener
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (GuidePageFragment.this.getContext() != null && GuidePageFragment.this.getActivity() != null
                    && NavigationBarUtils.isNavigationBarHidden(AppStateUtils.getContext())) {
                GuidePageFragment.this.bottomLayout.setPadding(0, 0, 0, UiHelper.getNavigationBarHeight(GuidePageFragment.this.getResources()));
            } else {
                GuidePageFragment.this.bottomLayout.setPadding(0, 0, 0, 0);
            }
        }
    };

    /**
     * The content view is looked up once and cached, so later calls reuse it.
     */
    private void attachLayoutListener() {
        if (this.contentView == null && getActivity() != null) {
            this.contentView = getActivity().findViewById(android.R.id.content);
        }
        this.contentView.addOnLayoutChangeListener(this.layoutChangeListener);
    }

    /**
     * The number of pages follows the title array. Descriptions and images are paired by index,
     * and a title past the end of either array leaves that field unset. With 4 titles and the 3
     * drawables below, the fourth page gets no image. The fields of ConfigItem are reused: label
     * holds the title, url the description text, and count the drawable id, which
     * GuidePageShowFragment reads back the same way.
     */
    private void initPages() {
        final String[] titles = getResources().getStringArray(R.array.j);
        String[] desc = getResources().getStringArray(R.array.l);
        int[] imageId = {R.drawable.b07, R.drawable.azx, R.drawable.ax1};
        // Cleared so that recreating the view does not append a second set of pages.
        fragments.clear();
        for (int i = 0; i < titles.length; i++) {
            ConfigItem configItem = new ConfigItem();
            configItem.setLabel(titles[i]);
            if (i < desc.length) {
                configItem.setUrl(desc[i]);
            }
            if (i < imageId.length) {
                configItem.setCount(imageId[i]);
            }
            GuidePageShowFragment fragment = new GuidePageShowFragment();
            fragment.setPageBean(configItem);
            fragments.add(fragment);
        }

        pagerAdapter = new FragmentListAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(fragments);
        pageViewPager.setAdapter(pagerAdapter);
        pageViewPager.addOnPageChangeListener(new com.huawei.uikit.hwviewpager.widget.HwViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Only the last position shows the bottom layout. With 3 titles, position 2 hides the
            // dots and shows the button area, while positions 0 and 1 do the reverse. The selected
            // page then re-applies its sizing.
            @Override
            public void onPageSelected(int position) {
                if (position == titles.length - 1) {
                    dotsIndicator.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    dotsIndicator.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                }
                ((GuidePageShowFragment) fragments.get(position)).updateLayout();
            }
        });
        pageViewPager.setOffscreenPageLimit(0);
        // Applies an index stored earlier by setCurrentPage or getCurrentPageIndex.
        pageViewPager.setCurrentItem(pageIndex);
    }

    /**
     * With no activity, the dialog is skipped and the flow continues through clickListener.
     * Cancelling the dialog closes the app through LogoutUtils.closeApp. Confirming it dismisses
     * the dialog, stores isContinueToUseRootDevice as true in IsFlagStore, and then continues. The
     * dialog is shown on the activity's platform fragment manager under the tag GuidePageFragment.
     */
    private void showRootRiskDialog(final View view) {
        Activity activity = getActivity();
        if (activity == null) {
            AppStoreLogger.info("GuidePageFragment", "The activity is null, can not show root risk tips");
            View.OnClickListener onClickListener = this.clickListener;
            if (onClickListener != null) {
                onClickListener.onClick(view);
                return;
            }
            return;
        }

        HwDialogFragment.DialogBuilder dialogBuilder = new HwDialogFragment.DialogBuilder();
        dialogBuilder.setContent(activity.getString(R.string.b4g));
        dialogBuilder.setEventListener(new DialogListener() {
            @Override
            public void onButtonsInited(HwTextView hwTextView, HwTextView hwTextView2) {
                super.onButtonsInited(hwTextView, hwTextView2);
                if (hwTextView2 != null) {
                    hwTextView2.setText(activity.getString(R.string.b4f));
                }
                if (hwTextView != null) {
                    hwTextView.setText(activity.getString(R.string.b4h));
                }
            }

            @Override
            public void onCancelClicked(HwDialogFragment hwDialogFragment) {
                super.onCancelClicked(hwDialogFragment);
                LogoutUtils.closeApp(activity);
            }

            @Override
            public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
                if (hwDialogFragment != null) {
                    hwDialogFragment.dismiss();
                }
                IsFlagStore.getInstance().putBoolean("isContinueToUseRootDevice", true);
                View.OnClickListener onClickListener = GuidePageFragment.this.clickListener;
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        });
        HwDialogFragment build = dialogBuilder.build();
        build.show(activity.getFragmentManager(), "GuidePageFragment");
    }

    /**
     * Returns 0 when the pager does not exist, either before onCreateView or after onDestroyView.
     * Otherwise it copies the pager's position into pageIndex.
     */
    public int getCurrentPageIndex() {
        if (this.pageViewPager == null) {
            return 0;
        }
        int currentItem = this.pageViewPager.getCurrentItem();
        this.pageIndex = currentItem;
        return currentItem;
    }

    public void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    /**
     * If the view is not built yet, the index is only stored, and initPages applies it later.
     */
    public void setCurrentPage(int pageIndex) {
        this.pageIndex = pageIndex;
        if (this.pageViewPager != null) {
            this.pageViewPager.setCurrentItem(pageIndex);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.pb, null);
        this.button = (HwButton) inflate.findViewById(R.id.rr);
        this.bottomLayout = (HwColumnLinearLayout) inflate.findViewById(R.id.rq);
        this.dotsIndicator = (HwDotsPageIndicator) inflate.findViewById(R.id.afb);
        // The root prompt check runs at click time, not when the view is created.
        this.button.setOnClickListener(view -> {
            if (ModeSwitchUtil.isRootPromptNeeded()) {
                showRootRiskDialog(view);
            } else if (GuidePageFragment.this.clickListener != null) {
                GuidePageFragment.this.clickListener.onClick(view);
            }
        });
        // The pager must be found before initPages, which sets its adapter, and the indicator is
        // bound only after the adapter exists.
        this.pageViewPager = (HwViewPager) inflate.findViewById(R.id.afh);
        this.dotsIndicator = (HwDotsPageIndicator) inflate.findViewById(R.id.afb);
        initPages();
        this.dotsIndicator.setViewPager(this.pageViewPager);
        attachLayoutListener();
        return inflate;
    }

    /**
     * Glide's memory cache is cleared to drop the decoded guide images. The adapter is detached
     * and the pager reference dropped. The listener is removed so the activity's content view no
     * longer calls into this fragment.
     */
    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        if (getContext() != null) {
            Glide.get(getContext()).clearMemory();
        }
        if (this.pageViewPager != null) {
            this.pageViewPager.setAdapter(null);
            this.pageViewPager = null;
        }
        if (this.contentView != null) {
            this.contentView.removeOnLayoutChangeListener(this.layoutChangeListener);
            this.contentView = null;
        }
        super.onDestroyView();
    }

    /**
     * The current page re-applies its sizing first. In multi-window mode the padding listener is
     * kept only when getActivityWindowMode returns 101; otherwise it is removed and the padding
     * zeroed. Leaving multi-window mode adds the listener again.
     */
    @Override // androidx.fragment.app.Fragment
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        ((GuidePageShowFragment) this.fragments.get(getCurrentPageIndex())).updateLayout();
        View view = this.contentView;
        if (view != null) {
            if (isInMultiWindowMode) {
                if (ScreenUiHelper.getActivityWindowMode(getActivity()) == 101) {
                    this.contentView.addOnLayoutChangeListener(this.layoutChangeListener);
                } else {
                    this.contentView.removeOnLayoutChangeListener(this.layoutChangeListener);
                    this.bottomLayout.setPadding(0, 0, 0, 0);
                }
            } else {
                view.addOnLayoutChangeListener(this.layoutChangeListener);
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }
}

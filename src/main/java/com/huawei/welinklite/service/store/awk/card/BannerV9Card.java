/*
 * Shows a paged banner. bindCard finds the indicator, pager and container and installs a
 * BannerV9PagerAdapter whose press callbacks pause and resume auto-scroll. setData sizes the
 * layout for the device mode, feeds the list bean's pages to the adapter and starts auto-scroll
 * while the page is selected. A click is mapped to a page by comparing the last press x with each
 * pager child's screen bounds, and that page's bean becomes the card's bean before the
 * CardChunkListener hears of it. getCurrentTraceIds reads the same child tags to report the
 * current page.
 */
package com.huawei.welinklite.service.store.awk.card;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.foundation.card.base.card.BaseDistCard;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardChunkListener;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.DeviceInfo2;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.WorkKeyManager2;
import com.huawei.appmarket.framework.widget.uxwidget.hwdotspageindicator.HwTopBannerIndicator;
import com.huawei.welinklite.service.store.awk.bean.BannerV9CardBean;
import com.huawei.welinklite.service.store.awk.bean.BannerV9ListCardBean;
import com.huawei.welinklite.service.store.awk.widget.topbanner.BannerV9PagerAdapter;
import com.huawei.welinklite.service.store.awk.widget.topbanner.DotsViewPager;
import com.huawei.welinknow.R;

import java.util.ArrayList;

/**
 * Banner卡片
 */
public class BannerV9Card extends BaseDistCard {
    private HwTopBannerIndicator indicator = null;
    /**
     * Supplies the last press x used to hit-test clicks, and takes the height factor set by
     * adjustLayout.
     */
    private DotsViewPager viewPager = null;
    private BannerV9PagerAdapter adapter = null;
    /**
     * Created in bindCard with an empty layout id; setData fills in the id from each bean.
     */
    private BannerPageListener pageListener;
    /**
     * May stay null; the click path checks it before notifying.
     */
    private CardChunkListener cardListener;
    private RelativeLayout bannerLayout = null;
    private Context context;

    /**
     * 构造函数
     *
     * @param context 上下文环境
     */
    public BannerV9Card(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseCard bindCard(View view) {
        indicator = (HwTopBannerIndicator) view.findViewById(R.id.ana);
        indicator.setIsNeedChangeViewPagerScrollDuration(true);
        indicator.setIsRecycle(true);
        // 指示器翻页动画时长
        indicator.setScrollDuration(700);
        viewPager = (DotsViewPager) view.findViewById(R.id.a5v);
        pageListener = new BannerPageListener(context, viewPager, indicator, "");
        indicator.setOnPageChangeListener(pageListener);
        // Phone mode starts with 8 dp side margins, which adaptLayoutForMode may later replace
        // with computed values.
        if (UiHelper.isPhoneMode(context)) {
            RelativeLayout.LayoutParams vpParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            vpParams.leftMargin = UiHelper.dpToPx(context, 8);
            vpParams.rightMargin = UiHelper.dpToPx(context, 8);
        }
        bannerLayout = (RelativeLayout) view.findViewById(R.id.bva);
        // The adapter starts empty and gets its pages in setData.
        adapter = new BannerV9PagerAdapter(context, new ArrayList<>(),
                                           new BannerV9PagerAdapter.BannerClickListener() {
                                               @Override
                                               public void onPressDown() {
                                                   stopAutoPlay();
                                               }

                                               @Override
                                               public void onPressUp() {
                                                   resumeAutoPlay();
                                               }

                                               @Override
                                               public void onClick() {
                                                   if (viewPager == null) {
                                                       return;
                                                   }

                                                   // 根据按下位置找到被点击的子页面
                                                   int rawX = viewPager.getLastDownRawX();
                                                   // Pager children can include neighbouring pages, so
                                                   // the press x is tested against each child's
                                                   // on-screen span, inclusive at both ends. A child at
                                                   // x 100 with width 600 matches any x from 100 to
                                                   // 700, and the first match ends the loop.
                                                   int count = viewPager.getChildCount();
                                                   for (int i = 0; i < count; i++) {
                                                       View child = viewPager.getChildAt(i);
                                                       int[] locs = new int[2];
                                                       child.getLocationOnScreen(locs);
                                                       if (rawX >= locs[0] && rawX <= locs[0] + child.getWidth()) {
                                                           Object tag = child.getTag(R.id.ib);
                                                           if (tag instanceof BannerV9CardBean) {
                                                               BannerV9CardBean bean = (BannerV9CardBean) tag;
                                                               // Making the clicked page the card's bean lets the
                                                               // chunk listener read that page from the card; the
                                                               // position passed is fixed at 0.
                                                               BannerV9Card.this.bean = bean;
                                                               if (cardListener != null) {
                                                                   cardListener.onItemChanged(0, BannerV9Card.this);
                                                               }
                                                               onBeanSelected(bean);
                                                           }
                                                           break;
                                                       }
                                                   }
                                               }
                                           });
        viewPager.setAdapter(adapter);
        // Bound with a size of 0 until setData supplies the real page count.
        indicator.bindViewPager(viewPager, 0);
        setContainer(view);
        return this;
    }

    /**
     * Both auto-play helpers tolerate being called before bindCard has created the indicator.
     */
    private void resumeAutoPlay() {
        if (indicator != null) {
            indicator.startAutoScroll();
        }
    }

    private void stopAutoPlay() {
        if (indicator != null) {
            indicator.stopAutoScroll();
        }
    }

    private void onBeanSelected(BaseCardBean bean) {
    }

    @Override
    public void setData(CardBean bean) {
        // bindCard must have run first, because pageListener, viewPager and adapter are used here
        // without null checks.
        this.bean = bean;
        pageListener.setLayoutId(bean.getLayoutID());
        boolean isFrgmentSel = bean.isPageSelected();
        adaptLayoutForMode();
        // Outside phone mode two pages on each side stay attached; on phones, one.
        if (!UiHelper.isPhoneMode(context)) {
            viewPager.setOffscreenPageLimit(2);
        } else {
            viewPager.setOffscreenPageLimit(1);
        }
        if (null != indicator) {
            indicator.setmFragmentSelected(isFrgmentSel);
            indicator.setTag(bean);
        }

        if (bean instanceof BannerV9ListCardBean) {
            // Pages load once the adapter already holds items or the page is selected, so an
            // unselected card with an empty adapter defers loading. Only when adapter.setData
            // returns true is the indicator rebound and the pager moved, without animation, to the
            // indicator's start position.
            if (adapter.getCount() > 0 || isFrgmentSel) {
                BannerV9ListCardBean listBean = (BannerV9ListCardBean) bean;
                if (adapter.setData(listBean.getList_())) {
                    int size = listBean.getList_().size();
                    indicator.bindViewPager(viewPager, size);
                    viewPager.setCurrentItem(indicator.getInitPosition(), false);
                }
            }

            // Auto-scroll restarts on each bind while the page is selected.
            if (isFrgmentSel && indicator != null) {
                indicator.startAutoScroll();
            }
        }
    }

    /**
     * There are three cases. A pad or special device, and a landscape phone, forward container
     * touches to the pager and call adjustLayout with ratios 0.7 and 0.636. A portrait phone sizes
     * the banner inline and returns early.
     */
    private void adaptLayoutForMode() {
        String modeName;
        if (WorkKeyManager2.getInstance().isPad() ||
            DeviceInfo2.isSpecialDeviceType()) {
            modeName = "Pad mode";
            // Forwarding lets touches on the container, including its margin area, drive the
            // pager.
            bannerLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    return viewPager.dispatchTouchEvent(event);
                }
            });
        } else {
            if (!ScreenUiHelper.isLandscape(context)) {
                if (bannerLayout != null) {
                    ViewGroup.LayoutParams bannerLayoutParams = bannerLayout.getLayoutParams();
                    int realWidth = ScreenUiHelper.getAvailableWidth(context);
                    RelativeLayout.LayoutParams vpParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                    int paddingWidthStart = ScreenUiHelper.getMaxPaddingStart(context);
                    int paddingWidthEnd = ScreenUiHelper.getMaxPaddingEnd(context);
                    AppLogger2.error("BannerV9Card", "realWidth = " + realWidth + " , layoutWidth = " + bannerLayoutParams.width);
                    // Height is 0.636 of the width left after both paddings, rounded. With
                    // realWidth 1080 and paddings of 48 each, 0.636 × 984 = 625.8, which gives
                    // 626. Each side margin is half its padding, 24 here.
                    bannerLayoutParams.height = (int) (0.636 * ((int)(realWidth + 0.5f) - paddingWidthStart - paddingWidthEnd) + 0.5);
                    vpParams.leftMargin = paddingWidthStart / 2;
                    vpParams.rightMargin = paddingWidthEnd / 2;
                    bannerLayout.setLayoutParams(bannerLayoutParams);
                    viewPager.setLayoutParams(vpParams);
                }
                // Portrait phones skip the mode log and adjustLayout.
                return;
            }
            modeName = "Landscape mode";
            bannerLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    return viewPager.dispatchTouchEvent(event);
                }
            });
        }
        AppLogger2.error("BannerV9Card", modeName);
        adjustLayout(0.7, 0.636);
    }

    /**
     * On a pad, the banner width is bannerWidthRatio of the screen width in landscape, or of the
     * available width otherwise. Elsewhere it is 0.52 of that width for special device types, or
     * the full screen width, minus both max paddings. The pager is centred with equal margins, and
     * the container height is bannerHeightRatio of the banner width. For a landscape pad with
     * screen and available width 2560: width 1792, margins 384, height 0.636 × 1792 = 1139.7,
     * rounded to 1140.
     */
    private void adjustLayout(double bannerWidthRatio, double bannerHeightRatio) {
        if (viewPager != null) {
            viewPager.setFactor((float) bannerHeightRatio);
        }
        if (viewPager != null && viewPager.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams vpParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();

            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            int realWidth = ScreenUiHelper.getAvailableWidth(context);
            int bannerWidth;
            if (WorkKeyManager2.getInstance().isPad()) {
                bannerWidth = (int)((bannerWidthRatio * (ScreenUiHelper.isLandscape(context) ? screenWidth : realWidth)) + 0.5);
            } else {
                float cardWidthRatio = DeviceInfo2.isSpecialDeviceType() ?
                        (0.52F * (ScreenUiHelper.isLandscape(context) ? screenWidth : realWidth)) : screenWidth;
                bannerWidth = (int)(cardWidthRatio + 0.5f) - ScreenUiHelper.getMaxPaddingStart(context) -
                        ScreenUiHelper.getMaxPaddingEnd(context);
            }
            AppLogger2.error("BannerV9Card", "bannerWidth = " + bannerWidth);
            // Half of (realWidth − bannerWidth), rounded, on each side, so the banner sits centred
            // in the available width.
            vpParams.leftMargin = vpParams.rightMargin = (int)(0.5f * (realWidth - bannerWidth) + 0.5f);
            if (bannerLayout != null) {
                ViewGroup.LayoutParams bannerLayoutParams = bannerLayout.getLayoutParams();
                bannerLayoutParams.height = (int) (bannerHeightRatio * bannerWidth + 0.5);
                bannerLayout.setLayoutParams(bannerLayoutParams);
            }
            viewPager.setLayoutParams(vpParams);
        }
    }

    /**
     * 设置卡片点击事件监听
     *
     * @param clickListener 点击事件处理入口
     */
    public void setCardListener(CardChunkListener clickListener) {
        cardListener = clickListener;
    }

    /**
     * Finds the pager child whose index tag equals the current item and returns a one-element list
     * of its bean's detail id and trace joined by #$#, e.g. d1#$#t1. Returns null before bindCard,
     * when no child matches, or when the matching child holds no banner bean.
     */
    public ArrayList<String> getCurrentTraceIds() {
        if (viewPager == null) {
            return null;
        }

        int itemIndex = viewPager.getCurrentItem();
        int childCount = viewPager.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = viewPager.getChildAt(i);
            if (child == null) {
                continue;
            }
            // Children without an Integer index tag are skipped.
            Object tag = child.getTag(R.id.ic);
            if (tag instanceof Integer) {
                Integer idx = (Integer) tag;
                if (itemIndex == idx.intValue()) {
                    Object obj = child.getTag(R.id.ib);
                    if (obj instanceof BannerV9CardBean) {
                        ArrayList<String> tmpList = new ArrayList<>();
                        BannerV9CardBean bean = (BannerV9CardBean) obj;
                        tmpList.add(bean.getDetailId_() + "#$#" + bean.getTrace_());
                        return tmpList;
                    }
                    // The first index match ends the search even when it holds no bean.
                    return null;
                }
            }
        }
        return null;
    }
}

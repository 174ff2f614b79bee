/*
 * Feeds banner beans to a pager. replaceData copies the list into items, reversed first in
 * right-to-left layouts. instantiateItem picks the bean for a page by modulo, reuses a held view
 * or inflates one, then binds images, the ad tag and a content description. destroyItem clears
 * images, touch listeners and the bean tag before offering the view for reuse. Per-page touch
 * listeners turn short, nearly still presses into throttled clicks on the shared
 * BannerClickListener.
 */
package com.huawei.welinklite.service.store.awk.widget.topbanner;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.LayoutUtils;
import com.huawei.appmarket.framework.widget.uxwidget.topbanner.TopBanner;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appmarket.support.imagecache.ImageUtils;
import com.huawei.uikit.hwviewpager.widget.HwPagerAdapter;
import com.huawei.welinklite.service.store.awk.bean.BannerV9CardBean;
import com.huawei.welinknow.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Pager adapter that mimics an endless loop: the count is fixed while there are items and positions wrap onto items by
 * modulo. It keeps at most one page view for reuse.
 */
public class BannerV9PagerAdapter extends HwPagerAdapter {
    /**
     * Rounded-corner transform sized from the bbg dimension and shared by every image this adapter
     * loads.
     */
    private final RoundedCorners imageTransform;
    protected Context context;
    /**
     * Wall-clock time of the last delivered click; clicks within 1000 ms of it are dropped.
     */
    private long lastClickTime = 0L;
    /**
     * Filled only by destroyItem and drained by instantiateItem, which reads each held view's tag
     * as its BannerViewHolder.
     */
    private LinkedList<View> recycledViews;
    /**
     * The list last accepted by replaceData, compared with equals to skip unchanged updates.
     */
    private List<BannerV9CardBean> sourceList;
    /**
     * The list pages actually read; it is cleared and refilled rather than replaced.
     */
    private List<BannerV9CardBean> items;
    /**
     * An up event must land within this many pixels horizontally of the down to count as a click.
     */
    private int touchSlop = 0;
    private BannerClickListener listener;
    private LayoutInflater inflater;

    public BannerV9PagerAdapter(Context context, List<BannerV9CardBean> list, BannerClickListener listener) {
        sourceList = null;
        recycledViews = null;
        items = new ArrayList<>();
        imageTransform = new RoundedCorners(ApplicationWrapper.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.bbg));
        this.context = context;
        // Runs before recycledViews and the inflater are set, which works because replaceData
        // touches only items, sourceList and the context.
        this.replaceData(list);
        this.recycledViews = new LinkedList<>();
        this.listener = listener;
        this.touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Hides the view when the URL is empty; otherwise shows it and loads the image with the given
     * cache key and transform.
     */
    private void loadBannerImage(ImageView imageView, String url, String thumbnailUrlKey, RoundedCorners transformation) {
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(imageView, url, thumbnailUrlKey, transformation);
        }
    }

    /**
     * One listener instance serves both pictures of a page, so they share the recorded down
     * position and time.
     */
    private void bindTouchListeners(TopBanner topBanner) {
        BannerTouchListener bannerTouchListener = new BannerTouchListener();
        topBanner.getBackPicture().setOnTouchListener(bannerTouchListener);
        topBanner.getMainPictureImg().setOnTouchListener(bannerTouchListener);
    }

    private void bindBanner(BannerV9CardBean bannerCardBean, TopBanner topBanner) {
        // Unlike the other two images, the back picture is loaded without the empty-URL check and
        // keeps its visibility.
        ImageUtils.loadImage(topBanner.getBackPicture(), bannerCardBean.getIcon_(), "bannerv9card", imageTransform);
        loadBannerImage(topBanner.getMainPictureImg(), bannerCardBean.getBloodIcon_(), "iconflag", imageTransform);
        loadBannerImage(topBanner.getCommodity(), bannerCardBean.getAppIcon_(), "iconflag", imageTransform);
        bindTouchListeners(topBanner);
        TextView adTv = topBanner.getTextView();
        String adTagInfo = bannerCardBean.getAdTagInfo_();
        String bannerName = bannerCardBean.getName_();
        // Example: with name "Sale" and ad tag "Ad" the description becomes "Sale Ad". With no
        // name it becomes " Ad". Without an ad tag it is the name, or "" when the name is empty.
        String contDesc = bannerName;

        if (adTv != null) {
            if (!StringUtils2.isEmpty(adTagInfo)) {
                adTv.setVisibility(View.VISIBLE);
                adTv.setText(adTagInfo);
                contDesc = new StringBuilder()
                        .append(StringUtils2.isEmpty(bannerName) ? "" : bannerName)
                        .append(" ")
                        .append(adTagInfo).toString();
            } else {
                adTv.setVisibility(View.GONE);
                contDesc = StringUtils2.isEmpty(bannerName) ? "" : bannerName;
            }
        } else {
            // The layout has no ad tag view, so the description is just the name or "".
            contDesc = StringUtils2.isEmpty(bannerName) ? "" : bannerName;
        }
        topBanner.setContentDescription(contDesc);
    }

    /**
     * Returns false and leaves items untouched when the new list equals the held one; otherwise it
     * refills items and returns true. In right-to-left layouts the passed list is reversed in
     * place before being held, so the caller's list is reordered as well.
     */
    private boolean replaceData(List<BannerV9CardBean> sourceList) {
        List<BannerV9CardBean> sourceListRef = this.sourceList;
        // Equality follows List.equals, so a different list holding equal beans in the same order
        // counts as unchanged.
        if (sourceListRef != null && sourceListRef.equals(sourceList)) {
            return false;
        }
        this.items.clear();
        if (LayoutUtils.isLayoutRtl(this.context)) {
            Collections.reverse(sourceList);
        }

        this.sourceList = sourceList;
        this.items.addAll(this.sourceList);

        return true;
    }

    /**
     * Notifies the pager only when replaceData reports a change, and returns that flag.
     */
    public boolean setData(List<BannerV9CardBean> bannerList) {
        boolean changed = this.replaceData(bannerList);
        if (changed) {
            notifyDataSetChanged();
        }

        return changed;
    }

    /**
     * Maps a non-negative page position onto items by modulo; for example, position 7 with 3 items
     * gives item 1. Negative positions give null. items must be non-empty, since a modulo by size
     * zero throws ArithmeticException.
     */
    public BannerV9CardBean getItem(int position) {
        if (position >= 0) {
            List<BannerV9CardBean> bannerList = items;
            return bannerList.get(position % bannerList.size());
        } else {
            return null;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View itemView = (View) object;
        container.removeView(itemView);
        // recycle the view

        Object holder = itemView.getTag();
        // Only views carrying a BannerViewHolder are reset. Clearing drawables and touch listeners
        // drops the old page's images and handler before the view is reused.
        if (holder instanceof BannerViewHolder) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            TopBanner banner = bannerViewHolder.banner;
            banner.getBackPicture().setImageDrawable(null);
            banner.getMainPictureImg().setImageDrawable(null);
            banner.getCommodity().setImageDrawable(null);
            banner.getMainPictureImg().setOnTouchListener(null);
            banner.getBackPicture().setOnTouchListener(null);
            // Clears the bean tag set in instantiateItem; the position tag under ic is overwritten
            // on the next bind.
            itemView.setTag(R.id.ib, null);
        }

        // Keeps the view only when no view is held; otherwise its holder tag is dropped and the
        // view is let go.
        if (this.recycledViews.isEmpty()) {
            this.recycledViews.add(itemView);
        } else {
            itemView.setTag(null);
        }
    }

    @Override
    public int getCount() {
        // A fixed count of 1000 gives the looping effect while there are items. Real items are
        // reached through the modulo in getItem and instantiateItem.
        return items.isEmpty() ? 0 : 1000;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as gone after notifyDataSetChanged, so
        // all pages are rebuilt through instantiateItem with the new data.
        return POSITION_NONE;
    }

    /**
     * Protected so a subclass can supply another page layout, which must contain a TopBanner with
     * id ckx.
     */
    protected int getLayoutRes() {
        return R.layout.ae_;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        List<BannerV9CardBean> bannerList = items;
        // Same modulo as getItem: with 4 banners, position 502 shows banner 2.
        BannerV9CardBean bannerCardBean = bannerList.get(position % bannerList.size());
        View convertView;
        BannerViewHolder bannerViewHolder;

        // Inflates a new page only when no recycled view is held; the banner then gets half of the
        // screen's maximum start and end padding.
        if (this.recycledViews.size() == 0) {
            convertView = this.inflater.inflate(getLayoutRes(), null);
            TopBanner banner = (TopBanner) convertView.findViewById(R.id.ckx);
            banner.setPadding(ScreenUiHelper.getMaxPaddingStart(context) / 2,
                    0, ScreenUiHelper.getMaxPaddingEnd(context) / 2, 0);
            bannerViewHolder = new BannerViewHolder();
            bannerViewHolder.banner = banner;
            convertView.setTag(bannerViewHolder);
        } else {
            // A reused view already carries the holder tag set when it was first inflated.
            convertView = this.recycledViews.removeFirst();
            bannerViewHolder = (BannerViewHolder) convertView.getTag();
        }
        // The position under ic and the bean under ib are set on every bind, whether the view was
        // inflated or reused.
        convertView.setTag(R.id.ic, position);
        convertView.setTag(R.id.ib, bannerCardBean);
        this.bindBanner(bannerCardBean, bannerViewHolder.banner);
        container.addView(convertView);
        return convertView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the page view itself, as returned by instantiateItem.
        return view == object;
    }

    /**
     * Called by the touch listener: onPressDown on a down, onPressUp on each up or cancel, and
     * onClick before that onPressUp for qualifying taps.
     */
    public interface BannerClickListener {
        void onPressDown();

        void onPressUp();

        void onClick();
    }

    /**
     * Stored as the view's plain tag so a recycled page can be rebound without searching for the
     * banner again.
     */
    public static class BannerViewHolder {
        public TopBanner banner;
    }

    /**
     * Reads the adapter's listener, touch slop and last click time through the outer instance.
     */
    private class BannerTouchListener implements View.OnTouchListener {
        private int lastDownX;
        private long lastDownTime;

        public BannerTouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Only X is recorded, because only horizontal movement decides whether an up
                    // is a click.
                    this.lastDownX = (int) event.getX();
                    this.lastDownTime = SystemClock.elapsedRealtime();
                    if (BannerV9PagerAdapter.this.listener != null) {
                        BannerV9PagerAdapter.this.listener.onPressDown();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (BannerV9PagerAdapter.this.listener != null) {
                        BannerV9PagerAdapter.this.listener.onPressUp();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A click needs the press to last under 500 ms and move less than the touch
                    // slop horizontally. For example, a down at x=100 and an up at x=104 after 300
                    // ms, with a slop of 8, qualifies. onClick then fires only if more than 1000
                    // ms have passed since the last click.
                    if (SystemClock.elapsedRealtime() - this.lastDownTime < 500L &&
                        (Math.abs(this.lastDownX - event.getX()) < (float) BannerV9PagerAdapter.this.touchSlop)) {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - BannerV9PagerAdapter.this.lastClickTime > 1000L) {
                        BannerV9PagerAdapter.this.lastClickTime = currentTime;
                        if (BannerV9PagerAdapter.this.listener != null) {
                            BannerV9PagerAdapter.this.listener.onClick();
                        }
                    }
                }
                // onPressUp is reported on every up, whether or not a click fired.
                if (BannerV9PagerAdapter.this.listener != null) {
                        BannerV9PagerAdapter.this.listener.onPressUp();
                    }
                    break;
                default:;
            }
            // Returning true for every action keeps the rest of the gesture coming to this
            // listener.
            return true;
        }
    }
}

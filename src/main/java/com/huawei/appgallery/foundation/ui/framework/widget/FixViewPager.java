/*
 * ViewPager that shows pages in logical order while an RtlPagerAdapter lays them out reversed
 * under a right-to-left application layout. setCurrentItem, getCurrentItem and wrapped page
 * listeners translate between logical index i and physical index count - i - 1, while the class
 * itself reads super.getAdapter() for raw positions. It can also turn off touch paging and sizes
 * itself to its tallest child when height is unspecified. The last layout direction is saved with
 * the view state, so a real direction change can be told apart from a repeated one.
 */
package com.huawei.appgallery.foundation.ui.framework.widget;

import android.content.Context;
import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.os.ParcelableCompat;
import androidx.core.os.ParcelableCompatCreatorCallbacks;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.LayoutUtils;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.util.HashMap;

public class FixViewPager extends ViewPager {
    /**
     * Holds LAYOUT_DIRECTION_LTR (0) or LAYOUT_DIRECTION_RTL, the direction the pages were last
     * laid out for.
     */
    private int layoutDirection = 0;

    /**
     * Maps each caller's listener to the wrapper registered with the base class, since only the
     * wrapper can be removed there.
     */
    private HashMap<OnPageChangeListener, PageListenerWrapper> listenerMap =
            new HashMap<OnPageChangeListener, PageListenerWrapper>();

    private boolean canScroll = true;

    public FixViewPager(Context context) {
        super(context);
    }

    public FixViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The direction is read from the application context, not from this view, and only
     * RtlPagerAdapter instances are reversed.
     */
    private boolean shouldReverseAdapter(PagerAdapter adapter) {
        if (adapter != null && (adapter instanceof RtlPagerAdapter)) {
            return LayoutUtils.isLayoutRtl(ApplicationWrapper.getInstance().getContext());
        }
        return false;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        PagerAdapter adapter = super.getAdapter();
        if (shouldReverseAdapter(adapter)) {
            // Example: with 5 pages, logical item 1 becomes physical item 3.
            item = adapter.getCount() - item - 1;
        }
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        PageListenerWrapper wrapper = new PageListenerWrapper(listener);
        listenerMap.put(listener, wrapper);
        super.addOnPageChangeListener(wrapper);
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        super.removeOnPageChangeListener(listenerMap.remove(listener));
    }

    @Override
    public PagerAdapter getAdapter() {
        if(super.getAdapter() instanceof RtlPagerAdapter){
            return (RtlPagerAdapter)super.getAdapter();
        }
        return super.getAdapter();
    }

    @Override
    public int getCurrentItem() {
        int currentItem = super.getCurrentItem();
        PagerAdapter adapter = super.getAdapter();

        if (shouldReverseAdapter(adapter)) {
            // The same mapping in reverse: physical item 3 of 5 reads as logical item 1.
            return adapter.getCount() - currentItem - 1;
        } else {
            return currentItem;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With paging turned off, events are neither intercepted nor consumed, so they stay with
        // children or return to the parent.
        if (!canScroll) {
            return false;
        }
        try {
            // Exceptions from the base pager are logged by class name and treated as no
            // interception.
            return super.onInterceptTouchEvent(ev);
        } catch (Exception ex) {
            AppLogger2.error("FixViewPager", "onInterceptTouchEvent, ex: "+ex.getClass().getName());
            return false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        // With an unspecified height, take the tallest child's height.
        if (mode == View.MeasureSpec.UNSPECIFIED) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each child is measured at the pager's width with no height limit, so children of
                // 120px and 200px make the pager exactly 200px tall.
                int heightUnspecifiedSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                child.measure(widthMeasureSpec, heightUnspecifiedSpec);
                int h = child.getMeasuredHeight();
                if (h > height) {
                    height = h;
                }
            }
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        // Restores the layout direction stored in the saved state's position field, then hands the
        // nested state to the base pager.
        layoutDirection = savedState.position;
        super.onRestoreInstanceState(savedState.superState);
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);

        // Any value other than RTL is treated as LTR.
        final int newDirection = layoutDirection == LAYOUT_DIRECTION_RTL ? LAYOUT_DIRECTION_RTL : LAYOUT_DIRECTION_LTR;
        if (newDirection != this.layoutDirection) {
            PagerAdapter adapter = super.getAdapter();
            int curr = 0;
            if (adapter != null) {
                // The logical item is read before the adapter is refreshed and set again
                // afterwards, so the same logical page stays in view in the new order.
                curr = this.getCurrentItem();
            }
            this.layoutDirection = newDirection;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                this.setCurrentItem(curr);
            }
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, this.layoutDirection);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(PagerAdapter arg0) {
        super.setAdapter(arg0);
        // Every new adapter starts at logical page 0, which in a reversed adapter is the last
        // physical page.
        this.setCurrentItem(0);
    }

    @Override
    public void setCurrentItem(int item) {
        PagerAdapter adapter = super.getAdapter();
        if (shouldReverseAdapter(adapter)) {
            item = adapter.getCount() - item - 1;
        }
        super.setCurrentItem(item);
    }

    public void setIsCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Wrapped like added listeners so it also receives logical positions, and null clears the
        // listener.
        super.setOnPageChangeListener(listener == null ? null : new PageListenerWrapper(listener));
    }

    /**
     * Passes page events to a caller's listener, converting physical positions to logical ones
     * when the adapter is reversed.
     */
    private class PageListenerWrapper implements OnPageChangeListener {
        private final OnPageChangeListener delegate;

        public PageListenerWrapper(OnPageChangeListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            delegate.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int pagerWidth = getWidth();
            PagerAdapter adapter = FixViewPager.super.getAdapter();

            // Map the scroll position back to the reversed page order.
            if (shouldReverseAdapter(adapter)) {
                int count = adapter.getCount();

                // With 3 full-width pages 100px wide, physical page 0 scrolled 30px gives an
                // adjusted 30, the loop steps to physical page 1 leaving -70, and the listener
                // sees logical page 1 at 70px and offset 0.7; at 0px no step is taken, and
                // physical 0 maps to logical page 2 with offset 0.
                float normalizedPosition = 1 - adapter.getPageWidth(position);
                int adjustedOffsetPixels = (int) (pagerWidth * normalizedPosition) + positionOffsetPixels;
                while (position < count && adjustedOffsetPixels > 0) {
                    position += 1;
                    adjustedOffsetPixels -= (int) (pagerWidth * adapter.getPageWidth(position));
                }

                position = count - position - 1;
                positionOffsetPixels = -adjustedOffsetPixels;
                positionOffset = (float) positionOffsetPixels / (pagerWidth * adapter.getPageWidth(position));
            }

            delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            PagerAdapter adapter = FixViewPager.super.getAdapter();
            if (shouldReverseAdapter(adapter)) {
                // Example: physical page 0 of 4 is reported as logical page 3.
                position = adapter.getCount() - position - 1;
            }
            delegate.onPageSelected(position);
        }
    }

    /**
     * Parcelable holding the base pager's state followed by the layout direction int, written and
     * read in that order.
     */
    public static class SavedState implements Parcelable {
        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(
                new ParcelableCompatCreatorCallbacks<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel in, ClassLoader loader) {
                        return new SavedState(in, loader);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                });
        private final int position;
        private Parcelable superState;

        private SavedState(Parcel in, ClassLoader loader) {
            // A null loader from the creator falls back to this class's own loader.
            if (loader == null){
                loader = SavedState.class.getClassLoader();
            }

            // If the given loader cannot read the nested state, the parcel is rewound to its start
            // and read again with this class's loader, so the int that follows is read from the
            // correct offset.
            int start = in.dataPosition();
            try {
                superState = in.readParcelable(loader);
            } catch (BadParcelableException e) {
                AppLogger2.error("FixViewPager", "BadParcelableException:" + e.getMessage() + ",loader=" + loader);
                in.setDataPosition(start);
                superState = in.readParcelable(SavedState.class.getClassLoader());
            }

            position = in.readInt();
        }

        private SavedState(Parcelable superState, int position) {
            this.superState = superState;
            this.position = position;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeParcelable(superState, flags);
            out.writeInt(position);
        }
    }
}

/*
 * A RecyclerView that appends a load-more footer and asks a LoadingListener for the next page as
 * the user nears the end of the list. setAdapter wires the adapter: a HasMoreResults adapter gets
 * a FooterView appended, and a CardListAdapter reports data changes back through
 * handleListDataChanged, which resets or hides the footer. The inner scroll listener records item
 * counts on each scroll and loads at once when all data fits on screen, while onScrollStateChanged
 * loads once scrolling stops near the end. Footer state 2 is set before every request, so no
 * second request starts while the footer stays in it. The footer's retry prompt survives a save
 * and restore through SavedState.
 */
package com.huawei.appgallery.foundation.ui.framework.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.AbsSavedState;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.appgallery.applistfragment.ui.widget.footview.FooterEventListener;
import com.huawei.appgallery.applistfragment.ui.widget.footview.FooterView;
import com.huawei.appgallery.foundation.ui.framework.cardkit.CardDataProvider;
import com.huawei.appgallery.foundation.ui.framework.cardkit.listener.CardListener;
import com.huawei.appgallery.foundation.ui.framework.widget.recyclerview.BaseRecyclerView;
import com.huawei.appgallery.foundation.ui.framework.widget.recyclerview.HeaderFooterAdapter;
import com.huawei.appgallery.quicknotekit.CardListAdapter;
import com.huawei.appgallery.quicknotekit.DeviceUtil3;
import com.huawei.appgallery.quicknotekit.HasMoreResults;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.appmarket.framework.widget.ExpandableLayout;
import com.huawei.welinknow.R;

public class PullUpListView extends BaseRecyclerView implements CardListener {
   /**
    * Created only by setAdapter, for a HasMoreResults adapter; while it is non-null,
    * loadMoreAdapter is non-null too, which doExec, canLoadMore and handleListDataChanged rely on
    * without their own null check.
    */
   protected FooterView footView = null;
   protected LoadingListener loadingListener = null;
   protected HasMoreResults loadMoreAdapter = null;
   protected Scroller scroller;
   protected boolean pullRefreshing = false;
   /**
    * Set on each scroll when the first visible position plus the number of attached children
    * equals the layout manager's item count.
    */
   private boolean reachedEnd;
   /**
    * Reused buffers for a staggered grid, each allocated once with the span count at first use.
    */
   private int[] staggeredFirstPositions;
   private int[] staggeredLastPositions;
   private BaseRecyclerView.OnScrollListener recyclerScrollListener;
   private CardListAdapter cardAdapter;
   /**
    * Raw layout manager item count, headers and footers included, saved on each scroll for
    * shouldLoadMore.
    */
   private int lastItemCount = 0;
   /**
    * While true, every data change puts the footer back into state 0.
    */
   private boolean changeLoadingView = true;
   private PullUpListView.PullUpScrollListener scrollListener = null;
   private boolean needFootView = true;
   private boolean footViewShown = false;
   /**
    * Stays -1 until the first scroll state arrives; onScrolled does not show the footer before
    * that.
    */
   private int currScrollState = -1;
   /**
    * True only on low-memory devices; then image requests are paused while the list moves.
    */
   private boolean imageLoadEnabled = false;
   /**
    * Adapter position of the item to expand; dividing it by expandedSpan gives its row.
    */
   private int expandedPosition = -1;
   private int expandedSpan = 1;
   private boolean interceptScrollOnTop = false;
   private boolean interceptScrollOnBottom = false;

   private boolean expandableEnabled = false;

   public PullUpListView(Context context) {
      super(context);
      this.init(context);
   }

   public PullUpListView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.init(context);
   }

   public PullUpListView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.init(context);
   }

   /**
    * Expects at least one element and returns the largest; e.g. {7, 12, 9} gives 12.
    */
   private int findMaxValue(int[] values) {
      int max = values[0];

      for (int value : values) {
         if (value > max) {
            max = value;
         }
      }

      return max;
   }

   /**
    * The && order matters: hasMore() is reached only when a footer exists, and a footer exists
    * only together with loadMoreAdapter.
    */
   private boolean canLoadMore() {
      return !this.interceptScrollOnBottom && this.footView != null && this.loadMoreAdapter.hasMore();
   }

   /**
    * Called by every constructor.
    */
   private void init(Context context) {
      this.scroller = this.createScroller(context);
      this.imageLoadEnabled = DeviceUtil3.isLowMemoryDevice(context);
      // Registers the internal listener once; it forwards scroll events and drives the footer and
      // auto-loading.
      if (this.scrollListener == null) {
         this.scrollListener = new PullUpListView.PullUpScrollListener();
         this.addOnScrollListener(this.scrollListener);
      }

      // The default layout; the position helpers also handle a StaggeredGridLayoutManager set
      // later.
      this.setLayoutManager(new LinearLayoutManager(context));
   }

   /**
    * Shows the footer only when bottom interception is off, it is not already shown, and the
    * adapter reports more data.
    */
   private void tryShowFooter() {
      if (!this.interceptScrollOnBottom && !this.footViewShown) {
         HasMoreResults adapter = this.loadMoreAdapter;
         if (adapter != null && adapter.hasMore()) {
            this.showFooterView();
         }

      }
   }

   // Expands the layout of the expanded item and collapses all other visible ones.
   private void updateExpandableState() {
      // Turns the expanded adapter position into a row; e.g. position 6 with span 2 gives row 3,
      // which is shifted by the header count when the adapter carries headers.
      int position = this.expandedPosition / this.expandedSpan;
      if (this.getAdapter() instanceof HeaderFooterAdapter) {
         position += this.getHeaderCount();
      }

      for (int i = 0; i < this.getChildCount(); ++i) {
         ExpandableLayout layout = (ExpandableLayout)this.getChildAt(i).findViewWithTag("expandable");
         if (layout != null) {
            // Child index i is compared with the row minus the first visible position, so only the
            // matching row on screen expands.
            if (i != position - this.getFirstVisiblePosition()) {
               layout.collapse();
            }

            if (i == position - this.getFirstVisiblePosition()) {
               layout.expand();
            }
         }
      }

   }

   /**
    * Detaches the previous adapter's footer and forgets its more-data source, so setAdapter starts
    * from a clean state.
    */
   protected void wrapAdapter() {
      FooterView view = this.footView;
      if (view != null) {
         this.removeFooterView((View)view);
         this.footView = null;
      }

      this.loadMoreAdapter = null;
   }

   /**
    * Used when the content does not fill the screen, so no scroll can reach the end; it loads the
    * next page directly unless the footer is already in state 2 or no more data exists.
    */
   protected void doExec() {
      if (this.footView == null) {
         AppStoreLogger.warn("PullUpListView", "doExec, mFooterView = null");
      } else {
         if (!this.loadMoreAdapter.hasMore()) {
            this.hideFooterView();
         } else if (this.footView.getCurrentState() != 2) {
            this.footView.setState(2);
            if (this.loadingListener != null) {
               AppStoreLogger.info("PullUpListView", "doExec, data not full screen, onLoadingMore()");
               this.loadingListener.onLoadMore();
            }
         }

      }
   }

   /**
    * Returns the first visible position minus the header count; e.g. 2 headers and position 5 give
    * 3, while 0 stays 0. A staggered grid uses only the first span's value, and any exception
    * yields 0.
    */
   public int computeFirstVisiblePosition() {
      try {
         RecyclerView.LayoutManager layoutManager = this.getLayoutManager();
         int firstPosition;
         if (layoutManager instanceof LinearLayoutManager) {
            firstPosition = ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();
         } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager)layoutManager;
            if (this.staggeredFirstPositions == null) {
               this.staggeredFirstPositions = new int[manager.getSpanCount()];
            }

            firstPosition = manager.findFirstVisibleItemPositions(this.staggeredFirstPositions)[0];
         } else {
            firstPosition = 0;
         }

         if (firstPosition == 0) {
            return 0;
         }

         int headerCount = this.getHeaderCount();
         return headerCount > 0 ? firstPosition - headerCount : firstPosition;
      } catch (Exception e) {
         AppStoreLogger.error("PullUpListView", "findFirstVisibleItemPosition error: Exception");
         return 0;
      }
   }

   /**
    * Unlike the first position, this keeps headers counted; for a staggered grid it takes the
    * maximum over all spans.
    */
   public int computeLastVisiblePosition() {
      RecyclerView.LayoutManager layoutManager = this.getLayoutManager();
      if (layoutManager instanceof LinearLayoutManager) {
         return ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
      }

      if (layoutManager instanceof StaggeredGridLayoutManager) {
         StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager)layoutManager;
         if (this.staggeredLastPositions == null) {
            this.staggeredLastPositions = new int[manager.getSpanCount()];
         }

         manager.findLastVisibleItemPositions(this.staggeredLastPositions);
         return this.findMaxValue(this.staggeredLastPositions);
      }

      return 0;
   }

   /**
    * Sends idle state 0 through the internal listener so the external scroll listener hears that
    * scrolling has stopped.
    */
   public void scrollToTopAndNotify() {
      this.scrollToTop();
      PullUpListView.PullUpScrollListener listener = this.scrollListener;
      if (listener != null) {
         listener.onScrollStateChanged(this, 0);
      }

   }

   /**
    * Reached through the card adapter's data listener on every data change.
    */
   protected void handleListDataChanged() {
      if (this.footView == null) {
         AppStoreLogger.warn("PullUpListView", "handleListDataChanged, mFooterView = null");
      } else {
         // Leaves the loading state so the next request can start, unless
         // setEnableChangeLoadingView(false) was called.
         if (this.changeLoadingView) {
            this.footView.setState(0);
         }

         this.onDataChanged();
         if (!this.loadMoreAdapter.hasMore()) {
            this.hideFooterView();
            this.onNoMoreData();
         }

      }
   }

   /**
    * Puts the footer into its end state and clears the shown flag, so tryShowFooter may show it
    * again later.
    */
   public void hideFooterView() {
      FooterView view = this.footView;
      if (view != null) {
         this.footViewShown = false;
         view.setEndState();
         AppStoreLogger.info("PullUpListView", "hideFooterView");
      }

   }

   public boolean isNeedFootView() {
      return this.needFootView;
   }

   public boolean isScrollAtBottom() {
      // XOR with true negates: at bottom means no further downward scroll is possible.
      return this.canScrollVertically(1) ^ true;
   }

   public boolean isScrollAtTop() {
      return this.canScrollVertically(-1) ^ true;
   }

   /**
    * Synchronized like setmPullRefreshing, so reads from another thread see the latest value.
    */
   public synchronized boolean isPullRefreshing() {
      return this.pullRefreshing;
   }

   public void showLoadingFailed() {
      if (this.footView == null) {
         AppStoreLogger.warn("PullUpListView", "loadingFailed, mFooterView == null");
      } else {
         // A retry click puts the footer back into state 2 before calling onRetry, the same guard
         // onScrollStateChanged checks before loading.
         this.footView.showRetryPrompt(this.getResources().getString(R.string.awn), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               PullUpListView listView = PullUpListView.this;
               if (listView.loadingListener != null) {
                  listView.footView.setState(2);
                  PullUpListView.this.loadingListener.onRetry();
               }

            }
         });
      }
   }

   /**
    * Hooks for subclasses: onDataChanged runs on each data change, onNoMoreData once the adapter
    * reports no more data.
    */
   protected void onDataChanged() {
   }

   protected void onNoMoreData() {
   }

   public void showFooterView() {
      FooterView view = this.footView;
      if (view != null) {
         this.footViewShown = true;
         view.restoreContent();
         AppStoreLogger.info("PullUpListView", "showFooterView");
      }

   }

   /**
    * Overridable factory for the scroller used by computeScroll.
    */
   protected Scroller createScroller(Context context) {
      return new Scroller(context, new DecelerateInterpolator());
   }

   @Override
   public void computeScroll() {
      // Keeps requesting redraws while the scroller is still animating.
      if (this.scroller.computeScrollOffset()) {
         this.postInvalidate();
      }

      super.computeScroll();
   }

   /**
    * Headers plus card adapter items plus footers; with no card adapter only headers and footers
    * count.
    */
   public int getCount() {
      CardListAdapter adapter = this.cardAdapter;
      int itemCount;
      if (adapter != null) {
         itemCount = adapter.getItemCount();
      } else {
         itemCount = 0;
      }

      return this.getHeaderCount() + itemCount + this.getFooterCount();
   }

   public int getCurrScrollState() {
      return this.currScrollState;
   }

   public int getFirstVisiblePosition() {
      return this.computeFirstVisiblePosition();
   }

   public View getFootView() {
      return this.footView;
   }

   public int getLastVisiblePosition() {
      return this.computeLastVisiblePosition();
   }

   public PullUpListView.LoadingListener getLoadingListener() {
      return this.loadingListener;
   }

   @Override
   public void onRestoreInstanceState(Parcelable parcelable) {
      // States not created by this class go straight to the superclass.
      if (!(parcelable instanceof PullUpListView.SavedState)) {
         super.onRestoreInstanceState(parcelable);
      } else {
         PullUpListView.SavedState state = (PullUpListView.SavedState)parcelable;
         super.onRestoreInstanceState(state.getSuperState());
         // A failure saved earlier brings the retry prompt back.
         if (state.loadingFailed) {
            this.showLoadingFailed();
         }

      }
   }

   @Override
   public Parcelable onSaveInstanceState() {
      PullUpListView.SavedState state = new PullUpListView.SavedState(super.onSaveInstanceState());
      FooterView view = this.footView;
      if (view == null) {
         AppStoreLogger.error("PullUpListView", "onSaveInstanceState, mFooterView = null");
      } else {
         // A footer offering retry marks the saved state as failed; position is left at 0.
         if (view.retryEnabled) {
            state.loadingFailed = true;
         }

      }
      return state;
   }

   /**
    * Records the state and toggles image loading, then requests the next page once scrolling stops
    * near the end. Footer state 2 is set first, so repeated idle events do not request the same
    * page twice.
    */
   @Override
   public void onScrollStateChanged(int state) {
      super.onScrollStateChanged(state);
      this.setCurrScrollState(state);
      this.updateGlideState(state);
      // Pull refreshing, bottom interception, a missing footer, no more data or no listener each
      // block the request.
      if (!this.isPullRefreshing() && this.canLoadMore() && this.shouldLoadMore(state) && this.loadingListener != null && this.footView.getCurrentState() != 2) {
         this.footView.setState(2);
         this.tryShowFooter();
         this.loadingListener.onLoadMore();
      }

   }

   /**
    * Zeroes the vertical delta in three cases: a negative delta at the top with
    * interceptScrollOnTop while content extends below; a positive delta with
    * interceptScrollOnBottom while all content fits; and any delta at the bottom while a footer
    * exists in a state other than 3.
    */
   @Override
   protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
      if (this.interceptScrollOnTop && deltaY < 0 && this.isScrollAtTop() && !this.isScrollAtBottom()) {
         deltaY = 0;
      }

      int adjustedDeltaY = this.interceptScrollOnBottom && deltaY > 0 && scrollY >= 0 && this.isScrollAtTop() && this.isScrollAtBottom() ? 0 : deltaY;
      FooterView view = this.footView;
      if (view != null && view.getCurrentState() != 3 && this.isScrollAtBottom()) {
         adjustedDeltaY = 0;
      }

      return super.overScrollBy(deltaX, adjustedDeltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
   }

   /**
    * Starts by discarding the previous adapter's footer; a new footer is added only when none
    * exists and needFootView holds, and it starts in end state if there is nothing more to load.
    */
   @Override
   public void setAdapter(RecyclerView.Adapter adapter) {
      this.wrapAdapter();
      if (adapter instanceof HasMoreResults) {
         this.loadMoreAdapter = (HasMoreResults)adapter;
         if (this.getFooterCount() == 0 && this.isNeedFootView()) {
            this.footView = new FooterView(this.getContext());
            this.addFooterView(this.footView);
            if (!this.loadMoreAdapter.hasMore()) {
               this.hideFooterView();
            }
         }
      }

      if (adapter instanceof CardListAdapter) {
         CardListAdapter cardListAdapter = (CardListAdapter)adapter;
         cardListAdapter.setCardListener(this);
         // Card adapter data changes go through handleListDataChanged to reset or hide the footer.
         cardListAdapter.setDataListener(new CardDataProvider.CardDataListener() {
            @Override
            public void onDataChanged() {
               PullUpListView.this.handleListDataChanged();
            }
         });
         this.cardAdapter = cardListAdapter;
      }

      super.setAdapter(adapter);
   }

   /**
    * Like setFooterViewListener, does nothing until setAdapter has created the footer, so call it
    * afterwards.
    */
   public void setBlankViewHeight(int height) {
      FooterView view = this.footView;
      if (view != null) {
         view.setBlankHeight(height);
      }

   }

   public void setCurrScrollState(int state) {
      this.currScrollState = state;
   }

   /**
    * Controls whether handleListDataChanged resets the footer to state 0.
    */
   public void setEnableChangeLoadingView(boolean enable) {
      this.changeLoadingView = enable;
   }

   public void setFooterViewListener(FooterEventListener listener) {
      FooterView view = this.footView;
      if (view != null) {
         view.setFootViewListener(listener);
      }

   }

   /**
    * Blocks auto-loading, footer showing and positive overscroll while all content fits.
    */
   public void setInterceptScrollOnBottom(boolean intercept) {
      this.interceptScrollOnBottom = intercept;
   }

   public void setInterceptScrollOnTop(boolean intercept) {
      this.interceptScrollOnTop = intercept;
   }

   public void setLoadingListener(PullUpListView.LoadingListener listener) {
      this.loadingListener = listener;
   }

   public void setNeedFootView(boolean need) {
      this.needFootView = need;
   }

   /**
    * Does nothing until a CardListAdapter has been set.
    */
   public void setOnItemClickListener(CardListAdapter.ItemClickListener listener) {
      CardListAdapter adapter = this.cardAdapter;
      if (adapter != null) {
         adapter.setItemClickListener(listener);
      }

   }

   public void setOnItemLongClickListener(CardListAdapter.ItemLongClickListener listener) {
      CardListAdapter adapter = this.cardAdapter;
      if (adapter != null) {
         adapter.setItemLongClickListener(listener);
      }

   }

   /**
    * Receives forwarded scroll states and onScroll counts with headers and footers removed.
    */
   public void setOnRecyclerScrollListener(BaseRecyclerView.OnScrollListener listener) {
      this.recyclerScrollListener = listener;
   }

   public synchronized void setmPullRefreshing(boolean refreshing) {
      this.pullRefreshing = refreshing;
   }

   /**
    * Needs idle state 0 and a last visible position within 4 of the raw count; e.g. with count 20
    * it fires from position 16 upward.
    */
   private boolean shouldLoadMore(int state) {
      return state == 0 && this.getLastVisiblePosition() >= this.lastItemCount - 4;
   }

   /**
    * Resumes Glide requests when idle and pauses them in any other state.
    */
   private void updateGlideState(int state) {
      if (this.imageLoadEnabled) {
         if (state == 0) {
            com.bumptech.glide.Glide.with(this.getContext()).resumeRequests();
         } else {
            com.bumptech.glide.Glide.with(this.getContext()).pauseRequests();
         }
      }

   }

   private class PullUpScrollListener extends RecyclerView.OnScrollListener {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int state) {
         super.onScrollStateChanged(recyclerView, state);
         if (PullUpListView.this.recyclerScrollListener != null) {
            PullUpListView.this.recyclerScrollListener.onScrollStateChanged(recyclerView, state);
         }

      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
         super.onScrolled(recyclerView, dx, dy);
         if (PullUpListView.this.expandableEnabled) {
            PullUpListView.this.updateExpandableState();
         }

         RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
         int childCount = layoutManager.getChildCount();
         int itemCount = layoutManager.getItemCount();
         int firstPosition = PullUpListView.this.computeFirstVisiblePosition();
         // E.g. first position 10, 5 children and 15 items count as the end.
         PullUpListView.this.reachedEnd = firstPosition + childCount == itemCount;
         PullUpListView.this.lastItemCount = itemCount;
         // Headers and footers are removed from both counts; e.g. 30 items with 1 header and 1
         // footer leave 28.
         if (PullUpListView.this.hasHeaders()) {
            itemCount -= PullUpListView.this.getHeaderCount();
            childCount -= PullUpListView.this.getHeaderCount();
         }

         if (PullUpListView.this.hasFooters()) {
            itemCount -= PullUpListView.this.getFooterCount();
            childCount -= PullUpListView.this.getFooterCount();
         }

         if (PullUpListView.this.recyclerScrollListener != null) {
            PullUpListView.this.recyclerScrollListener.onScroll(recyclerView, firstPosition, childCount, itemCount);
         }

         HasMoreResults adapter = PullUpListView.this.loadMoreAdapter;
         // All remaining items are already on screen, so no scroll can trigger loading; fetch
         // immediately.
         if (adapter != null && adapter.hasMore() && childCount != 0 && itemCount <= childCount) {
            PullUpListView.this.doExec();
            return;
         }

         // No scroll state seen yet, so the footer is left as it is.
         if (PullUpListView.this.getCurrScrollState() == -1) {
            return;
         }

         PullUpListView.this.tryShowFooter();
      }
   }

   /**
    * onLoadMore asks for the next page; onRetry follows a click on the retry prompt.
    */
   public interface LoadingListener {
      void onLoadMore();

      void onRetry();
   }

   /**
    * Adds the loading-failed flag and a position to the view state; the parcel constructor must
    * read the fields in the order writeToParcel writes them.
    */
   protected static class SavedState extends AbsSavedState {
      public static final Creator<PullUpListView.SavedState> CREATOR = new ClassLoaderCreator<PullUpListView.SavedState>() {
         @Override
         public PullUpListView.SavedState createFromParcel(Parcel parcel) {
            return new PullUpListView.SavedState(parcel, (ClassLoader)null);
         }
         @Override
         public PullUpListView.SavedState createFromParcel(Parcel parcel, ClassLoader loader) {
            return new PullUpListView.SavedState(parcel, loader);
         }
         @Override
         public PullUpListView.SavedState[] newArray(int size) {
            return new PullUpListView.SavedState[size];
         }
      };
      private boolean loadingFailed;
      private int position;

      SavedState(Parcel parcel, ClassLoader loader) {
         super(parcel, loader);
         this.loadingFailed = false;
         this.position = 0;
         // Falls back to the RecyclerView class loader when none is given.
         ClassLoader classLoader = loader;
         if (loader == null) {
            classLoader = RecyclerView.LayoutManager.class.getClassLoader();
         }

         Boolean failed = (Boolean)parcel.readValue(classLoader);
         if (failed != null) {
            this.loadingFailed = failed;
         }

         classLoader = loader;
         if (loader == null) {
            classLoader = RecyclerView.LayoutManager.class.getClassLoader();
         }

         // writeToParcel always writes a position after the flag, so this reads it in the same
         // order.
         this.position = (Integer)parcel.readValue(classLoader);
      }

      public SavedState(Parcelable superState) {
         super(superState);
         this.loadingFailed = false;
         this.position = 0;
      }

      @Override
      public String toString() {
         StringBuilder builder = new StringBuilder(64);
         builder.append("PullUpListView.SavedState{");
         builder.append(Integer.toHexString(System.identityHashCode(this)));
         builder.append(" loadingFailed=");
         builder.append(this.loadingFailed);
         builder.append("}");
         return builder.toString();
      }

      @Override
      public void writeToParcel(Parcel parcel, int flags) {
         super.writeToParcel(parcel, flags);
         // Order matches the parcel constructor: flag first, then position.
         parcel.writeValue(this.loadingFailed);
         parcel.writeValue(this.position);
      }
   }
}

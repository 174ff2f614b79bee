/*
 * Keeps a fast-search index bar in step with a FastSearchRecycleView as it scrolls.
 * onScrollStateChanged records the scroll state and hides the overlay when scrolling stops or
 * starts settling. onScrolled looks up the letter for the first visible position and labels the
 * bar with it. It shows the overlay only while settling with the bar visible.
 */
package com.huawei.sns.ui.widget;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;

/**
 * FastSearchScrollListener
 * 
 */
public class FastSearchScrollListener extends RecyclerView.OnScrollListener {
  // when false, the next scroll event is skipped once
  public static volatile boolean updateOnScroll = true;
  private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
  private final FastSearchRecycleView recycleView;
  private FastSearchBar searchBar;

  /**
   * constructor
   * 
   * @param recycleView
   *            recycleView
   * @param searchBar
   *            searchBar
   */
  public FastSearchScrollListener(FastSearchRecycleView recycleView, FastSearchBar searchBar) {
    this.recycleView = recycleView;
    this.searchBar = searchBar;
  }

  private void updateIndex(String name) {
    if (name == null) {
        searchBar.setCurrentLabel("#");
    } else {
        searchBar.setCurrentLabel(name);
    }
  }

  @Override
  public void onScrollStateChanged(RecyclerView view, int scrollState) {
    if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
      searchBar.hideOverlay();
      this.scrollState = RecyclerView.SCROLL_STATE_IDLE;
    } else if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
      this.scrollState = RecyclerView.SCROLL_STATE_DRAGGING;
    } else if (scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
      this.scrollState = RecyclerView.SCROLL_STATE_SETTLING;
      // Settling also hides the keyboard, while dragging only records the state.
      recycleView.hideKeyboard();
      searchBar.hideOverlay();
    } else {
      HwsnsLogger.debug("sns", "do nothing.");
    }
  }

  @Override
  public void onScrolled(RecyclerView view, int dx, int dy) {
    super.onScrolled(view, dx, dy);
    // The skipped event also sets the flag back to true, so one clear costs only one update.
    if (!updateOnScroll) {
      updateOnScroll = true;
    } else {
      if (searchBar == null) {
        return;
      }
      // A negative position is clamped to 0, so the lookup uses the first item.
      int position = recycleView.getFirstVisiblePosition();
      if (position < 0) {
        position = 0;
      }
      String fmtStr = searchBar.getLetterForPosition(position);

      // When a position has no letter, the current label stays unchanged.
      if (TextUtils.isEmpty(fmtStr)) {
        return;
      }

      if ((scrollState == RecyclerView.SCROLL_STATE_SETTLING) && (searchBar.getVisibility() == View.VISIBLE)) {
        searchBar.showOverlay(fmtStr);
        updateIndex(fmtStr);
      }
      updateIndex(fmtStr);
    }
  }

}

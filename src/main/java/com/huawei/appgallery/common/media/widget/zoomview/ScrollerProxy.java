/*
 * Puts fling scrolling behind one abstract type and picks the implementation by platform version
 * in create: OverScroller from API 9 on, Scroller below it. Callers start a fling, then on each
 * frame poll computeScrollOffset and read the current position, or stop the fling early with
 * forceFinished.
 */
package com.huawei.appgallery.common.media.widget.zoomview;

import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;
import android.widget.Scroller;

/**
 * 根据系统版本选择滚动实现：低于API 9使用Scroller，否则使用OverScroller
 */
public abstract class ScrollerProxy {

    public static ScrollerProxy create(Context context) {
        // Gingerbread is API level 9.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return new PreGingerScroller(context);
        } else {
            return new GingerScroller(context);
        }
    }

    public abstract int getCurrX();

    public abstract int getCurrY();

    /**
     * overX and overY give how far the fling may go past the min and max bounds; only the
     * OverScroller version passes them on.
     */
    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX,
            int maxX, int minY, int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract boolean computeScrollOffset();

    /**
     * 基于OverScroller的滚动实现，用于API 9及以上版本
     */
    private static class GingerScroller extends ScrollerProxy {

        private final OverScroller scroller;

        public GingerScroller(Context context) {
            scroller = new OverScroller(context);
        }

        @Override
        public boolean computeScrollOffset() {
            // Returns true while the fling is still running and moves the position forward; call
            // it before reading getCurrX and getCurrY.
            return scroller.computeScrollOffset();
        }

        @Override
        public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
                int minY, int maxY, int overX, int overY) {
            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX,
                    overY);
        }

        @Override
        public void forceFinished(boolean finished) {
            scroller.forceFinished(finished);
        }

        @Override
        public int getCurrX() {
            return scroller.getCurrX();
        }

        @Override
        public int getCurrY() {
            return scroller.getCurrY();
        }
    }

    /**
     * 基于Scroller的滚动实现，用于API 9以下版本
     */
    private static class PreGingerScroller extends ScrollerProxy {

        private final Scroller scroller;

        public PreGingerScroller(Context context) {
            scroller = new Scroller(context);
        }

        @Override
        public boolean computeScrollOffset() {
            return scroller.computeScrollOffset();
        }

        @Override
        public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
                int minY, int maxY, int overX, int overY) {
            // Scroller.fling takes no overscroll distances, so overX and overY are dropped and the
            // fling stops at the bounds.
            scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        }

        @Override
        public void forceFinished(boolean finished) {
            scroller.forceFinished(finished);
        }

        @Override
        public int getCurrX() {
            return scroller.getCurrX();
        }

        @Override
        public int getCurrY() {
            return scroller.getCurrY();
        }
    }
}

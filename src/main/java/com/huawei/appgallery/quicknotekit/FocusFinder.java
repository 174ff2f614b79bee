/*
 * Picks the next item to focus among those supplied through ItemProvider, reading their bounds
 * through RectProvider. findNextFocusable handles ordered forward and backward moves: it copies
 * every item into a list, sorts it in reading order with PositionComparator, and steps one place
 * from the current item, optionally wrapping. findNextFocusInDirection handles left, up, right and
 * down moves: it scans all items once and keeps the best so far, where isBetterCandidate ranks
 * candidates by side, then beam overlap, then a weighted distance score. Direction codes match the
 * View.FOCUS_* values (1 backward, 2 forward, 17 left, 33 up, 66 right, 130 down), and any other
 * value throws IllegalArgumentException.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Used for moving focus.
 */
class FocusFinder {

    /**
     * Squares both distances and weights the major axis 13 times as heavily. Major 2 with minor 5
     * scores 13*4+25 = 77, which beats major 3 with minor 0 at 13*9 = 117, so a nearer item wins
     * even when it is further off-centre.
     */
    private static int score(int i, int i2) {
        return (i * 13 * i) + (i2 * i2);
    }

    /**
     * The interface is responsible for obtaining the rectangle bounds.
     *
     * @param <T> class of item.
     */
    public interface RectProvider<T> {
        /**
         * Offers the rectangle bounds for given item.
         *
         * @param t given item.
         * @param rect rectangle bounds for given item.
         */
        public void fillBounds(T t, Rect rect);
    }

    /**
     * The interface is responsible for providing the new item and item counts.
     *
     * @param <T> class of container-like data collection.
     * @param <V> class of item.
     */
    public interface ItemProvider<T, V> {
        /**
         * Gets total items in given container-like data collection.
         *
         * @param t given container-like data collection.
         * @return total items count.
         */
        public int getCount(T t);

        /**
         * Gets item from given container-like data collection.
         *
         * @param t given container-like data collection.
         * @param index index of item in data collection.
         * @return required item.
         */
        public V getItem(T t, int index);
    }

    /**
     * Orders items by top edge, then left edge, then bottom edge, then right edge. mReversed flips
     * only the two horizontal comparisons, so in reversed mode the items within one row run right
     * to left; identical bounds compare as 0.
     */
    private static class PositionComparator<T> implements Comparator<T> {

        private final RectProvider<T> mBoundsProvider;

        /**
         * These two rectangles are scratch space that every compare call overwrites, so one
         * comparator instance must not serve two sorts running at the same time.
         */
        private final Rect mFirstRect = new Rect();

        private final Rect mSecondRect = new Rect();

        private final boolean mReversed;

        PositionComparator(boolean reversed, RectProvider<T> boundsProvider) {
            this.mReversed = reversed;
            this.mBoundsProvider = boundsProvider;
        }

        @Override
        public int compare(T lhs, T rhs) {
            Rect lhsBounds = this.mFirstRect;
            Rect rhsBounds = this.mSecondRect;
            this.mBoundsProvider.fillBounds(lhs, lhsBounds);
            this.mBoundsProvider.fillBounds(rhs, rhsBounds);
            int i = lhsBounds.top;
            int i2 = rhsBounds.top;
            if (i < i2) {
                return -1;
            } else {
                if (i > i2) {
                    return 1;
                }
                i2 = lhsBounds.left;
                int i3 = rhsBounds.left;
                if (i2 < i3) {
                    return this.mReversed ? 1 : -1;
                } else {
                    if (i2 > i3) {
                        return !this.mReversed ? 1 : -1;
                    } else {
                        i2 = lhsBounds.bottom;
                        i3 = rhsBounds.bottom;
                        if (i2 < i3) {
                            return -1;
                        } else {
                            if (i2 > i3) {
                                return 1;
                            }
                            i2 = lhsBounds.right;
                            i3 = rhsBounds.right;
                            if (i2 < i3) {
                                return this.mReversed ? 1 : -1;
                            } else if (i2 > i3) {
                                return !this.mReversed ? 1 : -1;
                            } else {
                                return 0;

                            }

                        }

                    }

                }

            }

        }
    }

    /**
     * z becomes the comparator's reversed flag and z2 the wrap flag. Every call rebuilds and sorts
     * the full list before the direction is checked, so an invalid direction still costs a sort.
     * Collections.sort is stable, so items with equal bounds keep the provider's order.
     */
    public static <L, T> T findNextFocusable(L l, ItemProvider<L, T> itemProvider, RectProvider<T> rectProvider, T t, int i, boolean z, boolean z2) {
        int count = itemProvider.getCount(l);
        ArrayList<T> arrayList = new ArrayList<>(count);
        for (int i2 = 0; i2 < count; i2++) {
            arrayList.add(itemProvider.getItem(l, i2));
        }
        Collections.sort(arrayList, new PositionComparator<>(z, rectProvider));
        if (i == 1) {
            return previousInList(t, arrayList, z2);
        }
        if (i == 2) {
            return nextInList(t, arrayList, z2);
        }
        throw new IllegalArgumentException("direction must be one of {FOCUS_FORWARD, FOCUS_BACKWARD}.");
    }

    /**
     * Returns null when no item lies on the requested side of rect. t is skipped by reference
     * only, so an equal but distinct item is still considered.
     */
    public static <L, T> T findNextFocusInDirection(L l, ItemProvider<L, T> itemProvider, RectProvider<T> rectProvider, T t, Rect rect, int i) {
        T t2 = null;
        // Seeds the best-so-far with a copy of rect shifted one width or height plus one the
        // opposite way; for 17, a rect at left 0 with width 10 moves to left 11. The seed is never
        // on the requested side, so the first real candidate on that side replaces it.
        Rect rect2 = new Rect(rect);
        if (i == 17) {
            rect2.offset(rect.width() + 1, 0);
        } else if (i == 33) {
            rect2.offset(0, rect.height() + 1);
        } else if (i == 66) {
            rect2.offset(-(rect.width() + 1), 0);
        } else if (i == 130) {
            rect2.offset(0, -(rect.height() + 1));
        } else {
            throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
        int count = itemProvider.getCount(l);
        Rect rect3 = new Rect();
        for (int i2 = 0; i2 < count; i2++) {
            T item = itemProvider.getItem(l, i2);
            if (item != t) {
                rectProvider.fillBounds(item, rect3);
                // Replacement needs a strictly better result, so among equal candidates the
                // earliest in provider order is kept.
                if (isBetterCandidate(i, rect, rect3, rect2)) {
                    rect2.set(rect3);
                    t2 = item;
                }
            }
        }
        return t2;
    }

    /**
     * Starts after the last occurrence of t; a null t, or one absent from the list, yields the
     * first item. Past the end it wraps to index 0 only when z is true and the list is non-empty,
     * otherwise it returns null. For example, with size 3 and t at index 2 the index becomes 3, so
     * wrapping returns item 0.
     */
    private static <T> T nextInList(T t, ArrayList<T> arrayList, boolean z) {
        int indexOf;
        int size = arrayList.size();
        if (t == null) {
            indexOf = -1;
        } else {
            indexOf = arrayList.lastIndexOf(t);
        }
        indexOf++;
        if (indexOf < size) {
            return arrayList.get(indexOf);
        }
        if (z && size > 0) {
            return arrayList.get(0);
        }
        return null;
    }

    /**
     * Starts before the first occurrence of t, and a null t means the last item. Unlike
     * nextInList, a t absent from the list gives index -2 and falls to the wrap branch: the last
     * item when z is true, else null.
     */
    private static <T> T previousInList(T t, ArrayList<T> arrayList, boolean z) {
        int indexOf;
        int size = arrayList.size();
        if (t == null) {
            indexOf = size;
        } else {
            indexOf = arrayList.indexOf(t);
        }
        indexOf--;
        if (indexOf >= 0) {
            return arrayList.get(indexOf);
        }
        if (!z || size <= 0) {
            return null;
        }
        return arrayList.get(size - 1);
    }

    /**
     * True when rect2 lies wholly at or beyond rect's leading edge in the given direction; for 17,
     * rect2.right must be at or left of rect.left.
     */
    private static boolean isNotBeyondEdge(int i, Rect rect, Rect rect2) {
        if (i == 17) {
            return rect.left >= rect2.right;
        }
        if (i == 33) {
            return rect.top >= rect2.bottom;
        }
        if (i == 66) {
            return rect.right <= rect2.left;
        }
        if (i == 130) {
            return rect.bottom <= rect2.top;
        }
        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }

    /**
     * Distance from rect's leading edge to rect2's far edge; for 17 with rect.left 100 and
     * rect2.left 40 it is 60.
     */
    private static int majorAxisGap(int i, Rect rect, Rect rect2) {
        if (i == 17) {
            return rect.left - rect2.left;
        }
        if (i == 33) {
            return rect.top - rect2.top;
        }
        if (i == 66) {
            return rect2.right - rect.right;
        }
        if (i == 130) {
            return rect2.bottom - rect.bottom;
        }
        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }

    /**
     * Clamped to at least 1, so the comparison in isCloserCandidate keeps a positive bound when
     * the far edges line up or cross.
     */
    private static int majorAxisGapAtLeastOne(int i, Rect rect, Rect rect2) {
        return Math.max(1, majorAxisGap(i, rect, rect2));
    }

    /**
     * Distance from rect's leading edge to rect2's near edge, negative when they overlap along
     * that axis; for 17, rect.left 100 and rect2.right 120 give -20.
     */
    private static int rawMajorAxisDistance(int i, Rect rect, Rect rect2) {
        if (i == 17) {
            return rect.left - rect2.right;
        }
        if (i == 33) {
            return rect.top - rect2.bottom;
        }
        if (i == 66) {
            return rect2.left - rect.right;
        }
        if (i == 130) {
            return rect2.top - rect.bottom;
        }
        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }

    /**
     * Clamped to 0, so an overlapping candidate counts as adjacent rather than as lying a negative
     * distance away.
     */
    private static int majorAxisDistance(int i, Rect rect, Rect rect2) {
        return Math.max(0, rawMajorAxisDistance(i, rect, rect2));
    }

    /**
     * rect2 can win only if it overlaps rect's beam on the minor axis and rect3 does not. It then
     * wins when rect3 is not wholly beyond rect's edge. Past that, it always wins for horizontal
     * moves (17, 66), and for vertical moves only when rect2's near-edge distance is below rect3's
     * far-edge gap.
     */
    private static boolean isCloserCandidate(int i, Rect rect, Rect rect2, Rect rect3) {
        boolean overlapsInDirection = overlapsInDirection(i, rect, rect2);
        if (overlapsInDirection(i, rect, rect3) || !overlapsInDirection) {
            return false;
        }
        if (!isNotBeyondEdge(i, rect, rect3)) {
            return true;
        }
        if (i == 17 || i == 66 || majorAxisDistance(i, rect, rect2) < majorAxisGapAtLeastOne(i, rect, rect3)) {
            return true;
        }
        return false;
    }

    /**
     * Absolute gap between the centres on the perpendicular axis, using integer halves. A source
     * with top 0 and height 10 has centre 5; a candidate with top 20 and height 5 has centre 22;
     * the distance is 17.
     */
    private static int minorAxisDistance(int i, Rect rect, Rect rect2) {
        int height;
        if (i == 17 || i == 66) {
            height = (rect.top + (rect.height() / 2)) - (rect2.top + (rect2.height() / 2));
        } else {
            if (i != 33 && i != 130) {
                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
            } else {
                height = (rect.left + (rect.width() / 2)) - (rect2.left + (rect2.width() / 2));
            }
        }
        return Math.abs(height);
    }

    /**
     * Overlap test on the perpendicular axis with inclusive ends, so rects that only share an
     * edge, such as bottom 10 and top 10, count as overlapping.
     */
    private static boolean overlapsInDirection(int i, Rect rect, Rect rect2) {
        if (i == 17) {
            return rect2.bottom >= rect.top && rect2.top <= rect.bottom;
        }
        if (i == 33) {
            return rect2.right >= rect.left && rect2.left <= rect.right;
        }
        if (i == 66) {
            return rect2.bottom >= rect.top && rect2.top <= rect.bottom;
        }
        if (i == 130) {
            return rect2.right >= rect.left && rect2.left <= rect.right;
        }
        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }

    /**
     * For 17, rect2 qualifies when its right edge is left of rect's right edge and its left edge
     * is strictly left of rect.left; the other directions mirror this. With rect spanning 50..100
     * and rect2 spanning 0..60, rect2 qualifies even though they overlap.
     */
    private static boolean isOnSideOf(Rect rect, Rect rect2, int i) {
        if (i == 17) {
            int i2 = rect.left;
            int i3 = rect2.right;
            return (i2 >= i3 || rect.right > i3) && rect.left > rect2.left;
        } else if (i == 33) {
            int i4 = rect.top;
            int i5 = rect2.bottom;
            return (i4 >= i5 || rect.bottom > i5) && rect.top > rect2.top;
        } else if (i == 66) {
            int i6 = rect.left;
            int i7 = rect2.left;
            return (i6 < i7 || rect.right <= i7) && rect.right < rect2.right;
        } else if (i == 130) {
            int i8 = rect.top;
            int i9 = rect2.top;
            return (i8 < i9 || rect.bottom <= i9) && rect.bottom < rect2.bottom;
        } else {
            throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
    }

    /**
     * Checks run in order. The candidate rect2 must be on the side, and a best rect3 that is not
     * on the side is always replaced, which is how the seed from findNextFocusInDirection gets
     * displaced. Next the beam test can decide either way. Only if neither wins does the weighted
     * score decide, and a tie keeps rect3.
     */
    private static boolean isBetterCandidate(int i, Rect rect, Rect rect2, Rect rect3) {
        boolean isOnSideOf = isOnSideOf(rect, rect2, i);
        boolean z = false;
        if (!isOnSideOf) {
            return false;
        }
        if (!isOnSideOf(rect, rect3, i)) {
            return true;
        }
        if (isCloserCandidate(i, rect, rect2, rect3)) {
            return true;
        }
        if (isCloserCandidate(i, rect, rect3, rect2)) {
            return false;
        }
        if (score(majorAxisDistance(i, rect, rect2), minorAxisDistance(i, rect, rect2)) < score(majorAxisDistance(i, rect, rect3), minorAxisDistance(i, rect, rect3))) {
            z = true;
        }
        return z;
    }
}

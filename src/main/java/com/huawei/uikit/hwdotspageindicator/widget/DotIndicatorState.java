/*
 * Holds the layout and selection state of a row or column of indicator dots and turns it into
 * per-dot coordinates. Sizes, offsets, gaps and the dot count are set first. initXLayout and
 * initYLayout then fill dotCount-by-3 tables of positions and bounds. The position and bounds
 * getters read those tables through toVisualIndex, so right-to-left layout mirrors the dot order.
 * The rtl flag also decides which edge of indicatorBounds the start/end setters and getters touch,
 * so setRtl should be called before them. copy duplicates the scalar fields and RectF values but
 * shares the arrays.
 */
package com.huawei.uikit.hwdotspageindicator.widget;

import android.graphics.RectF;

import java.util.concurrent.ConcurrentHashMap;

class DotIndicatorState {
    private static final int NO_SELECTION = -1;

    private static final int ZERO_INDEX = 0;
    private static final int ONE_INDEX = 1;
    private static final int TWO_INDEX = 2;
    private static final int ONE_VALUE = 1;
    private static final int TWO_VALUE = 2;
    private static final int ZERO_VALUE = 0;
    private static final int THREE_COUNT = 3;
    private static final int THREE_DIM = 3;
    private static final float TWO_FLOAT = 2.0f;
    private static final float EIGHT_FLOAT = 8.0f;
    private static final float ZERO_FLOAT = 0.0f;

    private RectF viewBounds;

    private RectF indicatorBounds;

    /**
     * Scale per dot index. It is created lazily by setDotScale, so it stays null until the first
     * scale is stored and readers must allow for that.
     */
    private ConcurrentHashMap<Integer, Float> dotScales;

    /**
     * The constructor sets this to -1, meaning no dot is selected. IndicatorHelper.findDotIndexAt
     * compares it with each dot index to widen the hit area of the selected dot.
     */
    private int selectedIndex;

    /**
     * Right-to-left flag. It mirrors indices in toVisualIndex, swaps position columns 1 and 2, and
     * swaps left and right in the indicator-bounds accessors.
     */
    private boolean rtl;

    /**
     * One row per dot, in visual order. Without rtl, column 0 is the dot centre, column 1 is read
     * when the dot lies before the anchor and column 2 when it lies after it. initXLayout fills
     * it.
     */
    private float[][] xPositions;

    private float[][] yPositions;

    private int dotCount;

    /**
     * One row per dot: column 0 is the leading edge, column 1 the leading edge plus dotWidth, and
     * column 2 their midpoint.
     */
    private float[][] xBounds;

    private float[][] yBounds;

    private boolean running;

    /**
     * One entry per dot. findDotIndexAt reads each entry as that dot's x coordinate when hit
     * testing.
     */
    private float[] dotSizes;

    private int paddingLeft;

    private int paddingTop;

    private int paddingRight;

    private int paddingBottom;

    private float dotRadius;

    private float itemGap;

    private float dotWidth;

    private float dotHeight;

    /**
     * initXLayout adds 2 × offsetX (plus gapX) between consecutive dots. initYLayout adds offsetY
     * itself.
     */
    private float offsetX;

    private float offsetY;

    /**
     * Integer spacing added between neighbouring dots on top of the offset term. gapY plays the
     * same role in initYLayout.
     */
    private int gapX;

    private int gapY;

    DotIndicatorState() {
        // -1 marks no selection. Both RectFs are created here, so copy always finds non-null
        // destination rects in the new state.
        this.selectedIndex = -1;
        viewBounds = new RectF();
        indicatorBounds = new RectF();
    }

    /**
     * Set the View Bounds of indicator's parent.
     *
     * @param left the left
     * @param top the top
     * @param right the right
     * @param bottom the bottom
     */
    public void setViewRect(float left, float top, float right, float bottom) {
        if (viewBounds == null) {
            viewBounds = new RectF();
        }
        viewBounds.left = left;
        viewBounds.top = top;
        viewBounds.right = right;
        viewBounds.bottom = bottom;
    }

    /**
     * Copy the given bounds into the View Bounds; a null argument is ignored.
     *
     * @param bounds the bounds to copy
     */
    public void setViewBounds(RectF bounds) {
        if (bounds == null) {
            return;
        }
        if (viewBounds == null) {
            viewBounds = new RectF();
        }
        // Copying the four fields instead of keeping the reference means later changes to the
        // caller's RectF do not reach this state.
        viewBounds.left = bounds.left;
        viewBounds.top = bounds.top;
        viewBounds.right = bounds.right;
        viewBounds.bottom = bounds.bottom;
    }

    /**
     * Get the View Bounds of indicator's parent.
     *
     * @return the RectF View Bounds
     */
    public RectF getViewBounds() {
        // Returns the live internal RectF, so writes through it change this state directly.
        return this.viewBounds;
    }

    /**
     * Set the paddingLeft of indicator.
     *
     * @param paddingLeft the paddingLeft
     */
    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    /**
     * Set the paddingRight of indicator.
     *
     * @param paddingRight the paddingRight
     */
    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    /**
     * Set the paddingTop of indicator.
     *
     * @param paddingTop the paddingTop
     */
    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    /**
     * Set the paddingBottom of indicator.
     *
     * @param paddingBottom the paddingBottom
     */
    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    /**
     * Get the paddingLeft of indicator.
     *
     * @return the paddingLeft
     */
    public int getPaddingLeft() {
        return paddingLeft;
    }

    /**
     * Get the paddingRight of indicator.
     *
     * @return the paddingRight
     */
    public int getPaddingRight() {
        return paddingRight;
    }

    /**
     * Get the paddingTop of indicator.
     *
     * @return the paddingTop
     */
    public int getPaddingTop() {
        return paddingTop;
    }

    /**
     * Get the paddingBottom of indicator.
     *
     * @return the paddingBottom
     */
    public int getPaddingBottom() {
        return paddingBottom;
    }

    /**
     * Set the indicator's bounds.
     *
     * @param indicatorBounds the RectF of indicator
     */
    public void setIndicatorBounds(RectF indicatorBounds) {
        // Unlike setViewBounds, this keeps the caller's RectF itself, so later edits through
        // either reference, including those from the setIndicatorLeft family, show up in both.
        // Null is accepted; the indicator getters then return 0 and the setters create a fresh
        // rect.
        this.indicatorBounds = indicatorBounds;
    }

    /**
     * Get the indicator's bounds.
     *
     * @return the RectF of indicator
     */
    public RectF getIndicatorBounds() {
        return indicatorBounds;
    }

    /**
     * Store the scale of the dot at the given index.
     *
     * @param index the dot index
     * @param currentScale the scale value
     */
    public void setDotScale(int index, float currentScale) {
        // The map is created on first use. Storing an index again overwrites the earlier scale.
        if (dotScales == null) {
            dotScales = new ConcurrentHashMap<Integer, Float>();
        }
        dotScales.put(index, currentScale);
    }

    /**
     * Remove the scale stored for the given index.
     *
     * @param index the dot index
     */
    public void removeDotScale(int index) {
        if (dotScales != null) {
            dotScales.remove(index);
        }
    }

    /**
     * Get the index of the selected item.
     *
     * @return the selected index
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Get the stored dot scales keyed by index.
     *
     * @return a ConcurrentHashMap Instance.
     */
    public ConcurrentHashMap<Integer, Float> getDotScales() {
        // Returns null until setDotScale has been called at least once.
        return dotScales;
    }

    /**
     * True both before the map exists and when it holds no entries, so callers need no null check.
     */
    public boolean isDotScalesEmpty() {
        return dotScales == null || dotScales.size() == ZERO_VALUE;
    }

    /**
     * Clear all the Scales data in Scales map.
     */
    public void clearDotScales() {
        if (dotScales != null) {
            dotScales.clear();
        }
    }

    /**
     * Set the index of the selected item.
     *
     * @param selectedIndex index of the selected item.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Set the offset on the x axis.
     *
     * @param offset a float value of the offset
     */
    public void setOffsetX(float offset) {
        this.offsetX = offset;
    }

    /**
     * Set the offset on the y axis.
     *
     * @param offset a float value of the offset
     */
    public void setOffsetY(float offset) {
        this.offsetY = offset;
    }

    /**
     * Set the indicator's radius.
     *
     * @param dotRadius a float value of indicator radius
     */
    public void setDotRadius(float dotRadius) {
        this.dotRadius = dotRadius;
    }

    /**
     * Set width of indicator item.
     *
     * @param itemWidth a float value of indicator's item width
     */
    public void setDotWidth(float itemWidth) {
        this.dotWidth = itemWidth;
    }

    /**
     * Set height of indicator item.
     *
     * @param itemHeight a float value of indicator's item height
     */
    public void setDotHeight(float itemHeight) {
        this.dotHeight = itemHeight;
    }

    /**
     * Get the offset on the x axis.
     *
     * @return the offset
     */
    public float getOffsetX() {
        return offsetX;
    }

    /**
     * Get the offset on the y axis.
     *
     * @return the offset
     */
    public float getOffsetY() {
        return offsetY;
    }

    /**
     * Get the dot radius.
     *
     * @return the radius
     */
    public float getDotRadius() {
        return dotRadius;
    }

    /**
     * Get the dot width.
     *
     * @return the width
     */
    public float getDotWidth() {
        return dotWidth;
    }

    /**
     * Get the dot height.
     *
     * @return the height
     */
    public float getDotHeight() {
        return dotHeight;
    }

    public boolean isRtl() {
        return rtl;
    }

    public float[] getDotSizes() {
        return dotSizes;
    }

    /**
     * Writes in place into the array given to setDotSizes. It does nothing when no array is set or
     * the index is out of range, so it never grows the array.
     */
    public void setDotSize(int index, float size) {
        if (dotSizes != null && index >= ZERO_INDEX && index < dotSizes.length) {
            dotSizes[index] = size;
        }
    }

    /**
     * Keeps the reference. copy passes the same array on, so setDotSize on either state changes
     * both.
     */
    public void setDotSizes(float[] dotSizes) {
        this.dotSizes = dotSizes;
    }

    public float[][] getXPositions() {
        return xPositions;
    }

    public void setRtl(boolean rtl) {
        this.rtl = rtl;
    }

    public void setXPositions(float[][] xPositions) {
        this.xPositions = xPositions;
    }

    /**
     * Builds one value per dot for the given anchor index via getXPositionTo. The anchor gets its
     * centre and the others get their before/after column. The length is dotCount, so the array is
     * empty while the count is still 0.
     */
    public float[] getXPositionsFor(int index) {
        float[] dotXs = new float[dotCount];
        for (int i = 0; i < dotCount; i++) {
            dotXs[i] = getXPositionTo(i, index);
        }
        return dotXs;
    }

    /**
     * Picks the column from where unitIndex sits relative to index in logical order. For example,
     * without rtl and anchor 1: unit 3 reads column 2, unit 0 reads column 1, and unit 1 reads
     * column 0. Under rtl the row is mirrored and columns 1 and 2 swap. Returns 0 when the layout
     * has not been built or the index is out of range.
     */
    public float getXPositionTo(int unitIndex, int index) {
        int visualIndex = toVisualIndex(unitIndex);
        if (isInvalidIndex(xPositions, visualIndex)) {
            return ZERO_FLOAT;
        }
        int edgeOffset = rtl ? ONE_INDEX : TWO_INDEX;
        if (unitIndex > index) {
            return xPositions[visualIndex][edgeOffset];
        } else if (unitIndex < index) {
            return xPositions[visualIndex][rtl ? TWO_INDEX : ONE_INDEX];
        }
        return xPositions[visualIndex][ZERO_INDEX];
    }

    public float[] getYPositionsFor(int index) {
        float[] dotYs = new float[dotCount];
        for (int i = 0; i < dotCount; i++) {
            dotYs[i] = getYPositionTo(i, index);
        }
        return dotYs;
    }

    public float[] getPositionsFor(boolean isX, int index) {
        return isX ? getXPositionsFor(index) : getYPositionsFor(index);
    }

    /**
     * Gives the same result as getPositionsFor(isX, anchor), built in a single loop.
     */
    public float[] computePositions(boolean isX, int anchor) {
        float[] positions = new float[dotCount];
        for (int item = 0; item < dotCount; item++) {
            positions[item] = isX ? getXPositionTo(item, anchor) : getYPositionTo(item, anchor);
        }
        return positions;
    }

    /**
     * Check whether every dot except the anchor lies within one pixel of the given positions.
     * Missing layout data or a size mismatch counts as a match.
     */
    public boolean isAtTargetPositions(boolean isX, int anchor, float[] positions) {
        // Both tables must exist even when only one axis is checked.
        if (xPositions != null && yPositions != null && positions != null && positions.length == dotCount) {
            for (int item = 0; item < dotCount; item++) {
                // The anchor dot is skipped, and every other dot must be within 1 px. For example,
                // stored 15 against 15.8 passes, while 15 against 16.5 fails.
                if (anchor != item
                        && Math.abs((isX ? getXPositionTo(item, anchor) : getYPositionTo(item, anchor))
                        - positions[item]) > 1.0f) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Without rtl this returns column 1 (leading edge plus dotWidth); with rtl it returns column 0
     * of the mirrored row. getXBoundsEnd reads the opposite column, so start and end differ by
     * dotWidth.
     */
    public float getXBoundsStart(int unitIndex) {
        int visualIndex = toVisualIndex(unitIndex);
        if (isInvalidIndex(xBounds, visualIndex)) {
            return ZERO_FLOAT;
        }
        return xBounds[visualIndex][!rtl ? ONE_INDEX : ZERO_INDEX];
    }

    public float getXBoundsEnd(int unitIndex) {
        int visualIndex = toVisualIndex(unitIndex);
        if (isInvalidIndex(xBounds, visualIndex)) {
            return ZERO_FLOAT;
        }
        return xBounds[visualIndex][rtl ? ONE_INDEX : ZERO_INDEX];
    }

    /**
     * The midpoint column is the same in both directions; only the row is mirrored under rtl.
     */
    public float getXBoundsCenter(int unitIndex) {
        int visualIndex = toVisualIndex(unitIndex);
        if (isInvalidIndex(xBounds, visualIndex)) {
            return ZERO_FLOAT;
        }
        return xBounds[visualIndex][TWO_INDEX];
    }

    public float[][] getXBounds() {
        return xBounds;
    }

    public void setYPositions(float[][] yPositions) {
        this.yPositions = yPositions;
    }

    public float[][] getYPositions() {
        return yPositions;
    }

    /**
     * Same column choice as getXPositionTo, applied to yPositions.
     */
    public float getYPositionTo(int unitIndex, int index) {
        int visualIndex = toVisualIndex(unitIndex);
        if (isInvalidIndex(yPositions, visualIndex)) {
            return ZERO_FLOAT;
        }
        int edgeOffset = rtl ? ONE_INDEX : TWO_INDEX;
        if (unitIndex > index) {
            return yPositions[visualIndex][edgeOffset];
        } else if (unitIndex < index) {
            return yPositions[visualIndex][rtl ? TWO_INDEX : ONE_INDEX];
        }
        return yPositions[visualIndex][ZERO_INDEX];
    }

    public float getYCenter(int unitIndex) {
        int visualIndex = toVisualIndex(unitIndex);
        if (isInvalidIndex(yPositions, visualIndex)) {
            return ZERO_FLOAT;
        }
        return yPositions[visualIndex][ZERO_INDEX];
    }

    /**
     * Reads the column that getYPositionTo uses for dots after the anchor.
     */
    public float getYEdge(int unitIndex) {
        int visualIndex = toVisualIndex(unitIndex);
        if (isInvalidIndex(yPositions, visualIndex)) {
            return ZERO_FLOAT;
        }
        return yPositions[visualIndex][rtl ? ONE_INDEX : TWO_INDEX];
    }

    /**
     * Reads the column that getYPositionTo uses for dots before the anchor.
     */
    public float getYStart(int unitIndex) {
        int visualIndex = toVisualIndex(unitIndex);
        if (isInvalidIndex(yPositions, visualIndex)) {
            return ZERO_FLOAT;
        }
        return yPositions[visualIndex][rtl ? TWO_INDEX : ONE_INDEX];
    }

    /**
     * Same column choice as getXBoundsStart, applied to yBounds.
     */
    public float getYBoundsStart(int unitIndex) {
        int visualIndex = toVisualIndex(unitIndex);
        if (isInvalidIndex(yBounds, visualIndex)) {
            return ZERO_FLOAT;
        }
        return yBounds[visualIndex][!rtl ? ONE_INDEX : ZERO_INDEX];
    }

    public float getYBoundsEnd(int unitIndex) {
        int visualIndex = toVisualIndex(unitIndex);
        if (isInvalidIndex(yBounds, visualIndex)) {
            return ZERO_FLOAT;
        }
        return yBounds[visualIndex][rtl ? ONE_INDEX : ZERO_INDEX];
    }

    public float getYBoundsCenter(int unitIndex) {
        int visualIndex = toVisualIndex(unitIndex);
        if (isInvalidIndex(yBounds, visualIndex)) {
            return ZERO_FLOAT;
        }
        return yBounds[visualIndex][TWO_INDEX];
    }

    public void setYBounds(float[][] yBounds) {
        this.yBounds = yBounds;
    }

    public float[][] getYBounds() {
        return yBounds;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * The x axis gives dotWidth/2 - offsetX and the y axis gives (dotHeight - offsetY)/2. For
     * example, dotWidth 10 with offsetX 2 gives 3, and dotHeight 10 with offsetY 2 gives 4. The
     * axes halve different terms, just as initXLayout steps by 2 × offsetX where initYLayout steps
     * by offsetY.
     */
    public float getCenterOffset(boolean isX) {
        return isX ? dotWidth / TWO_FLOAT - offsetX : (dotHeight - offsetY) / TWO_FLOAT;
    }

    public float getBoundsStart(boolean isX, int index) {
        return isX ? getXBoundsStart(index) : getYBoundsStart(index);
    }

    public float getBoundsEnd(boolean isX, int index) {
        return isX ? getXBoundsEnd(index) : getYBoundsEnd(index);
    }

    public float getBoundsCenter(boolean isX, int index) {
        return isX ? getXBoundsCenter(index) : getYBoundsCenter(index);
    }

    /**
     * Without rtl the start is indicatorBounds.right and getIndicatorEnd returns left; rtl
     * reverses both. This pairs with setIndicatorLeft/Right, which swap the same way, and with
     * IndicatorHelper.isInsideIndicator.
     */
    public float getIndicatorStart() {
        if (indicatorBounds == null) {
            return ZERO_FLOAT;
        }
        return rtl ? indicatorBounds.left : indicatorBounds.right;
    }

    public float getIndicatorTop() {
        if (indicatorBounds == null) {
            return ZERO_FLOAT;
        }
        return indicatorBounds.top;
    }

    public float getIndicatorEnd() {
        if (indicatorBounds == null) {
            return ZERO_FLOAT;
        }
        return rtl ? indicatorBounds.right : indicatorBounds.left;
    }

    public float getIndicatorBottom() {
        if (indicatorBounds == null) {
            return ZERO_FLOAT;
        }
        return indicatorBounds.bottom;
    }

    /**
     * True only when the end bound lies within tolerance of edge and the start bound within
     * tolerance of value. The tolerance is one eighth of the bound span. For example, start 20 and
     * end 10 give a tolerance of 1.25: edge 10.5 with value 19 passes, while value 18 fails. Both
     * comparisons are strict, so a zero-width span never matches.
     */
    public boolean isNearDot(boolean isX, int unitIndex, float edge, float value) {
        float boundsEnd = getBoundsEnd(isX, unitIndex);
        float boundsStart = getBoundsStart(isX, unitIndex);
        float endDistance = Math.abs(boundsEnd - edge);
        float startDistance = Math.abs(boundsStart - value);
        float tolerance = Math.abs(boundsStart - boundsEnd) / EIGHT_FLOAT;
        return Float.compare(endDistance, tolerance) < ZERO_VALUE
                && Float.compare(startDistance, tolerance) < ZERO_VALUE;
    }

    /**
     * Shared guard that makes the getters return 0, instead of throwing, when a table is missing
     * or the row is out of range.
     */
    private boolean isInvalidIndex(float[][] arr, int index) {
        return arr == null || index < ZERO_INDEX || index >= arr.length;
    }

    /**
     * Under rtl with dotCount 5, unit 0 maps to row 4 and unit 4 to row 0; without rtl the index
     * is unchanged. Out-of-range results are caught afterwards by isInvalidIndex.
     */
    private int toVisualIndex(int unitIndex) {
        return rtl ? dotCount - ONE_VALUE - unitIndex : unitIndex;
    }

    /**
     * Requires dotCount of at least 1, with dotWidth, offsetX and gapX set beforehand. While the
     * count is 0 the arrays are empty and the first-dot writes throw
     * ArrayIndexOutOfBoundsException. Each call allocates new tables, so a copy that shared the
     * old ones keeps them.
     */
    public void initXLayout(float xStart) {
        xPositions = new float[dotCount][THREE_DIM];
        xBounds = new float[dotCount][THREE_DIM];
        xBounds[ZERO_INDEX][ZERO_INDEX] = xStart;
        xBounds[ZERO_INDEX][ONE_INDEX] = xStart + dotWidth;
        xBounds[ZERO_INDEX][TWO_INDEX] = (xBounds[ZERO_INDEX][ZERO_INDEX] + xBounds[ZERO_INDEX][ONE_INDEX]) / TWO_FLOAT;
        xPositions[ZERO_INDEX][ONE_INDEX] = xStart + offsetX;
        xPositions[ZERO_INDEX][ZERO_INDEX] = xStart + dotWidth / TWO_FLOAT;
        xPositions[ZERO_INDEX][TWO_INDEX] = xPositions[ZERO_INDEX][ZERO_INDEX];
        // This local (2 × offsetX) shadows the gapX field. Each step to the next dot adds the
        // field plus this local.
        float gapX = offsetX * TWO_FLOAT;
        for (int i = ONE_VALUE; i < dotCount; i++) {
            xBounds[i][ZERO_INDEX] = xBounds[i - ONE_VALUE][ZERO_INDEX] + this.gapX + gapX;
            xBounds[i][ONE_INDEX] = xBounds[i - ONE_VALUE][ONE_INDEX] + this.gapX + gapX;
            xBounds[i][TWO_INDEX] = xBounds[i - ONE_VALUE][TWO_INDEX] + this.gapX + gapX;
            xPositions[i][ONE_INDEX] = xPositions[i - ONE_VALUE][ONE_INDEX] + this.gapX + gapX;
            // For example, with xStart 0, dotWidth 10, offsetX 2 and gapX 6, the step is 10. Row 0
            // gets bounds [0,10,5] and positions [5,2,5]; row 1 gets bounds [10,20,15] and
            // positions [15,12,18].
            xPositions[i][ZERO_INDEX] = xStart + this.gapX * i + i * gapX + dotWidth / TWO_FLOAT;
            xPositions[i][TWO_INDEX] = xStart + this.gapX * i + dotWidth + offsetX + (i - ONE_INDEX) * gapX;
            // The last dot's before-anchor column is replaced by its centre, just as the first
            // dot's after-anchor column already equals its centre.
            if (i == dotCount - ONE_VALUE) {
                xPositions[i][ONE_INDEX] = xPositions[i][ZERO_INDEX];
            }
        }
    }

    /**
     * Uses the same scheme as initXLayout, but the step is gapY + offsetY and half of offsetY
     * appears where x uses offsetX. For example, with yStart 0, dotHeight 10, offsetY 2 and gapY
     * 6: row 0 positions are [5,1,5]; row 1 bounds are [8,18,13] and positions [13,9,17].
     */
    public void initYLayout(float yStart) {
        yPositions = new float[dotCount][THREE_DIM];
        yBounds = new float[dotCount][THREE_DIM];
        yBounds[ZERO_INDEX][ZERO_INDEX] = yStart;
        yBounds[ZERO_INDEX][ONE_INDEX] = yStart + dotHeight;
        yBounds[ZERO_INDEX][TWO_INDEX] = yBounds[ZERO_INDEX][ZERO_INDEX] + dotHeight / TWO_FLOAT;
        yPositions[ZERO_INDEX][ONE_INDEX] = yStart + offsetY / TWO_FLOAT;
        yPositions[ZERO_INDEX][ZERO_INDEX] = yStart + dotHeight / TWO_FLOAT;
        yPositions[ZERO_INDEX][TWO_INDEX] = yPositions[ZERO_INDEX][ZERO_INDEX];
        float gapY = offsetY;
        for (int i = ONE_VALUE; i < dotCount; i++) {
            yBounds[i][ZERO_INDEX] = yBounds[i - ONE_VALUE][ZERO_INDEX] + this.gapY + gapY;
            yBounds[i][ONE_INDEX] = yBounds[i - ONE_VALUE][ONE_INDEX] + this.gapY + gapY;
            yBounds[i][TWO_INDEX] = yBounds[i - ONE_VALUE][TWO_INDEX] + this.gapY + gapY;
            yPositions[i][ONE_INDEX] = yPositions[i - ONE_VALUE][ONE_INDEX] + this.gapY + gapY;
            yPositions[i][ZERO_INDEX] = yStart + this.gapY * i + i * gapY + dotHeight / TWO_FLOAT;
            yPositions[i][TWO_INDEX] = yStart + this.gapY * i + dotHeight + gapY / TWO_FLOAT + (i - ONE_INDEX) * gapY;
            if (i == dotCount - ONE_VALUE) {
                yPositions[i][ONE_INDEX] = yPositions[i][ZERO_INDEX];
            }
        }
    }

    /**
     * Goes through the rtl-aware setters, so under rtl the left argument lands in
     * indicatorBounds.right and the right argument in left. setRtl must therefore be called first.
     */
    public void setIndicatorRect(float left, float top, float right, float bottom) {
        setIndicatorLeft(left);
        setIndicatorTop(top);
        setIndicatorRight(right);
        setIndicatorBottom(bottom);
    }

    /**
     * Needed because setIndicatorBounds may have stored null.
     */
    private void ensureIndicatorBounds() {
        if (indicatorBounds == null) {
            indicatorBounds = new RectF();
        }
    }

    public void setIndicatorLeft(float indicatorLeft) {
        ensureIndicatorBounds();
        if (rtl) {
            indicatorBounds.right = indicatorLeft;
        } else {
            indicatorBounds.left = indicatorLeft;
        }
    }

    public void setIndicatorRight(float indicatorRight) {
        ensureIndicatorBounds();
        if (rtl) {
            indicatorBounds.left = indicatorRight;
        } else {
            indicatorBounds.right = indicatorRight;
        }
    }

    public void setIndicatorBottom(float indicatorBottom) {
        ensureIndicatorBounds();
        indicatorBounds.bottom = indicatorBottom;
    }

    public void setIndicatorTop(float indicatorTop) {
        ensureIndicatorBounds();
        indicatorBounds.top = indicatorTop;
    }

    /**
     * Scalar fields and RectF contents are copied, while dotSizes and the four layout tables are
     * shared by reference, so setDotSize writes affect both states. paddingRight, paddingBottom,
     * running and dotScales keep their defaults in the copy.
     */
    public DotIndicatorState copy() {
        DotIndicatorState state = new DotIndicatorState();
        state.setPaddingLeft(getPaddingLeft());
        state.setPaddingTop(getPaddingTop());
        state.setDotSizes(getDotSizes());
        state.setDotRadius(getDotRadius());
        state.setOffsetX(getOffsetX());
        state.setItemGap(getItemGap());
        state.setSelectedIndex(getSelectedIndex());
        state.setRtl(isRtl());
        state.setDotCount(getDotCount());
        state.setDotWidth(getDotWidth());
        state.setOffsetY(getOffsetY());
        state.setGapY(getGapY());
        state.setGapX(getGapX());
        state.setXPositions(getXPositions());
        state.setYPositions(getYPositions());
        state.setXBounds(getXBounds());
        state.setYBounds(getYBounds());
        state.setDotHeight(getDotHeight());
        // The destination rects always exist from the constructor. Copying their values keeps the
        // two states from sharing a RectF.
        if (getViewBounds() != null && state.getViewBounds() != null) {
            RectF dstRect = state.getViewBounds();
            RectF srcRect = getViewBounds();
            dstRect.left = srcRect.left;
            dstRect.top = srcRect.top;
            dstRect.right = srcRect.right;
            dstRect.bottom = srcRect.bottom;
        }
        if (getIndicatorBounds() != null && state.getIndicatorBounds() != null) {
            RectF dstRect = state.getIndicatorBounds();
            RectF srcRect = getIndicatorBounds();
            dstRect.left = srcRect.left;
            dstRect.top = srcRect.top;
            dstRect.right = srcRect.right;
            dstRect.bottom = srcRect.bottom;
        }
        return state;
    }

    public int getDotCount() {
        return dotCount;
    }

    /**
     * Zero and negative counts are ignored, leaving the previous count (0 initially).
     */
    public void setDotCount(int dotCount) {
        if (dotCount > 0) {
            this.dotCount = dotCount;
        }
    }

    public float getItemGap() {
        return itemGap;
    }

    public void setItemGap(float itemGap) {
        this.itemGap = itemGap;
    }

    public int getGapX() {
        return gapX;
    }

    public void setGapX(int gapX) {
        this.gapX = gapX;
    }

    public int getGapY() {
        return gapY;
    }

    public void setGapY(int gapY) {
        this.gapY = gapY;
    }

    public void setXBounds(float[][] xBounds) {
        this.xBounds = xBounds;
    }
}

package com.huawei.quickcard.framework.ui;

/**
 * BorderPosition
 */
public enum BorderPosition {
    /**
     * The Left.
     */
    LEFT(0),
    /**
     * The Top.
     */
    TOP(1),
    /**
     * The Right.
     */
    RIGHT(2),
    /**
     * The Bottom.
     */
    BOTTOM(3),
    /**
     * All.
     */
    ALL(4),
    /**
     * INLINE_START
     */
    INLINE_START(5),
    /**
     * INLINE_END
     */
    INLINE_END(6),
    /**
     * BLOCK_START
     */
    BLOCK_START(7),
    /**
     * BLOCK_END
     */
    BLOCK_END(8);

    /**
     * Fixed numeric code for each position, 0 to 8. ALL is 4, and the inline/block positions take
     * 5 to 8.
     */
    private final int id;

    BorderPosition(int id) {
        this.id = id;
    }

    /**
     * Gets id.
     *
     * @return the id
     */
    public int getId() {
        return id;
    }

}

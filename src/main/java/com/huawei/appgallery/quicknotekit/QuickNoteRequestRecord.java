package com.huawei.appgallery.quicknotekit;

public class QuickNoteRequestRecord extends ExtendedOption {

    private GF2Matrix matrix;
    private int width;
    private int height;

    public QuickNoteRequestRecord(int width, int height, GF2Matrix matrix) {
        super(false, null);
        this.width = width;
        this.height = height;
        // Stores a new GF2Matrix built from the argument rather than the caller's instance.
        // Width and height are not checked against the matrix.
        this.matrix = new GF2Matrix(matrix);
    }

    /**
     * Returns the stored matrix instance itself.
     */
    public GF2Matrix getMatrix() {
        return this.matrix;
    }

    public int getMatrixSize() {
        return this.matrix.getFirst();
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

}

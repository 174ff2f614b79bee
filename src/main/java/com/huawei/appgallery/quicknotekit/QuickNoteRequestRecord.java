package com.huawei.appgallery.quicknotekit;

public class QuickNoteRequestRecord extends ExtendedOption {

    private BinaryMatrix matrix;
    private int width;
    private int height;

    public QuickNoteRequestRecord(int width, int height, BinaryMatrix matrix) {
        super(false, null);
        this.width = width;
        this.height = height;
        // Stores a new BinaryMatrix built from the argument rather than the caller's instance.
        // Width and height are not checked against the matrix.
        this.matrix = new BinaryMatrix(matrix);
    }

    /**
     * Returns the stored matrix instance itself.
     */
    public BinaryMatrix getMatrix() {
        return this.matrix;
    }

    public int getMatrixSize() {
        return this.matrix.getSize();
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

}

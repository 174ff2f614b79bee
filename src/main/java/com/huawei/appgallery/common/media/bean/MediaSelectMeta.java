/*
 * Plain holder for one multi-select entry's name, position, index and rank; each is set and read
 * on its own, with no checks between them.
 */
package com.huawei.appgallery.common.media.bean;

/**
 *  多选项的元数据：名称、位置、序号及索引
 *
 */
public class MediaSelectMeta {
    private int position;
    private int index;
    private int rank;
    private String name;

    public String getName() {
        return name;
    }

    public void setPosition(int position) {
        this.position = position;
    }



    /**
     * The body is empty and setName does not call it, so a name change runs no extra code here.
     */
    public void onNameChanged(String name) {
    }

    public int getPosition() {
        return position;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRank() {
        return rank;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}

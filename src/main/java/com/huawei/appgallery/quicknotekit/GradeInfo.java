/*
 * Plain data holder that pairs an integer index with a grade policy string through getters and
 * setters.
 */
package com.huawei.appgallery.quicknotekit;

public class GradeInfo {
    private int index;
    private String gradePolicy;

    public String getGradePolicy() {
        return this.gradePolicy;
    }

    public int getIndex() {
        return this.index;
    }

    public void setGradePolicy(String gradePolicy) {
        this.gradePolicy = gradePolicy;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

/*
 * Groups one course with its chapter list, plus expanded and last-one display flags for the group
 * as a whole.
 */
package com.huawei.onlinecourse.impl.homework.bean;

import java.util.ArrayList;
import java.util.List;

public class ChapterGroupBean {
    private CourseInfoBean courseInfoBean;

    private List<CourseChapterBean> chapterBeans = new ArrayList<>();

    private boolean isExpand = false;

    private boolean isLastOne = false;

    public List<CourseChapterBean> getChapterBeans() {
        return chapterBeans;
    }

    public CourseInfoBean getCourseInfoBean() {
        return courseInfoBean;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public boolean isLastOne() {
        return isLastOne;
    }

    /**
     * Stores the given list itself and edits its elements in place. Each chapter gets the course's
     * id, and the final chapter is flagged with setLastOne(true); with one chapter, that chapter
     * is both. An empty list is stored untouched, since the size check avoids reading index -1.
     * setCourseInfoBean must be called first, because the loop reads courseInfoBean's id.
     */
    public void setChapterBeans(List<CourseChapterBean> chapterBeans) {
        this.chapterBeans = chapterBeans;
        for (CourseChapterBean bean : chapterBeans) {
            bean.setCourseId(courseInfoBean.getId());
        }
        if (chapterBeans.size() > 0) {
            chapterBeans.get(chapterBeans.size() - 1).setLastOne(true);
        }
    }

    public void setCourseInfoBean(CourseInfoBean courseInfoBean) {
        this.courseInfoBean = courseInfoBean;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setLastOne(boolean lastOne) {
        isLastOne = lastOne;
    }
}

/*
 * Holds a title, content and a list of ids for a token-carrying bean, with the ids kept as
 * strings.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.ArrayList;
import java.util.List;

public class CourseInfoBean2 extends TokenHolder {
    private String title;
    private String content;
    private List<String> ids;

    /**
     * Converts each Long to its decimal string, e.g. [12, 7] becomes ["12", "7"]. A null list
     * throws, and a null element becomes "null".
     */
    public void setIds(List<Long> ids) {
        List<String> stringList = new ArrayList<>();
        for (Long id : ids) {
            stringList.add(String.valueOf(id));
        }
        this.ids = stringList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public List<String> getIds() {
        return ids;
    }
}

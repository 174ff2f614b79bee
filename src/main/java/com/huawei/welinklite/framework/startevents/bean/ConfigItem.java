package com.huawei.welinklite.framework.startevents.bean;

/**
 * Plain holder of a label, a URL and a count; setters store values without any check. A guide
 * page keeps its title in the label, its description in the URL and its image id in the count.
 */
public class ConfigItem {

    private String label;
    private String url;
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}

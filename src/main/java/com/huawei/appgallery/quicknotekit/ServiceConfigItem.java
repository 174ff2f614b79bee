/*
 * Plain data holder for a title, summary, author and content. Each is a String that starts null
 * and is read and replaced only through its getter and setter, with no checks.
 */
package com.huawei.appgallery.quicknotekit;

public class ServiceConfigItem {
    private String title;
    private String summary;
    private String author;
    private String content;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}

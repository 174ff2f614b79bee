/*
 * Mutable holder of a title, a URL and an int type for one item. The type is set only through the
 * three-argument constructor or the package-private setType, so code outside the package can read
 * the type but cannot change it.
 */
package com.huawei.appgallery.quicknotekit;

public class ItemInfo{
    private String title;
    private String url;
    private int type;

    /**
     * Leaves title and URL null and type 0 until the setters are called.
     */
    public ItemInfo(){

    }
    public ItemInfo(int type, String title, String url){
        this.type = type;
        this.title = title;
        this.url = url;
    }
    public String getTitle() {
        return title;
    }

    void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }
}

package com.huawei.hms.imsnssdk.api.message.base;

public class ActionInfo {

    private String key;

    private String title;

    private String name;

    private String url;

    private int code;

    private boolean enabled;

    private String extra;

    /**
     * Same as the full constructor with extra set to "".
     */
    public ActionInfo(String name, String title,
            String url, boolean enabled, int code) {
        this(name, title, url, enabled, code, "");
    }

    /**
     * Values are stored as given, with no null checks.
     */
    public ActionInfo(String name, String title,
            String url, boolean enabled,
            int code, String extra) {
        this.name = name;
        this.title = title;
        this.url = url;
        this.enabled = enabled;
        this.code = code;
        this.extra = extra;
    }

    /**
     * To get the name of action
     */
    public String getName() {
        return name;
    }

    /**
     * To get the url of action
     */
    public String getUrl() {
        return url;
    }

    /**
     * To get the code of action
     */
    public int getCode() {
        return code;
    }

    /**
     * To get the extra of action<br>
     * Default is empty
     */
    public String getExtra() {
        return extra;
    }

    /**
     * To get the key of action
     */
    public String getKey() {
        return key;
    }

    /**
     * To get if current action is enabled
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * To get the title of action
     */
    public String getTitle() {
        return title;
    }

}

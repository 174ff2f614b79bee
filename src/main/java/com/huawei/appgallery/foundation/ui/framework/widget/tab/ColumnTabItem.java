package com.huawei.appgallery.foundation.ui.framework.widget.tab;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupResponse;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.secure.android.common.util.SafeString;

import java.util.List;

public class ColumnTabItem {
    private String iconUrl;
    private String key;
    private String linkUrl;
    private String name;
    private int position;
    /**
     * Cached resolved label. It stays null until a lookup succeeds, so a failed lookup is tried
     * again on each call.
     */
    private String resolvedName = null;
    private boolean selected = false;
    private int sortOrder;
    private int span;
    private String subtitle;
    private List<StartupResponse.TabInfo> tabInfos;
    private String url;

    public String getName() {
        return this.name;
    }

    public void setPosition(int i) {
        this.position = i;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setTabInfos(List<StartupResponse.TabInfo> list) {
        this.tabInfos = list;
    }

    public void setSelected(boolean z) {
        this.selected = z;
    }

    public int getPosition() {
        return this.position;
    }

    public void setSpan(int i) {
        this.span = i;
    }

    public void setUrl(String str) {
        this.url = str;
    }

    public int getSpan() {
        return this.span;
    }

    public void setSortOrder(int i) {
        this.sortOrder = i;
    }

    public void setKey(String str) {
        this.key = str;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public void setIconUrl(String str) {
        this.iconUrl = str;
    }

    // "local://<name>" urls are resolved to the string resource of that name
    public String getDisplayText() {
        Context context;
        if (this.resolvedName == null && !TextUtils.isEmpty(this.url) && this.url.startsWith("local://")) {
            Uri parse = Uri.parse(this.url);
            String str = "";
            try {
                String path = parse.getPath();
                if (path.length() > 1) {
                    str = SafeString.substring(path, 1);
                    context = ApplicationWrapper.getInstance().getContext();
                    // getIdentifier returns 0 for an unknown name, and getString(0) throws
                    // Resources.NotFoundException, which is logged below.
                    this.resolvedName = context.getString(context.getResources().getIdentifier(str, "string", context.getPackageName()));
                }
            } catch (UnsupportedOperationException e) {
                // Every failure is only logged at debug level and leaves resolvedName null.
                AppLogger2.debug("Column", "unsupported operation error");
            } catch (Resources.NotFoundException unused) {
                AppLogger2.debug("Column", "can not found resource:" + str);
            } catch (Exception unused2) {
                AppLogger2.debug("Column", "get exception");
            }
        }
        // An empty or unresolved name falls back to the url itself, so a non-local url is shown as
        // is.
        return TextUtils.isEmpty(this.resolvedName) ? this.url : this.resolvedName;
    }

    public void setSubtitle(String str) {
        this.subtitle = str;
    }

    public String getKey() {
        return this.key;
    }

    public void setLinkUrl(String str) {
        this.linkUrl = str;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public List<StartupResponse.TabInfo> getTabInfos() {
        return this.tabInfos;
    }

    public String getLinkUrl() {
        return this.linkUrl;
    }

    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public String toString() {
        // Gives the raw url, not the resolved display text.
        return this.url;
    }
}

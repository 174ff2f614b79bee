/*
 * Holds a session id and a list of StringListPair values and turns them into a LoginReport.
 * buildLoginReport takes the report id from the inherited getName() and the title of the single
 * section from getText(). It then adds one item per pair, carrying the pair's name and items, in
 * list order.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.imsnssdk.api.message.base.LoginReport;

import java.util.ArrayList;
import java.util.List;

public class LoginReportRequest extends StringHolder {
    private String sessionId;

    private List<StringListPair> sessions;

    public void onResultCode(int i) {
    }

    public void setSessions(List<StringListPair> list) {
        this.sessions = list;
    }

    public void onStatusCode(int i) {
    }

    public void setSessionId(String str) {
        this.sessionId = str;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void onSessionIdChanged(String str) {
    }

    public LoginReport buildLoginReport() {
        LoginReport loginReport = new LoginReport();
        loginReport.setReportId(getName());
        loginReport.setReportType(0);
        LoginReport.Section section = new LoginReport.Section();
        section.setTitle(getText());
        List<LoginReport.Item> arrayList = new ArrayList<>();
        // setSessions must be called first: while sessions is still null this loop throws
        // NullPointerException. An empty list yields a section with no items.
        for (StringListPair stringListPair : sessions) {
            LoginReport.Item item = new LoginReport.Item();
            item.setValue(stringListPair.getName());
            item.setValues(stringListPair.getItems());
            arrayList.add(item);
        }
        section.setItems(arrayList);
        loginReport.setData(section);
        return loginReport;
    }
}

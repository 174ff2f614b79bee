// Stand-in for the HMS dynamic-feature SDK's ActionType: the broadcast actions one install channel (market or
// system update) sends, one per kind of install event; an empty action means the channel sends none of that kind.
package com.huawei.hms.feature.broadcast;

public class ActionType {
    private final String bigPackageAction;

    private final String personAgreementAction;

    private final String downloadProcessAction;

    private final String downloadCompleteAction;

    private final String installCompleteAction;

    public ActionType(String bigPackageAction, String personAgreementAction, String downloadProcessAction,
            String downloadCompleteAction, String installCompleteAction) {
        this.bigPackageAction = bigPackageAction;
        this.personAgreementAction = personAgreementAction;
        this.downloadProcessAction = downloadProcessAction;
        this.downloadCompleteAction = downloadCompleteAction;
        this.installCompleteAction = installCompleteAction;
    }

    /** The install of a big package waits for the user's confirmation. */
    public String getBigPackageAction() {
        return bigPackageAction;
    }

    /** The install waits for the user's agreement. */
    public String getPersonAgreementAction() {
        return personAgreementAction;
    }

    public String getDownloadProcessAction() {
        return downloadProcessAction;
    }

    public String getDownloadCompleteAction() {
        return downloadCompleteAction;
    }

    public String getInstallCompleteAction() {
        return installCompleteAction;
    }
}

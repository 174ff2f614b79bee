package com.huawei.appgallery.quicknotekit;

/**
 * What the organisation profile page shows of a member: the name, the contact details, the job
 * status and the job title.
 */
public class ProfileState {
    private final String name;

    private final ContactItem contactItem;

    private final String jobStatus;

    private final String jobTitle;

    public ProfileState(String name, ContactItem contactItem, String jobStatus, String jobTitle) {
        this.name = name;
        this.contactItem = contactItem;
        this.jobStatus = jobStatus;
        this.jobTitle = jobTitle;
    }

    public String getName() {
        return name;
    }

    public ContactItem getContactItem() {
        return contactItem;
    }

    public String getJobStatus() {
        return jobStatus;
    }

    public String getJobTitle() {
        return jobTitle;
    }
}

package com.huawei.appgallery.quicknotekit;

/**
 * The team service screens' shared session state: whether the user administers the open team.
 */
public class TeamSessionManager {
    private static final TeamSessionManager INSTANCE = new TeamSessionManager();

    private int admin;

    private TeamSessionManager() {
    }

    public static TeamSessionManager getInstance() {
        return INSTANCE;
    }

    public void setAdmin(int admin) {
        this.admin = admin;
    }

    /**
     * 1 for an administrator of the open team; 0 until a team page sets it.
     */
    public int getAdmin() {
        return admin;
    }
}

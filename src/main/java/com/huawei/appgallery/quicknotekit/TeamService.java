/*
 * Exposes one shared kit instance, built with the name TeamService and 1.
 */
package com.huawei.appgallery.quicknotekit;

public class TeamService extends BaseKit {
    public static final TeamService INSTANCE = new TeamService();

    private TeamService() {
        super("TeamService", 1);
    }
}

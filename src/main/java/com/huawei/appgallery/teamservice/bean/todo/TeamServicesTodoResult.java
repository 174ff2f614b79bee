package com.huawei.appgallery.teamservice.bean.todo;

import com.huawei.appgallery.teamservice.api.TodoServicesResult;

import java.util.List;

/**
 * 协作服务返回Bean对象
 */
public class TeamServicesTodoResult implements TodoServicesResult {

    private int rtnCode;

    private int expiresIn;

    private List<TeamServicesTodoBean> services;

    @Override
    public int getExpiresIn() {
        return expiresIn;
    }

    @Override
    public int getRtnCode() {
        return rtnCode;
    }

    @Override
    public List<TeamServicesTodoBean> getServices() {
        return services;
    }

    @Override
    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    @Override
    public void setRtnCode(int rtnCode) {
        this.rtnCode = rtnCode;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getServices.
     */
    @Override
    public void setServices(List<TeamServicesTodoBean> services) {
        this.services = services;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[rtnCode]:");
        builder.append(getRtnCode());
        builder.append(",[expiresIn]:");
        builder.append(getExpiresIn());
        // A null list is logged as such. Otherwise the size comes first, then each entry in
        // braces; for example, two entries give services size is:2, then services: 0:{...} and
        // services: 1:{...}.
        if (services != null) {
            builder.append(",services size is:");
            builder.append(getServices().size());
            for (int i = 0; i < services.size(); i++) {
                builder.append(",services: " + i);
                builder.append(":{");
                builder.append(services.get(i).toString());
                builder.append("}");
            }
        } else {
            builder.append(",services is null");
        }
        return builder.toString();
    }
}

package com.huawei.appgallery.quicknotekit;

@RuntimeTypeMarker
@ServiceRegistration(uri = BadgeManager.class)
public class BadgeService implements BadgeManager {
    @Override
    public void addBadgeProvider(CountedResource badgeObject) {
        BadgeManagerHolder.getInstance().addBadgeProvider(badgeObject);
    }

    @Override
    public void clean() {
        BadgeManagerHolder.getInstance().clean();
    }

    @Override
    public void delBadgeProvider(CountedResource badgeObject) {
        BadgeManagerHolder.getInstance().delBadgeProvider(badgeObject);
    }

    @Override
    public void refresh() {
        BadgeManagerHolder.getInstance().refresh();
    }
}

/*
 * Exposes the BadgeRegistry service by passing each call to the single BadgeManagerHolder. Every
 * instance of this class therefore shares one provider list and one chosen badge adapter.
 */
package com.huawei.appgallery.quicknotekit;

@RuntimeTypeMarker
@ApiBinding(uri = BadgeRegistry.class)
public class BadgeManagerImpl implements BadgeRegistry {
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

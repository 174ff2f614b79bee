/*
 * Keeps a list of ids and moves it between this object and an Android Bundle or Intent through a
 * BundleHelper, so the ids can travel with an Intent and be handed back later. saveToIntent and
 * restoreFromIntent pair up through the same "_allocator" extra key. releaseAll passes each held
 * id to the IdReleaser singleton and then empties the list.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Allocator {
    private List<Long> allocatedIds = new ArrayList<>();
    /**
     * Marked transient, so Java serialization skips it; it only converts between this object and a
     * Bundle, reading in fromBundle and writing in toBundle.
     */
    private transient BundleHelper helper = new BundleHelper();

    /**
     * 从bundle中读取id数据
     *
     * @param bundle bundle对象
     * @return bundle对象
     */
    public Bundle readFromBundle(Bundle bundle) {
        this.helper.fromBundle(bundle, this);
        return bundle;
    }

    /**
     * 释放id
     */
    public void releaseAll() {
        for (Long id : allocatedIds) {
            IdReleaser.getInstance().release(id);
        }
        // Clearing after the loop keeps a later call from passing the same ids to IdReleaser
        // again.
        allocatedIds.clear();
    }

    /**
     * 从意图中读取id
     *
     * @param intent 意图对象
     */
    public void restoreFromIntent(Intent intent) {
        // A null intent leaves the current ids untouched.
        if (intent == null) {
            return;
        }
        readFromBundle(intent.getBundleExtra("_allocator"));
    }

    /**
     * 保存id到bundle
     *
     * @param bundle bundle对象
     * @return bundle对象
     */
    public Bundle writeToBundle(Bundle bundle) {
        this.helper.toBundle(this, bundle);
        return bundle;
    }

    /**
     * 保存id到意图
     *
     * @param intent intent对象
     */
    public void saveToIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle bundle = new Bundle();
        writeToBundle(bundle);
        intent.putExtra("_allocator", bundle);
    }

    @Override
    public String toString() {
        return "Allocator{allocated size=" + allocatedIds.size() + '}';
    }
}

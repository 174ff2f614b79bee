/*
 * Holds drawable annotations for one named canvas and paints them in priority order. Annotations
 * live in a two-level map: the outer key is a combined id and the inner key is the annotation's
 * own id. A separate list records the draw order. addEntry writes to both, and drawing walks the
 * list under the lock, resolving each record through the map and skipping records whose annotation
 * is gone. Hit tests and invalidation read only the map, so they ignore draw order.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.Size;

import com.huawei.cloudservice.mediasdk.capability.whiteboard.transaction.Transaction;
import com.huawei.cloudservice.mediasdk.common.util.CombinedIdUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class CanvasCache {
    private String name;

    // storage for Annotation
    private Map<String,Map<String, AnnotationElement>> cache;
    /**
     * Draw-order records kept sorted by ascending priority; this list is read and written only
     * inside synchronized (lock), unlike the concurrent map.
     */
    private List<CacheEntry> entries;

    private final Object lock = new Object();

    private Size size;

    public CanvasCache(String name) {
        this.name = name;
        this.cache = new ConcurrentHashMap<>();
        this.entries = new ArrayList<>();
    }

    /**
     * Draw order record of one annotation: which annotation, under which combined id, and its
     * priority.
     */
    private static final class CacheEntry {
        private final String annotationId;

        private final String combinedId;

        private final long priority;

        CacheEntry(String annotationId, String combinedId, long priority) {
            this.annotationId = annotationId;
            this.combinedId = combinedId;
            this.priority = priority;
        }

        String getAnnotationId() {
            return annotationId;
        }

        String getCombinedId() {
            return combinedId;
        }

        long getPriority() {
            return priority;
        }
    }

    /**
     * Orders by ascending priority, so lower values are painted first and end up underneath later
     * ones.
     */
    private static int compareEntries(CacheEntry e1, CacheEntry e2){
        return Long.compare(e1.getPriority(), e2.getPriority());
    }


    // prepare to draw
    private void prepareDraw() {

    }

    // draw entries
    private void drawEntries(Canvas canvas) {
        synchronized (this.lock) {
            // If either store is empty, no record can resolve to an annotation, so the loop is
            // skipped.
            if (this.cache.isEmpty() || this.entries.isEmpty())
                return;

            for (CacheEntry e: entries) {
                Map<String, AnnotationElement> innerCache = cache.get(e.getCombinedId());
                // A record can outlive its annotation, for example when clear empties the map
                // outside the lock while a draw is running, so failed lookups are skipped rather
                // than drawn.
                if (innerCache == null) continue;
                AnnotationElement annotation = innerCache.get(e.getAnnotationId());
                if (annotation == null) continue;

                annotation.draw(canvas);
            }
        }
    }


    /**
     * Empties the map before the draw-order list, so a draw already holding the lock finds no
     * annotations and skips every record. Always returns 0.
     */
    public int clear() {
        this.cache.clear();

        synchronized (this.lock) {
            this.entries.clear();
        }

        return 0;
    }

    /*
     * invalidate entries by key prefix
     */
    public int invalidatePrefix(String prefix) {
        // Only flags matching annotations; they stay in both the map and the draw list. An empty
        // prefix matches every key, since any string starts with the empty string. Returns 0 in
        // all cases.
        for (Map.Entry<String, Map<String, AnnotationElement>> e:cache.entrySet()) {
            if(e.getKey().startsWith(prefix)) {
                for(AnnotationElement a: e.getValue().values()) {
                    a.setInvalidated(true);
                }
            }

        }

        return 0;
    }

    /*
     * invalidate an entry
     */
    public int invalidateEntry(String key, String sender){
        // sender is the outer combined-id key and key is the inner annotation id; returns
        // setInvalidated's result when the annotation is found, otherwise 1.
        Map<String, AnnotationElement> innerCache = cache.get(sender);
        if(innerCache != null && innerCache.get(key) != null) {
            return innerCache.get(key).setInvalidated(true);
        }else{
            return 1;
        }
    }

    /*
     * find an annotation at point
     */
    public AnnotationElement findAt(PointF point){
        // Returns the first non-hidden hit in map iteration order, which a ConcurrentHashMap does
        // not fix. With overlapping annotations, the one returned need not be the one drawn on
        // top. Returns null when nothing contains the point.
        for ( Map<String, AnnotationElement> innerCache: cache.values()) {
            for (AnnotationElement a : innerCache.values()) {
                if(a.hidden) continue;
                if(a.contains(point)){
                    return a;
                }
            }
        }
        return null;
    }

    /*
     * find all annotations within
     */
    public List<AnnotationElement> findAllIn(PointF pStart, PointF pEnd) {
        // Collects every non-hidden annotation that passes isWithin for the two corner points; the
        // list is empty, never null, when none match.
        List<AnnotationElement> res = new ArrayList<AnnotationElement>();
        for (Map<String, AnnotationElement> innerCache :cache.values()) {
            for (AnnotationElement a : innerCache.values()) {
                if(a.hidden) continue;
                if(a.isWithin(pStart, pEnd)) {
                    res.add(a);
                }
            }
        }

        return res;
    }

    public void draw(Canvas canvas) {
        prepareDraw();
        drawEntries(canvas);
    }

    /**
     * set size of canvas.
     *
     * @param size canvas size
     * */
    public void setSize(Size size) {
        this.size = size;
    }


    /**
     * add an annotation entry to cache
     *
     * @param id entry Id
     * @param e annotation
     * @param priority draw priority
     */
    public void addEntry(String id, AnnotationElement e, long priority) {
        if (e == null)
            return;

        // Creates the inner map on first use of a combined id. A second add with the same ids
        // replaces the stored element but still appends another record, so the element is then
        // drawn once per record.
        this.cache.computeIfAbsent(id, k -> new ConcurrentHashMap<>()).put(e.id, e);

        synchronized (lock) {
            this.entries.add(new CacheEntry(e.getId(), id, priority));
            // Re-sorting after each insert keeps the list ordered. The sort is stable, so equal
            // priorities keep insertion order: priorities 5, 2, 5 give 2, then the first 5, then
            // the second.
            Collections.sort(this.entries, (e1, e2) -> compareEntries(e1, e2));
        }
    }

    /**
     * update points of an annotation
     *
     * @param id entryID
     * @param key annotationID
     * @param transaction operations on points
     */
    public void updatePoints(String id, String key, int separator,
                             Transaction transaction){
        // Both id and key must already be present, because neither lookup is checked before the
        // call.
        this.cache.get(id).get(key).updatePoints(separator, transaction.getPoints());
    }

    public boolean containsEntry(String entry, String key){
        return this.cache.containsKey(entry) && this.cache.get(entry).containsKey(key);
    }

    public Size getSize(){
        return this.size;
    }

    public String getName(){
        return this.name;
    }

    /**
     * Maps every combined key to its user id, collapsing keys that share one, then drops the user
     * id of the given key, so the result names the other users present in the cache.
     */
    public Set<String> getKeysExcept(String key){
        Set<String> withoutIds = new HashSet<>();
        for(String id:this.cache.keySet()){
            withoutIds.add(CombinedIdUtil.getUserIdFromCombinedId(id));
        }
        withoutIds.remove(CombinedIdUtil.getUserIdFromCombinedId(key));
        return withoutIds;
    }
}

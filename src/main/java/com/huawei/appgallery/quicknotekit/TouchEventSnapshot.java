/*
 * Copies the touch data out of a MotionEvent: the action, the raw screen coordinates and, for each
 * pointer, its ID and local x/y, stored in a LayoutMetrics entry with the ID in the mode field.
 * The copy constructor duplicates those values into a new list but shares the same MotionEvent
 * reference, so setAction on a copy leaves the source's action untouched.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class TouchEventSnapshot {
    private int action;
    private List<LayoutMetrics> pointers;
    private float rawX;
    private float rawY;
    private MotionEvent event;

    public TouchEventSnapshot(MotionEvent motionEvent) {
        pointers = new ArrayList<>();
        action = motionEvent.getAction();
        rawX = motionEvent.getRawX();
        rawY = motionEvent.getRawY();
        event = motionEvent;

        int pointerCount = motionEvent.getPointerCount();
        // One entry per pointer, in MotionEvent index order, so position i here matches pointer
        // index i of the event.
        for (int i = 0; i < pointerCount; i++) {
            LayoutMetrics metrics = new LayoutMetrics();
            metrics.setMode(motionEvent.getPointerId(i));
            metrics.setOffsetX(motionEvent.getX(i));
            metrics.setOffsetY(motionEvent.getY(i));
            pointers.add(metrics);
        }
    }

    public TouchEventSnapshot(TouchEventSnapshot eventSnapshot) {
        pointers = new ArrayList<>();
        action = eventSnapshot.getAction();
        rawX = eventSnapshot.getRawX();
        rawY = eventSnapshot.getRawY();
        event = eventSnapshot.event;

        int pointerCount = eventSnapshot.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            LayoutMetrics metrics = new LayoutMetrics();
            metrics.setMode(eventSnapshot.getPointerId(i));
            metrics.setOffsetX(eventSnapshot.getX(i));
            metrics.setOffsetY(eventSnapshot.getY(i));
            pointers.add(metrics);
        }
    }

    public int getAction() {
        return action;
    }

    public int getPointerId(int position) {
        // Positions at or past the pointer count, and null entries, yield 0 rather than throwing.
        if (position < pointers.size()) {
            LayoutMetrics metrics = pointers.get(position);
            if (metrics != null) {
                return metrics.getMode();
            }
        }
        return 0;
    }

    public float getX(int position) {
        if (position < pointers.size()) {
            LayoutMetrics metrics = pointers.get(position);
            if (metrics != null) {
                return metrics.getOffsetX();
            }
        }
        return 0;
    }

    /**
     * Returns the internal list itself, so changes made by the caller alter this snapshot.
     */
    public List<LayoutMetrics> getPointers() {
        return pointers;
    }

    public float getY(int position) {
        if (position < pointers.size()) {
            LayoutMetrics metrics = pointers.get(position);
            if (metrics != null) {
                return metrics.getOffsetY();
            }
        }
        return 0;
    }

    public int getPointerCount() {
        return pointers.size();
    }

    public float getRawX() {
        return rawX;
    }

    /**
     * Rewrites only the stored action; the captured MotionEvent keeps its own.
     */
    public void setAction(int newAction) {
        action = newAction;
    }

    public float getRawY() {
        return rawY;
    }
}

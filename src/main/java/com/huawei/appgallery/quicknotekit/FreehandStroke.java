/*
 * A freehand annotation stroke kept in two forms: an Android Path used for drawing and the
 * inherited points list used for hit testing. Single points extend both forms directly. Numbered
 * batches from setPoints are stored in segments, and the points and path are rebuilt from all
 * batches in key order. contains and intersects walk consecutive point pairs, so they follow the
 * points list, not the path.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FreehandStroke extends AnnotationElement {
    private Path path = new Path();
    /**
     * TreeMap keeps batches sorted by key, so rebuildPath joins them in key order whatever the
     * arrival order; e.g. keys 2 then 0 still put batch 0's points first. Putting an existing key
     * replaces that batch.
     */
    protected Map<Integer, List<PointF>> segments = new TreeMap();

    public FreehandStroke(int i, int i2, String str, String str2) {
        super(i, i2, str, str2);
    }

    private void rebuildPath() {
        this.points.clear();
        Iterator<List<PointF>> it = this.segments.values().iterator();
        while (it.hasNext()) {
            this.points.addAll(it.next());
        }
        // With fewer than two points the previous path is left untouched, although points has
        // already been refilled from segments.
        if (this.points.size() < 2) {
            return;
        }
        this.path.reset();
        PointF pointF = this.points.get(0);
        this.path.moveTo(pointF.x, pointF.y);
        for (int i = 1; i < this.points.size(); i++) {
            this.path.lineTo(this.points.get(i).x, this.points.get(i).y);
        }
    }

    @Override // com.huawei.appgallery.quicknotekit.AnnotationElement
    public void move(float f, float f2) {
        // Moves the drawn path together with points and segments, so hit tests and later rebuilds
        // follow the new position.
        this.path.offset(f, f2);
        for (int i = 0; i < this.points.size(); i++) {
            PointF p = this.points.get(i);
            this.points.set(i, new PointF(p.x + f, p.y + f2));
        }
        for (Map.Entry<Integer, List<PointF>> entry : this.segments.entrySet()) {
            List<PointF> moved = new ArrayList<>();
            for (PointF p : entry.getValue()) {
                moved.add(new PointF(p.x + f, p.y + f2));
            }
            entry.setValue(moved);
        }
    }

    @Override // com.huawei.appgallery.quicknotekit.AnnotationElement
    public void setPoints(int i, List<PointF> list) {
        this.segments.put(Integer.valueOf(i), list);
        // The rebuild is skipped when points already holds more entries than all batches together,
        // e.g. 10 points added singly against a 6-point batch total. An equal or smaller count
        // triggers a rebuild.
        int size = this.points.size();
        int i2 = 0;
        for (List<PointF> list2 : this.segments.values()) {
            i2 += list2.size();
        }
        if (size > i2) {
            return;
        }
        rebuildPath();
    }

    @Override // com.huawei.appgallery.quicknotekit.AnnotationElement
    public void draw(Canvas canvas) {
        if (this.hidden) {
            return;
        }
        canvas.drawPath(this.path, this.paint);
    }

    @Override // com.huawei.appgallery.quicknotekit.AnnotationElement
    public boolean contains(PointF pointF) {
        // Zero or one point gives no pair to test, so the result is false.
        for (int i = 0; i < this.points.size() - 1; i++) {
            if (isNearSegment(this.points.get(i), this.points.get(i + 1), pointF)) {
                return true;
            }
        }
        return false;
    }

    @Override // com.huawei.appgallery.quicknotekit.AnnotationElement
    public boolean intersects(PointF pointF, PointF pointF2) {
        for (int i = 0; i < this.points.size() - 1; i++) {
            if (segmentsIntersect(pointF, pointF2, this.points.get(i), this.points.get(i + 1))) {
                return true;
            }
        }
        return false;
    }

    @Override // com.huawei.appgallery.quicknotekit.AnnotationElement
    public void setEndPoint(PointF pointF) {
        // setEndPoint and setStartPoint update points and path together so that hit tests match the drawing.
        this.points.add(pointF);
        this.path.lineTo(pointF.x, pointF.y);
    }

    @Override // com.huawei.appgallery.quicknotekit.AnnotationElement
    public void setStartPoint(PointF pointF) {
        this.points.add(pointF);
        this.path.moveTo(pointF.x, pointF.y);
    }
}

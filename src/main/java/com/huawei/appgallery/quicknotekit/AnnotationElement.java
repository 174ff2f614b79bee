package com.huawei.appgallery.quicknotekit;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * One element drawn on a whiteboard page: a stroke, a shape, an image or a label. It belongs to
 * the user (combined id) that drew it, is built from points (a start point, then end points), and
 * can be hit-tested, selected, moved and hidden.
 */
public abstract class AnnotationElement {
    /**
     * The element id, unique within its owner's elements.
     */
    public String id;

    /**
     * The combined id of the user that drew the element.
     */
    protected String key;

    /**
     * The element as the sync message carries it.
     */
    public String content;

    public boolean hidden;

    /**
     * Set once the element has hidden itself (a label that faded out); it can then be replaced.
     */
    public boolean expired;

    protected boolean selected;

    protected boolean finished;

    protected Paint paint;

    protected RectF bounds = new RectF();

    protected List<PointF> points = new ArrayList<>();

    protected AnnotationElement() {
    }

    protected AnnotationElement(String ownerId, String id) {
        this.key = ownerId;
        this.id = id;
    }

    /**
     * A stroke of the given color and width.
     */
    protected AnnotationElement(int color, int size, String ownerId, String id) {
        this(ownerId, id);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(color);
        this.paint.setStrokeWidth(size);
    }

    public abstract void draw(Canvas canvas);

    /**
     * Whether the point hits the element.
     */
    public abstract boolean contains(PointF point);

    /**
     * Whether the segment from start to end crosses the element.
     */
    public abstract boolean intersects(PointF start, PointF end);

    /**
     * Moves the element back by the given distance, as a scroll reports it.
     */
    public abstract void move(float dx, float dy);

    /**
     * Replaces one part of the element's points, as a sync transaction delivers them.
     */
    public abstract void setPoints(int index, List<PointF> points);

    public abstract void setStartPoint(PointF point);

    public abstract void setEndPoint(PointF point);

    /**
     * Called once when drawing the element is done.
     */
    protected void onFinish() {
    }

    public void finish() {
        finished = true;
        onFinish();
    }

    public boolean isWithin(PointF start, PointF end) {
        return intersects(start, end);
    }

    public void moveBy(float dx, float dy) {
        move(dx, dy);
    }

    public void updatePoints(int index, List<PointF> points) {
        setPoints(index, points);
    }

    public void hide(boolean hide) {
        hidden = hide;
        expired = hide;
    }

    /**
     * An invalidated element (its owner's elements were cleared) is neither drawn nor hit.
     *
     * @return 0
     */
    public int setInvalidated(boolean invalidated) {
        hidden = invalidated;
        return 0;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getElementId() {
        return id;
    }

    public String getOwnerId() {
        return key;
    }

    /**
     * Whether the point lies within the stroke width of the segment from start to end.
     */
    protected boolean isNearSegment(PointF start, PointF end, PointF point) {
        float tolerance = paint == null ? 1.0f : Math.max(paint.getStrokeWidth(), 1.0f);
        float dx = end.x - start.x;
        float dy = end.y - start.y;
        float lengthSquared = dx * dx + dy * dy;
        float t = lengthSquared == 0 ? 0 : ((point.x - start.x) * dx + (point.y - start.y) * dy) / lengthSquared;
        t = Math.max(0, Math.min(1, t));
        float nearestX = start.x + t * dx;
        float nearestY = start.y + t * dy;
        float distanceX = point.x - nearestX;
        float distanceY = point.y - nearestY;
        return distanceX * distanceX + distanceY * distanceY <= tolerance * tolerance;
    }

    /**
     * Whether the segments a1-a2 and b1-b2 cross or touch.
     */
    protected static boolean segmentsIntersect(PointF a1, PointF a2, PointF b1, PointF b2) {
        float d1 = cross(b1, b2, a1);
        float d2 = cross(b1, b2, a2);
        float d3 = cross(a1, a2, b1);
        float d4 = cross(a1, a2, b2);
        if (((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0))) {
            return true;
        }
        return (d1 == 0 && onSegment(b1, b2, a1)) || (d2 == 0 && onSegment(b1, b2, a2))
            || (d3 == 0 && onSegment(a1, a2, b1)) || (d4 == 0 && onSegment(a1, a2, b2));
    }

    /**
     * Whether the point lies in the box whose top-left corner is origin.
     */
    protected static boolean containsPoint(PointF point, PointF origin, float width, float height) {
        return point.x >= origin.x && point.x <= origin.x + width && point.y >= origin.y && point.y <= origin.y + height;
    }

    /**
     * Whether the segment start-end crosses any edge of the closed polygon, the last vertex joining
     * the first.
     */
    protected static boolean intersectsPolygon(PointF start, PointF end, PointF[] vertices) {
        for (int i = 0; i < vertices.length; i++) {
            if (segmentsIntersect(start, end, vertices[i], vertices[(i + 1) % vertices.length])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Even-odd test of the point against the first count vertices of the polygon.
     */
    protected static boolean containsPolygon(PointF point, PointF[] vertices, int count) {
        boolean inside = false;
        for (int i = 0, j = count - 1; i < count; j = i++) {
            PointF a = vertices[i];
            PointF b = vertices[j];
            if ((a.y > point.y) != (b.y > point.y)
                && point.x < (b.x - a.x) * (point.y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside;
            }
        }
        return inside;
    }

    private static float cross(PointF origin, PointF to, PointF point) {
        return (to.x - origin.x) * (point.y - origin.y) - (to.y - origin.y) * (point.x - origin.x);
    }

    private static boolean onSegment(PointF start, PointF end, PointF point) {
        return Math.min(start.x, end.x) <= point.x && point.x <= Math.max(start.x, end.x)
            && Math.min(start.y, end.y) <= point.y && point.y <= Math.max(start.y, end.y);
    }
}

/*
 * Straight-line shape that keeps an Android Path between startPoint and endPoint and rebuilds it
 * whenever move or setEndPoint changes them. Hit testing uses the two points directly rather than
 * the path. The selection rectangle is computed from the path only while drawing.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;

public class LinePathShape extends RectShape2 {

  private Path path;

  public LinePathShape(int x, int y, String hexCode, String penType) {
    super(x, y, hexCode, penType);
    path = new Path();
  }

  /**
   * computeBounds with exact set to true measures the real extent of the path into bounds.
   */
  private void updateBounds3() {
    bounds.setEmpty();
    path.computeBounds(bounds, true);
  }

  private void updatePath() {
    path.reset();
    path.moveTo(startPoint.x, startPoint.y);
    path.lineTo(endPoint.x, endPoint.y);
  }

  @Override
  public void move(float dx, float dy) {
    super.move(dx, dy);
    updatePath();
  }

  @Override
  public void draw(Canvas canvas) {
    if (!isReady()) return;

    canvas.drawPath(path, paint);

    if (selected) {
      updateBounds3();
      canvas.drawRect(bounds, paint);
    }
  }

  @Override
  public boolean contains(PointF point) {
    return isNearSegment(startPoint, endPoint, point);
  }

  @Override
  public boolean intersects(PointF start, PointF end) {
    return segmentsIntersect(start, end, this.startPoint, this.endPoint);
  }

  @Override
  public void setEndPoint(PointF endPoint) {
    super.setEndPoint(endPoint);
    updatePath();
  }
}

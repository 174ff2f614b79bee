package com.huawei.appgallery.quicknotekit;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import java.util.List;

/**
 * A simple drawable that renders a text label over the base canvas.
 */
public class TextLabelDrawable extends AnnotationElement {
  private float anchorX;
  private float anchorY;
  private String text;
  private RectF backgroundRect;
  private Rect textBounds;
  private Paint backgroundPaint;
  /**
   * Draws left before the label hides itself, so a visible label is drawn at most 40 times.
   */
  private int fadeCounter = 40;

  /**
   * Runs after each visible draw; the fortieth draw hides the label, and later draws return early
   * in draw(Canvas).
   */
  private void tickFade() {
      this.fadeCounter--;
      if (this.fadeCounter <= 0) {
          hide(true);
      }
  }

    public TextLabelDrawable(String key, String text) {
        this.textBounds = new Rect();
        this.key = key;
        this.text = ellipsize(text, 10);
        this.paint = new Paint(1);
        this.paint.setColor(-1);
        this.paint.setTextSize(50.0f);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setTextAlign(Paint.Align.RIGHT);
        // Bounds are measured once with the 50px size, and setStartPoint builds the background from them, so
        // set the size before this line.
        this.paint.getTextBounds(this.text, 0, this.text.length(), this.textBounds);
        this.backgroundPaint = new Paint(1);
        this.backgroundPaint.setColor(-16777216);
        this.backgroundPaint.setAlpha(153);
        this.backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

  /**
   * Null or empty input comes back unchanged. Example with maxlen 10: twelve ASCII letters reach
   * width 10 at index 9, giving the first nine letters plus "...".
   */
  private String ellipsize(String s, int maxlen) {
    if (TextUtils.isEmpty(s)) {
      return s;
    }
    int width = 0;
    int arrayIndex = 0;
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      // a single non-ASCII char counts as two ASCII chars
      // and will be cut off before maxlen reached
      width += c < 0x80 ? 1 : 2;
      // A two-width char that jumps past maxlen, say from width 9 to 11, also marks the cut point.
      if (maxlen == width || (c >= 0x80 && maxlen + 1 == width)) {
        arrayIndex = i;
      }
    }
    // check if it's shorter
    if (width < maxlen) {
      return s;
    }
    return s.substring(0, arrayIndex) + "...";
  }

  @Override
  public boolean intersects(PointF screen, PointF world) {
    return false;
  }

  @Override
  public boolean contains(PointF screen) {
    return false;
  }

  @Override
  public void setEndPoint(PointF worldPoint) { }

  /**
   * Must run before the first draw, because draw(Canvas) draws backgroundRect, which is only built
   * here.
   */
  @Override
  public void setStartPoint(PointF worldPoint) {
    this.anchorX = worldPoint.x;
    this.anchorY = worldPoint.y;

    this.backgroundRect = new RectF(this.textBounds);

    // Right-aligned text would overflow the left edge, so the label is flipped.
    if (anchorX - paint.measureText(text) <= 0.0f) {
      // The label should be flipped, so the anchor goes on the left, and we draw from the left
      this.backgroundRect.left += anchorX - 8;
      this.backgroundRect.right += anchorX + 8;
      this.paint.setTextAlign(Paint.Align.LEFT);
    } else {
      this.backgroundRect.left = anchorX - this.backgroundRect.left + 8;
      this.backgroundRect.right = anchorX - this.backgroundRect.right - 8;
    }
    // Text bounds are relative to the baseline, so adding anchorY puts the box around text drawn
    // at anchorY, with 8px padding.
    this.backgroundRect.top += anchorY - 8;
    this.backgroundRect.bottom += anchorY + 8;
  }

  @Override
  public void draw(Canvas canvas) {
    if (this.hidden) {
      return;
    }

    canvas.drawRoundRect(this.backgroundRect, 4, 4, backgroundPaint);
    canvas.drawText(text, this.anchorX, this.anchorY, this.paint);

    // Only rendered draws count toward the fade, since hidden labels return above.
    tickFade();
  }

  @Override
  public void move(float width, float height) {
  }

  @Override
  public void setPoints(int offset, List<PointF> bounds) {
  }
}

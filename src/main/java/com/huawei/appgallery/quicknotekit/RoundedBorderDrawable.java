/*
 * Draws a view border from one path. applyBorder rebuilds the path from the border params and the
 * drawable's bounds, and drawBorder paints that path with the shared paint. The path holds an
 * inner shape, inset by half of each side's width and rounded when radii exist, plus the full
 * bounds rectangle wound the opposite way. The constructor puts the view on a software layer using
 * that paint.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.huawei.quickcard.framework.border.BorderGeometry;
import com.huawei.quickcard.framework.border.BorderParams;
import com.huawei.quickcard.framework.border.BorderWidths;
import com.huawei.quickcard.framework.ui.BorderPosition;

public class RoundedBorderDrawable extends BorderedViewBase {
   public RoundedBorderDrawable(boolean fillCenter, View view) {
      super(fillCenter, view);
      this.disableHardwareLayer();
   }

   /**
    * Null widths give 0, so that side is not inset.
    */
   private float getBorderWidth(BorderWidths borderWidths, BorderPosition borderPosition) {
      if(borderWidths == null) {
         return 0.0F;
      }

      return BorderGeometry.getWidth(borderWidths, borderPosition);
   }

   /**
    * Works on a copy and leaves the input rect alone; for example 0,0,100,50 inset by 2,1,2,1
    * gives 2,1,98,49.
    */
   private RectF insetRect(RectF rect, float left, float top, float right, float bottom) {
      RectF originalRect = new RectF(rect);
      originalRect.left = rect.left + left;
      originalRect.top = rect.top + top;
      originalRect.right = rect.right - right;
      originalRect.bottom = rect.bottom - bottom;
      return originalRect;
   }

   // Shrinks the corner radii by half the border widths, never below zero.
   private void shrinkRadii(float[] radii, float left, float top, float right, float bottom) {
      // The pairs are x,y radii for top-left, top-right, bottom-right and bottom-left, as
      // Path.addRoundRect expects, and they are changed in place; arrays of any other length stay
      // untouched. For example, a radius of 4 with a half-width of 1.5 becomes 2.5, and a
      // half-width of 5 clamps it to 0.
      if(radii.length == 8) {
         radii[0] = Math.max(radii[0] - left, 0.0F);
         radii[1] = Math.max(radii[1] - top, 0.0F);
         radii[2] = Math.max(radii[2] - right, 0.0F);
         radii[3] = Math.max(radii[3] - top, 0.0F);
         radii[4] = Math.max(radii[4] - right, 0.0F);
         radii[5] = Math.max(radii[5] - bottom, 0.0F);
         radii[6] = Math.max(radii[6] - left, 0.0F);
         radii[7] = Math.max(radii[7] - bottom, 0.0F);
      }
   }

   private void disableHardwareLayer() {
      // The view draws in software with the border's paint, so the path is painted without a
      // hardware layer.
      if (this.view != null) {
         this.view.setLayerType(View.LAYER_TYPE_SOFTWARE, this.paint);
      }
   }

   @Override
   public void drawBorder(Canvas canvas, BorderParams borderParams) {
      // Null params draw nothing; otherwise the path from the last applyBorder is painted.
      if(borderParams != null) {
         canvas.drawPath(this.path, this.paint);
      }
   }

   @Override
   protected void applyBorder(BorderParams borderParams) {
      if(borderParams != null) {
         BorderWidths widths = borderParams.getWidth();
         float leftWidth = this.getBorderWidth(widths, BorderPosition.LEFT) / 2.0F;
         float rightWidth = this.getBorderWidth(widths, BorderPosition.RIGHT) / 2.0F;
         float topWidth = this.getBorderWidth(widths, BorderPosition.TOP) / 2.0F;
         float bottomWidth = this.getBorderWidth(widths, BorderPosition.BOTTOM) / 2.0F;
         boolean noRadius = BorderGeometry.hasNoRadius(borderParams);
         // Clears the previous path, so each call starts the shape fresh.
         this.path.rewind();
         RectF originalRect = new RectF(this.getBounds());
         RectF innerRect = this.insetRect(originalRect, leftWidth, topWidth, rightWidth, bottomWidth);
         if(noRadius) {
            this.path.addRect(innerRect, Path.Direction.CW);
         } else {
            // The radii are taken against the outer rect, then shrunk so the corners follow the
            // inset edge.
            float[] radii = BorderGeometry.getRadii(this.view, borderParams.getRadius(), originalRect);
            this.shrinkRadii(radii, leftWidth, topWidth, rightWidth, bottomWidth);
            this.path.addRoundRect(innerRect, radii, Path.Direction.CW);
         }

         // Drawn counter-clockwise, against the clockwise inner shape.
         this.path.addRect(originalRect, Path.Direction.CCW);
      }
   }
}

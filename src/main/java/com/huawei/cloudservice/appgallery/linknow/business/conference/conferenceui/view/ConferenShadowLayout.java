/*
 * Lays out children inside a rounded, filled card and draws a soft drop shadow around it. Styled
 * attributes give the corner radius, the shadow margin (shadowLimit), the shadow color and the
 * card color, and the margin becomes equal padding on every side so children sit inside the card.
 * On each size change the shadow is drawn into a bitmap a quarter of the view's size and set as
 * the background, which scales it back up. onDraw then paints the card, inset by the margin, over
 * that background.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.quicknotekit.QuickNoteColorResources;
import com.huawei.appgallery.quicknotekit.DimenRes;
import com.huawei.appgallery.quicknotekit.QuickNoteStyleables;

import java.util.Arrays;

public class ConferenShadowLayout extends FrameLayout {
  /**
   * Scale divisor for the shadow bitmap: a 400x200 view gets a 100x50 bitmap, and the radius and
   * margin are divided by 4 as well.
   */
  private static final float RATIO = 4.0f;
  private Paint shadowPaint;
  private Paint backPaint;
  /**
   * Margin in px reserved for the shadow, used as the padding, as the card's inset and, scaled
   * down, as the blur radius.
   */
  private float shadowLimit;
  private float cornerRadius;
  private int shadowColor;
  private int shadowBackColor;

  /**
   * constructor
   *
   * @param context
   */
  public ConferenShadowLayout(Context context) {
    this(context, null);
  }

  /**
   * constructor
   *
   * @param context
   * @param attrs
   */
  public ConferenShadowLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * constructor
   *
   * @param context
   * @param attrs
   * @param defStyle
   */
  public ConferenShadowLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(attrs);
  }

  /**
   * The rectangle is inset by the scaled margin so the blur has room to spread inside the bitmap,
   * and Math.max keeps each side at least 1 px. The fill color is 0, which is fully transparent,
   * so only the shadow layer is meant to show. ARGB_4444 uses 16 bits per pixel.
   */
  private Bitmap createShadowBitmap(int width, int height) {
    int w = Math.max(1, (int) (width / RATIO));
    int h = Math.max(1, (int) (height / RATIO));
    float radius = cornerRadius / RATIO;
    float shadowLimit = this.shadowLimit / RATIO;
    Bitmap shadow = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
    Canvas canvas = new Canvas(shadow);
    RectF shadowRect = new RectF(shadowLimit, shadowLimit, w - shadowLimit, h - shadowLimit);
    shadowPaint.setColor(0);
    // The shadow layer is skipped in the layout editor preview.
    if (!isInEditMode()) {
      shadowPaint.setShadowLayer(shadowLimit, 0, 0, shadowColor);
    }
    canvas.drawRoundRect(shadowRect, radius, radius, shadowPaint);
    return shadow;
  }

  /**
   * Eight equal values give all four corners the same radius. The card is inset by the margin on
   * every side so the shadow around it stays uncovered.
   */
  private void drawBackground(Canvas canvas, int shadowLimit, float radius) {
    float[] rdis = new float[8];
    Arrays.fill(rdis, radius);
    RoundRectShape newRound = new RoundRectShape(rdis, null, null);
    ShapeDrawable droundrect = new ShapeDrawable(newRound);
    droundrect.getPaint().setColor(backPaint.getColor());
    droundrect.setBounds(shadowLimit, shadowLimit,
        (getWidth() - shadowLimit), (getHeight() - shadowLimit));
    droundrect.draw(canvas);
  }

  /**
   * Each of the four attributes falls back to a resource default when it is absent. The finally
   * block recycles the TypedArray even if a read throws.
   */
  private void readAttributes(AttributeSet attrs) {
    TypedArray typedArray = getContext().obtainStyledAttributes(attrs, QuickNoteStyleables.ConferenceShadowLayout);
    if (typedArray == null) {
      return;
    }

    try {
      // radius
      cornerRadius = typedArray.getDimension(
          QuickNoteStyleables.ConferenceShadowLayout_conferenceui_hw_cornerRadius,
          getResources().getDimension(DimenRes.uconferenceui_shadow_corner_radius_small));

      // Shadow Margin
      shadowLimit = typedArray.getDimension(
          QuickNoteStyleables.ConferenceShadowLayout_conferenceui_hw_shadowLimit,
          getResources().getDimension(DimenRes.uconferenceui_shadow_corner_radius_middle));

      // Shadow Color
      shadowColor = typedArray.getColor(
          QuickNoteStyleables.ConferenceShadowLayout_conferenceui_hw_shadowColor,
          ContextCompat.getColor(getContext(), QuickNoteColorResources.uconferenceui_default_shadow_color));

      // backcolor
      shadowBackColor = typedArray.getColor(
          QuickNoteStyleables.ConferenceShadowLayout_conferenceui_hw_shadowBackColor,
          ContextCompat.getColor(getContext(), QuickNoteColorResources.emui_dialog_bg));
    } finally {
      typedArray.recycle();
    }
  }

  /**
   * readAttributes must run first, because the card paint's color and the padding both come from
   * the values it reads.
   */
  private void init(final AttributeSet attrs) {
    readAttributes(attrs);
    // Shadow Paint
    shadowPaint = new Paint();
    shadowPaint.setAntiAlias(true);
    shadowPaint.setStyle(Paint.Style.FILL);

    // Back Paint
    backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    backPaint.setStyle(Paint.Style.FILL);
    backPaint.setColor(shadowBackColor);
    // The margin is truncated for padding, so 12.6 px becomes 12.
    int p = (int) shadowLimit;
    setPadding(p, p, p, p);
  }

  /**
   * Only a fully opaque color is applied, and it is rebuilt with alpha 0x2a, so 0xFF3366CC becomes
   * #2a3366cc. A translucent color is ignored and the stored one is kept. The bitmap is rebuilt
   * here only once the view has a size.
   */
  public void setShadowColor(int shadowColor) {
    if (Color.alpha(shadowColor) == 255) {
      String redColor = Integer.toHexString(Color.red(shadowColor));
      String greenColor = Integer.toHexString(Color.green(shadowColor));
      String blueColor = Integer.toHexString(Color.blue(shadowColor));
      // Single hex digits are zero-padded, so red 5 gives "05" and the string stays the eight hex
      // digits parseColor expects.
      redColor = redColor.length() == 1 ? "0" + redColor : redColor;
      greenColor = greenColor.length() == 1 ? "0" + greenColor : greenColor;
      blueColor = blueColor.length() == 1 ? "0" + blueColor : blueColor;
      this.shadowColor = Color.parseColor("#2a" + redColor + greenColor + blueColor);
      if (getWidth() > 0 && getHeight() > 0) {
        setBackground(new BitmapDrawable(getResources(), createShadowBitmap(getWidth(), getHeight())));
      }
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float limit = shadowLimit;
    // For a 100x60 view with a 10 px margin, value is 30 - 10 = 20. A corner radius of 24 is then
    // cut to 20, half the card's shorter side of 40.
    float value = Math.min(getHeight(), getWidth()) / 2.0f - limit;
    float radius = Math.min(cornerRadius, value);
    // The value goes negative when the view is smaller than twice the margin, so the radius is
    // clamped to 0.
    radius = radius < 0 ? 0 : radius;
    drawBackground(canvas, (int) shadowLimit, radius);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // No shadow is built for a side under RATIO px, since the bitmap, a quarter of the size, needs
    // positive dimensions.
    if (w < RATIO || h < RATIO) {
      return;
    }
    // This passes the stored color through the translucency rule before the bitmap below is built,
    // so an opaque color from the attributes becomes alpha 0x2a.
    setShadowColor(shadowColor);
    Bitmap shadowbitmap = createShadowBitmap(w, h);
    setBackground(new BitmapDrawable(getResources(), shadowbitmap));
  }
}

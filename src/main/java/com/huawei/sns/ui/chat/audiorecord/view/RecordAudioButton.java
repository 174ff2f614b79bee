/*
 * A square press-and-hold voice button that inflates a layout with a background and a microphone
 * image, then draws a clockwise progress arc over those children. Touch down sets recording
 * (unless a media session is active, in which case a toast is shown), swaps both images and calls
 * onPressStart. Up and cancel clear progress, notify onPressEnd and restore the images. Moves
 * report how far the finger has slid above the button and whether it is more than 30dp above it.
 * The progress and recording fields are written by setProgress and onTouchEvent and read back in
 * dispatchDraw.
 */
package com.huawei.sns.ui.chat.audiorecord.view;

import com.huawei.appgallery.quicknotekit.DensityUtil;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.MediaSessionManager2;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.ToastUtils2;

public class RecordAudioButton extends RelativeLayout {
    private Context context;

    private RelativeLayout bgLayout;

    private ImageView voiceImage;

    /**
     * On-screen x and y of this view, refreshed on every move so that index 1 is the current top
     * edge used for slide distance and the threshold.
     */
    private int[] location = new int[2];

    private Paint paint;

    private int viewWidth;

    private int viewHeight;

    private RectF arcRect;

    private int strokeWidth;

    private int arcInset;

    private int progress;

    /**
     * Progress units for a full circle; the sweep is progress / 600 * 360, so progress 150 draws a
     * 90 degree arc.
     */
    private int maxProgress = 600;

    private boolean recording = false;

    private VoiceButtonCallBack voiceCallBack;

    /**
     * interface callback
     */
    public interface VoiceButtonCallBack {
        void onPressStart();

        void onPressEnd();

        void onSlideInside();

        void onSlideOutside();

        void onSlideDistance(float distance);
    }

    public RecordAudioButton(Context context) {
        super(context);
        this.context = context;
        inflateViews(context);
        initPaint(context);
    }

    public RecordAudioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateViews(context);
        initPaint(context);
    }

    public RecordAudioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateViews(context);
        initPaint(context);
    }

    private void inflateViews(Context context) {
        View view = inflate(context, SnsLayoutRes.sns_record_audio_button, this);
        bgLayout = (RelativeLayout) view.findViewById(ResourceIds27.layout_bg);
        voiceImage = (ImageView) view.findViewById(ResourceIds27.imageView_voice);
    }

    private boolean isAboveThreshold(View view, MotionEvent motionEvent) {
        // Outside once the finger is at least 30dp above the top edge; e.g. top at 1000px and 3x
        // density gives 90px, so rawY of 910 or less counts as outside.
        return motionEvent.getRawY() <= location[1] - DensityUtil.dp2px(context, 30);
    }

    private void initPaint(Context context) {
        strokeWidth = DensityUtil.dp2px(context, 2);
        // Insetting the arc rectangle by the full stroke width keeps the stroke, which is centred
        // on the rectangle edge, inside the view bounds.
        arcInset = strokeWidth;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(context.getResources().getColor(ColorRes3.sns_button_text_nomal));
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        arcRect = new RectF();
    }

    /**
     * recording current progress
     *
     * @param progress progress rate
     */
    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate rather than invalidate lets the caller feed progress from a non-UI
        // thread.
        postInvalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Clamping both sides to the smaller one keeps the arc a circle rather than an ellipse on
        // a non-square layout.
        if (viewWidth != viewHeight) {
            viewHeight = Math.min(viewWidth, viewHeight);
            viewWidth = viewHeight;
        }
        // Values above maxProgress draw nothing and are never reset here; only an exact match with
        // maxProgress ends the arc.
        if (recording && progress <= maxProgress) {
            int startAngle = -90;
            arcRect.left = arcInset;
            arcRect.top = arcInset;
            arcRect.right = viewWidth - arcInset;
            arcRect.bottom = viewHeight - arcInset;
            canvas.drawArc(arcRect, startAngle, ((float) progress / maxProgress) * 360, false, paint);
            // At exactly the maximum, the full circle is drawn once, then state is cleared and a
            // redraw queued so the arc disappears and the normal background returns.
            if (progress == maxProgress) {
                this.progress = 0;
                recording = false;
                postInvalidate();
                bgLayout.setBackgroundResource(DrawableResources7.community_btn_chat_press_normal);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (voiceCallBack != null) {
                    voiceCallBack.onPressStart();
                }
                // While a media session is active recording stays false, so no arc is drawn, yet
                // onPressStart has already fired and the pressed images still show.
                if (MediaSessionManager2.getInstance().getSessionCount() > 0) {
                    // if call, can not record audio and send.
                    ToastUtils2.showToastRes(AppContext2.getAppContext(),
                        SnsResource.sns_calling_later);
                } else {
                    recording = true;
                }
                bgLayout.setBackgroundResource(DrawableResources7.community_btn_chat_press_say);
                voiceImage.setImageResource(DrawableResources7.sns_ic_public_voice_filled);
                break;
            case MotionEvent.ACTION_UP:
                // continue
            case MotionEvent.ACTION_CANCEL:
                recording = false;
                progress = 0;
                postInvalidate();
                if (voiceCallBack != null) {
                    voiceCallBack.onPressEnd();
                }
                bgLayout.setBackgroundResource(DrawableResources7.community_btn_chat_press_normal);
                voiceImage.setImageResource(DrawableResources7.sns_ic_public_voice);
                break;
            case MotionEvent.ACTION_MOVE:
                getLocationOnScreen(location);
                // Distance is reported only while the finger is above the top edge, so it is
                // always positive; e.g. top 1000 and rawY 940 gives 60.
                if (event.getRawY() < location[1] && voiceCallBack != null) {
                    voiceCallBack.onSlideDistance(location[1] - event.getRawY());
                }
                if (isAboveThreshold(this, event)) {
                    if (voiceCallBack != null) {
                        voiceCallBack.onSlideOutside();
                    }
                } else if (voiceCallBack != null) {
                    voiceCallBack.onSlideInside();
                }
                // Consuming moves keeps later events of the same gesture coming to this view.
                return true;
            default:
                return super.onTouchEvent(event);
        }
        return true;
    }

    public void setOnVoiceButtonCallBack(VoiceButtonCallBack voiceCallBack) {
        this.voiceCallBack = voiceCallBack;
    }
}

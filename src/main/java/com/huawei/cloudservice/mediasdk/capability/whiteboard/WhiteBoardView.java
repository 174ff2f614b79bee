/*
 * Renders an annotation document, given through initDataCore, on a translucent SurfaceView overlay
 * and turns touches into edits of that document. Each touch goes to a scale detector and, when no
 * pinch is in progress, to a gesture detector whose onDown and onScroll act according to the
 * current mode; onTouchUp then ends the gesture. A thread started in surfaceCreated redraws the
 * document in a loop, pausing refreshInterval ms between frames, and the lifecycle callbacks
 * change that pause or stop the loop. initDataCore must run before the surface appears or any
 * touch arrives, because docCoreApi is used without null checks.
 */
package com.huawei.cloudservice.mediasdk.capability.whiteboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.huawei.appgallery.quicknotekit.AnnotationElement;
import com.huawei.appgallery.quicknotekit.DocumentApi;
import com.huawei.cloudservice.mediasdk.common.Logger;

import java.util.List;

/**
 * view for drawing
 *
 */
public class WhiteBoardView extends SurfaceView
	implements SurfaceHolder.Callback, Runnable, LifecycleObserver {
	/**
	 * change to annotation mode
	 */
	public static final int DISPLAY_MODE = 1;
	/**
	 * change to select mode
	 */
	public static final int SELECT_MODE = 2;
	/**
	 * change to delete mode
	 */
	public static final int DELETE_MODE = 3;
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;
	private ScaleGestureDetector.OnScaleGestureListener scaleListener;
	private GestureDetector.OnGestureListener gestureListener;
	private SurfaceHolder surfaceHolder;
	private DocumentApi docCoreApi;
	/**
	 * The frame pause in ms that onResume restores after onPause has raised refreshInterval.
	 */
	private long defaultRefreshInterval = 30;
	// unit: ms, 0 means redrawing without pause
	private long refreshInterval = defaultRefreshInterval;
	/**
	 * Volatile so that the draw thread sees the false written by surfaceDestroyed or onDestroy on
	 * another thread.
	 */
	private volatile boolean running = false;
	private Thread drawThread;
	/**
	 * Holds DISPLAY_MODE, SELECT_MODE or DELETE_MODE; any other value only logs an error in the
	 * touch handlers.
	 */
	private int mode = DISPLAY_MODE;
	private int paintWidth = 6;
	private int paintColor = Color.RED;
	/**
	 * Passed with annotationSubType, paintColor and paintWidth to insertShape when a touch starts
	 * in DISPLAY_MODE.
	 */
	private int annotationType = 1;
	private int annotationSubType = 0;
	/**
	 * The previous touch point, used as one corner of the hit rectangle in onScroll; it is set to
	 * null on touch up.
	 */
	private PointF lastPoint;
	/**
	 * When TRANSPARENT, drawFrame clears the canvas instead of filling it; the value is also
	 * passed to getThumbnail.
	 */
	private int canvasBackgroundColor = Color.TRANSPARENT;
	/**
	 * Set by onDown in SELECT_MODE, and decides whether a later scroll moves the selection or
	 * sweeps a rectangle to select elements.
	 */
	private boolean hasSelectedAnnotation = false;
	private boolean annotationMoved = false;

	/**
	 * constructor of WhiteBoardView
	 *
	 * @param context context of the view
	 */
	public WhiteBoardView(Context context) {
		this(context, null);
	}

	/**
	 * constructor of WhiteBoardView
	 *
	 * @param context context of the view
	 * @param attrs attributes of WhiteBoardView
	 */
	public WhiteBoardView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * constructor of WhiteBoardView
	 *
	 * @param context context of the view
	 * @param attrs attributes of WhiteBoardView
	 * @param defStyleAttr default style attribute of WhiteBoardView
	 */
	public WhiteBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private void initView() {
		// The translucent format and media-overlay Z order let this surface sit over other media
		// surfaces while showing them through its cleared pixels.
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
		setZOrderMediaOverlay(true);
		setFocusable(true);
		setKeepScreenOn(true);
		setFocusableInTouchMode(true);
		gestureListener = new GestureListener();
		scaleListener = new ScaleListener();
		gestureDetector = new GestureDetector(this.getContext(), gestureListener, null,
			true);
		scaleDetector = new ScaleGestureDetector(this.getContext(), scaleListener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false while disabled leaves the event for the views beneath.
		if (!isEnabled()) {
			return false;
		}
		scaleDetector.onTouchEvent(event);
		// Skips the gesture detector during a pinch so that two-finger movement is not taken as a
		// drawing or selection scroll.
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		// Masks the action so that pointer-index bits do not hide an ACTION_UP.
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
			return onTouchUp(event);
		}
		// Returning true keeps the rest of the gesture's events coming to this view.
		return true;
	}

	private boolean onTouchUp(MotionEvent event) {
		switch (mode) {
			case DISPLAY_MODE:
				docCoreApi.setEditable(false);
			break;
			case SELECT_MODE:
				if (annotationMoved) {
					docCoreApi.getLayerCount();
				}
				// Resetting the flag on each touch up makes the next gesture start without a
				// pending move.
				annotationMoved = false;
			break;
			case DELETE_MODE:
				break;
			default:
				Logger.e("WhiteboardView", "unsupported whiteboard mode");
			break;
		}
		lastPoint = null;
		return true;
	}

	private void drawFrame() {
		// lockCanvas can return null, for example before the surface is ready; the frame is then
		// skipped.
		Canvas canvas = surfaceHolder.lockCanvas();
		if (canvas != null) {
			canvas.save();
			if (canvasBackgroundColor == Color.TRANSPARENT) {
				// CLEAR mode sets every pixel to fully transparent. A plain drawColor with
				// TRANSPARENT blends over the old pixels and would leave the previous frame
				// visible.
				canvas.drawColor(canvasBackgroundColor, PorterDuff.Mode.CLEAR);
			}
			else {
				canvas.drawColor(canvasBackgroundColor);
			}
			docCoreApi.drawTo(canvas);
			canvas.restore();
			surfaceHolder.unlockCanvasAndPost(canvas);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Each new surface gets its own draw thread; the flag must be true before start or run
		// would exit at once.
		running = true;
		drawThread = new Thread(this);
		drawThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		running = false;
		if (drawThread != null) {
			// Interrupting wakes the thread from a long sleep, such as the one set by onPause, and
			// join waits until no frame is still being drawn on the destroyed surface.
			drawThread.interrupt();
			try {
				drawThread.join();
			}
			catch (InterruptedException e) {
				Logger.e("WhiteboardView", "Interrupted while stopping draw thread");
			}
		}
	}

	/**
	 * initialize the data core
	 *
	 * @param docApi data core
	 */
	public void initDataCore(DocumentApi docApi) {
		if (docApi == null) {
			Logger.e("WhiteboardView", "DocCoreApi cannot be null");
			return;
		}
		this.docCoreApi = docApi;
	}

	@Override
	public void run() {
		while (running) {
			// Frames are drawn while holding the view's monitor, so they are serialized with any
			// other code that synchronizes on this view.
			synchronized (this) {
				drawFrame();
			}
			// An interval of 0 redraws without pausing.
			if (refreshInterval != 0) {
				try {
					Thread.sleep(refreshInterval);
				}
				catch (InterruptedException e) {
					// An interrupt only cuts the sleep short: the loop re-checks running, so it
					// ends after a stop and redraws at once after onResume.
					Logger.e("WhiteboardView", "Thread failed when redraw");
				}
			}
		}
	}

	/**
	 * callback when activity destroyed
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	public void onDestroy() {
		Logger.d("WhiteboardView", "Lifecycle: onDestroy");
		// Unlike surfaceDestroyed, this does not join, so a frame in progress may still finish
		// after this returns.
		running = false;
		if (drawThread != null) {
			drawThread.interrupt();
		}
	}

	/**
	 * callback when activity paused
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
	public void onPause() {
		Logger.d("WhiteboardView", "Lifecycle: onPause");
		// Integer.MAX_VALUE ms is about 24.8 days, so redrawing practically stops while the thread
		// stays alive for onResume to wake.
		refreshInterval = Integer.MAX_VALUE;
	}

	/**
	 * callback when activity resumed
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	public void onResume() {
		Logger.d("WhiteboardView", "Lifecycle: onResume");
		refreshInterval = defaultRefreshInterval;
		if (drawThread != null) {
			// Interrupts the long pause set by onPause so that drawing resumes now rather than
			// after it ends.
			drawThread.interrupt();
		}
	}

	/**
	 * setting width of paint
	 *
	 * @param width width of paint
	 */
	public void setPaintWidth(int width) {
		this.paintWidth = width;
	}

	/**
	 * setting color of paint
	 *
	 * @param color color resource of paint
	 */
	public void setPaintColor(int color) {
		// Expects a color resource id and resolves it; a raw ARGB value fails the resource lookup
		// and throws Resources.NotFoundException. setCanvasBackgroundColor, by contrast, takes a
		// raw color.
		this.paintColor = ContextCompat.getColor(this.getContext(), color);
	}

	/**
	 * set background color
	 *
	 * @param color background color
	 */
	public void setCanvasBackgroundColor(int color) {
		this.canvasBackgroundColor = color;
	}

	/**
	 * setting mode to annotation mode or select mode
	 *
	 * @param mode annotation mode or select mode
	 */
	public void changeMode(int mode) {
		Logger.i("WhiteboardView", "change mode to: " + mode);
		this.mode = mode;
	}

	/**
	 * setting type of annotation
	 *
	 * @param type annotation type
	 */
	public void setAnnotationType(int type) {
		this.annotationType = type;
	}

	/**
	 * setting sub type of annotation
	 *
	 * @param annoSubType annotation sub type
	 */
	public void setAnnotationSubType(int annoSubType) {
		this.annotationSubType = annoSubType;
	}

	/**
	 * get current page thumbnail
	 *
	 * @return thumbnail bitmap
	 */
	public Bitmap getCurrentPageSnapshot() {
		return docCoreApi.getThumbnail(canvasBackgroundColor);
	}

	/**
	 * delete all annotation
	 */
	public void delAllAnnotations() {
		docCoreApi.getSelectedCount();
	}

	/**
	 * delete other's annotation
	 */
	public void delOtherAnnotations() {
		docCoreApi.getSlideCount();
	}

	/**
	 * delete my annotation
	 */
	public void delMyAnnotations() {
		docCoreApi.getUndoCount();
	}

	private class ScaleListener
		extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	}

	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent event) {
			// Storing this point in lastPoint gives the first onScroll rectangle its starting
			// corner.
			PointF currentPoint = new PointF(event.getX(), event.getY());
			switch (mode) {
				case DISPLAY_MODE:
					// Starts a shape at the touch point with the current type and style; onScroll
					// then adds further points to it.
					docCoreApi.insertShape(annotationType, annotationSubType,
						currentPoint, paintColor, paintWidth);
				break;
				case SELECT_MODE:
					AnnotationElement markButtonElements =
						docCoreApi.getElementAt(currentPoint, 0);
					if (markButtonElements == null) {
						docCoreApi.getRedoCount();
						hasSelectedAnnotation = false;
					}
					else {
						// Only an element not yet selected is added, so touching an already
						// selected element keeps the selection unchanged.
						if (!markButtonElements.isSelected()) {
							docCoreApi.getRedoCount();
							docCoreApi.addElements(new AnnotationElement[] { markButtonElements });
						}
						hasSelectedAnnotation = true;
					}
				break;
				case DELETE_MODE:
					AnnotationElement deletedMarkButtonElements =
						docCoreApi.getElementAt(currentPoint, 0);
					if (deletedMarkButtonElements != null) {
						docCoreApi.selectPage(deletedMarkButtonElements.getId());
					}
				break;
				default:
					Logger.e("WhiteboardView", "unsupported whiteboard mode");
				break;
			}
			lastPoint = currentPoint;
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX,
			float distanceY) {
			// distanceX and distanceY are the distances since the previous scroll event, not since
			// touch down.
			PointF currentPoint = new PointF(event2.getX(), event2.getY());
			switch (mode) {
				case DISPLAY_MODE:
					docCoreApi.addPoint(currentPoint);
				break;
				case SELECT_MODE:
					if (hasSelectedAnnotation) {
						docCoreApi.scrollBy(distanceX, distanceY);
						annotationMoved = true;
					}
					else {
						// Because lastPoint moves with every event, each rectangle covers only the
						// latest segment of the drag. For example, a drag from (10,10) through
						// (30,20) to (50,25) tests the rectangles (10,10)-(30,20) and then
						// (30,20)-(50,25).
						List<AnnotationElement> markButtonElements = docCoreApi.getElementsInRect(
							WhiteBoardView.this.lastPoint, currentPoint, 0);
						for (AnnotationElement markMedia : markButtonElements) {
							if (!markMedia.isSelected()) {
								docCoreApi.addElements(new AnnotationElement[] { markMedia });
							}
						}
					}
				break;
				case DELETE_MODE:
					// Uses the same per-segment rectangle as selection and passes the id of each
					// element found to selectPage.
					List<AnnotationElement> deletedMarkButtonElements =
						docCoreApi.getElementsInRect(
							WhiteBoardView.this.lastPoint, currentPoint, 0);
					for (AnnotationElement markMedia : deletedMarkButtonElements) {
						docCoreApi.selectPage(markMedia.getId());
					}
				break;
				default:
					Logger.e("WhiteboardView", "unsupported whiteboard mode");
				break;
			}
			lastPoint = currentPoint;
			return true;
		}
	}
}

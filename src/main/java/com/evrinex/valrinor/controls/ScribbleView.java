/*
 * Touch drawing surface with two modes, chosen by the activity's scribbleType. In freehand mode
 * (non-zero), up to two pointers each extend a smoothed path: the active pointer feeds the
 * positive slot and a second pointer the negative slot, and every accepted point is appended to
 * points. Lifting a pointer draws its path into the offscreen bitmap. In line mode (zero), the
 * pointers move the two ends of one straight line, and a finish stores just those two ends in
 * points. Every finish shows a progress dialog, signals the listener and schedules a clear of the
 * bitmap.
 */
package com.evrinex.valrinor.controls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.ScribbleActivity;
import com.evrinex.valrinor.listeners.SignalListener;
import com.evrinex.valrinor.util.ServerApi;
import com.evrinex.valrinor.util.UiUtils;

import java.util.Vector;

public class ScribbleView extends View {
	/**
	 * Static, so it is shared by every instance and draws into the bitmap of whichever view called
	 * setBackgound last. It exists only after setBackgound, and both commitPath and the pending
	 * clear in onDraw rely on it.
	 */
	private static Canvas bitmapCanvas;
	private Paint strokePaint = null;
	private Path positivePath = null;
	private Path negativePath = null;
	private Paint bitmapPaint = null;
	private Bitmap scribbleBitmap = null;
	private boolean clearPending = false;
	/**
	 * Id of the pointer feeding the positive slot, or -1 when no gesture is in progress.
	 */
	private int activePointer = -1;
	private Bitmap background = null;
	/**
	 * Last accepted point of each freehand path; moveStroke measures movement from here and
	 * commitPath ends the path here.
	 */
	private float lastPosY;
	private float lastPosX;
	private float lastNegY;
	private float lastNegX;
	private ScribbleActivity activity;
	private SignalListener listener;
	private int currentColor;
	public int positiveColor = 0xFF00FF00;
	public int negativeColor = 0xFF888888;
	public Vector<PointF> points = new Vector<PointF>();
	private boolean positive = true;
	/**
	 * Ends of the straight line in line mode; finishStroke sets all four to -1 in freehand mode.
	 */
	private float startX;
	private float startY;
	private float endX;
	private float endY;
	/**
	 * Set by the first line-mode finish; while it is true, further line-mode finishes return
	 * early.
	 */
	public boolean applied = false;
	/**
	 * Set when a touch only dismissed the hint, so the rest of that gesture is swallowed until a
	 * finger lifts or the gesture is cancelled.
	 */
	private boolean ignoreTouches = false;
	/**
	 * Slot numbers passed as pointerId to startStroke, moveStroke and commitPath; any other value
	 * is ignored by all three.
	 */
	private static final int POSITIVE = 0;
	private static final int NEGATIVE = 1;

	public ScribbleView(ScribbleActivity context, AttributeSet attrs) {
		super(context, attrs);

		if (isInEditMode())
			return;

		currentColor = positiveColor;
		bitmapPaint = new Paint(Paint.DITHER_FLAG);
		positivePath = new Path();
		negativePath = new Path();
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setDither(true);
		strokePaint.setColor(currentColor);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		// The dimension is truncated to whole pixels before use.
		strokePaint.setStrokeWidth((int) getResources().getDimension(
				R.dimen.scribble_thickness));
		this.activity = context;
	}

	public void setThickness(int thickness) {
		strokePaint.setStrokeWidth(thickness);
	}

	public void setPositiveColor(int clr) {
		positiveColor = clr;
		currentColor = positiveColor;
		strokePaint.setColor(currentColor);
	}

	public void setOnScribbleChangedListener(SignalListener listener) {
		this.listener = listener;
	}

	/**
	 * The drawing bitmap takes the given bitmap's size, not the view's, and uses RGB_565, so it
	 * has no alpha channel.
	 */
	public void setBackgound(Bitmap bmp) {
		scribbleBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(),
				Bitmap.Config.RGB_565);
		bitmapCanvas = new Canvas(scribbleBitmap);
		this.background = bmp;
	}

	public Bitmap getBackgound() {
		return this.background;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public Bitmap getCurrentScribble() {
		return scribbleBitmap;
	}

	public boolean isPositive() {
		return positive;
	}

	/**
	 * Switching side recolors the single shared paint, which affects every path drawn afterwards,
	 * including one still in progress.
	 */
	public void setIsPositive(boolean positive) {
		this.positive = positive;
		currentColor = positive ? positiveColor : negativeColor;
		strokePaint.setColor(currentColor);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if (isInEditMode())
			return;

		// A pending clear erases the bitmap over the view's bounds and draws nothing else in this
		// pass.
		if (clearPending) {
			Paint p = new Paint();
			p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			bitmapCanvas.drawRect(0, 0, getWidth(), getHeight(), p);
			clearPending = false;
		} else {
			if (activity.scribbleType != 0) {
				bitmapPaint.setAlpha(0);
				canvas.drawBitmap(scribbleBitmap, 0, 0, bitmapPaint);
				bitmapPaint.setAlpha(0xFF);
				if (positivePath != null)
					canvas.drawPath(positivePath, strokePaint);
				if (negativePath != null)
					canvas.drawPath(negativePath, strokePaint);
				bitmapPaint.setAlpha(0);
				bitmapPaint.setAlpha(0xFF);
				if (positivePath != null)
					canvas.drawPath(positivePath, strokePaint);
				if (negativePath != null)
					canvas.drawPath(negativePath, strokePaint);
			} else {
				// Line mode draws only the current line; the bitmap is not drawn.
				canvas.drawLine(startX, startY, endX, endY, strokePaint);
			}

		}
	}

	// The bitmap is cleared on the next draw pass
	public void clearScribble() {
		clearPending = true;
		invalidate();
	}

	/**
	 * Starts a fresh path for the slot at the touch point and records that point. In line mode,
	 * slot 0 collapses both ends onto the point and slot 1 moves only the end.
	 */
	private void startStroke(float x, float y, int pointerId) {
		if (activity.scribbleType != 0) {
			switch (pointerId) {
			case POSITIVE:
				positivePath.reset();
				positivePath.moveTo(x, y);
				lastPosX = x;
				lastPosY = y;
				points.add(new PointF(lastPosX, lastPosY));
				break;

			case NEGATIVE:
				negativePath.reset();
				negativePath.moveTo(x, y);
				lastNegX = x;
				lastNegY = y;
				points.add(new PointF(lastNegX, lastNegY));
				break;

			default:
				break;
			}
		} else {
			switch (pointerId) {
			case POSITIVE:
				startX = x;
				startY = y;
				endX = x;
				endY = y;
				break;

			case NEGATIVE:
				endX = x;
				endY = y;
				break;

			default:
				break;
			}
		}
	}

	private void moveStroke(float x, float y, int pointerId, int pointerCount) {

		// Set on every call, so in line mode a single pointer drags the end while the start stays
		// at the touch-down point.
		endX = x;
		endY = y;
		if (activity.scribbleType != 0) {
			switch (pointerId) {
			case POSITIVE:
				float dx = Math.abs(x - lastPosX);
				float dy = Math.abs(y - lastPosY);
				// Movement under 4px on both axes is dropped to smooth out jitter. Example: last
				// point (10, 10), touch (16, 12): dx is 6, so the curve bends toward (10, 10) and
				// ends at the midpoint (13, 11), and (16, 12) becomes the last point; a touch at
				// (12, 13) would be skipped.
				if (dx >= 4 || dy >= 4) {
					positivePath.quadTo(lastPosX, lastPosY, (x + lastPosX) / 2,
							(y + lastPosY) / 2);
					lastPosX = x;
					lastPosY = y;
					points.add(new PointF(lastPosX, lastPosY));
				}

				break;

			case NEGATIVE:
				float dx2 = Math.abs(x - lastNegX);
				float dy2 = Math.abs(y - lastNegY);
				if (dx2 >= 4 || dy2 >= 4) {
					negativePath.quadTo(lastNegX, lastNegY, (x + lastNegX) / 2,
							(y + lastNegY) / 2);
					lastNegX = x;
					lastNegY = y;
					points.add(new PointF(lastNegX, lastNegY));
				}
				break;

			default:
				break;
			}
		} else {
			// With one pointer, only the end, already set above, follows the finger.
			if (pointerCount == 1)
				return;
			switch (pointerId) {
			case POSITIVE:
				startX = x;
				startY = y;
				break;

			case NEGATIVE:
				endX = x;
				endY = y;
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Draws the given slot's path up to its last point onto the bitmap and resets it; any other
	 * slot does nothing.
	 */
	private void commitPath(int slot) {
		switch (slot) {
		case POSITIVE:
			positivePath.lineTo(lastPosX, lastPosY);
			bitmapCanvas.drawPath(positivePath, strokePaint);
			positivePath.reset();
			break;

		case NEGATIVE:
			negativePath.lineTo(lastNegX, lastNegY);
			bitmapCanvas.drawPath(negativePath, strokePaint);
			negativePath.reset();
			break;

		default:
			break;
		}
	}

	private void finishStroke(int pointerId) {
		// In freehand mode the slot's path is committed and the line ends are reset. In line mode
		// only the first finish while applied is false records the line's two ends, which become
		// the only points.
		if (activity.scribbleType != 0) {
			commitPath(pointerId);
			startX = -1;
			startY = -1;
			endX = -1;
			endY = -1;
		} else {
			if (applied) {
				return;
			}
			applied = true;
			points.clear();
			points.add(new PointF(startX, startY));
			points.add(new PointF(endX, endY));
		}

		// listener must be set before any finish, since it is called without a check.
		ServerApi.getInstance().showProgressDialog(activity, getResources().getString(R.string.applying), true, true);

		listener.onSignal();
		// Schedules the bitmap clear for the next draw pass.
		clearScribble();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();

		float x = -1;
		float y = -1;
		int pointerId = -1;
		int pointerCount = 1;
		int activeIndex = 0;

		// The touch that hides a visible hint also turns on ignoring, so this same event is
		// swallowed below.
		if (activity.isHintVisible()) {
			activity.hideHint();
			ignoreTouches = true;
		}

		if (ignoreTouches) {
			if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP
					|| (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_CANCEL
					|| (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
				ignoreTouches = false;
			}

			return true;
		}

		switch (action & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:
			try {
				x = event.getX();
				y = event.getY();
				pointerId = event.getPointerId(0);
				activePointer = pointerId;
				// The first finger always takes the positive slot and becomes the active pointer.
				startStroke(x, y, 0);
				invalidate();
			} catch (Exception e) {
				UiUtils.handleException(activity, e);
			}
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			try {
				pointerCount = event.getPointerCount();
				activeIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				x = event.getX(activeIndex);
				y = event.getY(activeIndex);
				// Every extra finger goes to the negative slot, so a third finger restarts that
				// path.
				startStroke(x, y, 1);
				invalidate();
			} catch (Exception e) {
				UiUtils.handleException(activity, e);
		    }
			break;

		case MotionEvent.ACTION_UP:
			try {
				activePointer = -1;
				// finishStroke runs only when this is the sole remaining pointer.
				if (event.getPointerCount() < 2)
					finishStroke(0);
			} catch (Exception e) {
				UiUtils.handleException(activity, e);
		    }
			break;

		case MotionEvent.ACTION_POINTER_UP:
			try {
				int pIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				// If the active finger lifts, the other finger takes over: its negative path is
				// committed, the positive slot is finished, and the positive path continues from
				// the negative path's last point. The choice of index 1 or 0 assumes exactly two
				// pointers. Otherwise the lifted finger was the negative one and only that slot
				// finishes.
				if (event.getPointerId(pIndex) == activePointer) {
					int pId = (pIndex == 0 ? 1 : 0);
					activePointer = event.getPointerId(pId);
					commitPath(NEGATIVE);
					finishStroke(0);
					positivePath.moveTo(lastNegX, lastNegY);
					lastPosX = lastNegX;
					lastPosY = lastNegY;
				} else {
					finishStroke(1);
				}
			} catch (Exception e) {
				UiUtils.handleException(activity, e);
		    }
			break;

		case MotionEvent.ACTION_CANCEL:
			try {
				// Cancel only forgets the active pointer; paths in progress are kept and nothing
				// is finished.
				activePointer = -1;
			} catch (Exception e) {
				UiUtils.handleException(activity, e);
		    }
			break;

		case MotionEvent.ACTION_MOVE:
			try {
				pointerCount = event.getPointerCount();
				// The active pointer feeds the positive path and the other pointer the negative
				// path.
				activeIndex = event.findPointerIndex(activePointer);
				// The other pointer is the last index when the active one is at index 0, and index
				// 0 otherwise. Example: two pointers with the active one at index 1 give lastIndex
				// 0.
				int lastIndex = activeIndex == 0 ? pointerCount - 1 : 0;
				x = event.getX(activeIndex);
				y = event.getY(activeIndex);
				moveStroke(x, y, POSITIVE, event.getPointerCount());

				if (pointerCount > 1 && lastIndex != activeIndex) {
					x = event.getX(lastIndex);
					y = event.getY(lastIndex);
					moveStroke(x, y, NEGATIVE, event.getPointerCount());
				}
				invalidate();
			} catch (Exception e) {
				UiUtils.handleException(activity, e);
		    }
			break;

		default:
			break;
		}

		return true;
	}

	/**
	 * Both notify methods only signal the listener, and neither checks that one is set.
	 */
	public void notifyChanged() {
		this.listener.onSignal();
	}

	public void notifyApplied() {
		this.listener.onSignal();
	}
}

/*
 * Shows one bitmap full screen and lets the user pan with one finger and pinch-zoom with two,
 * keeping the whole transform in a single Matrix that onDraw applies. setImageBitmap sets the
 * starting fit and minScale. onTouchEvent rebuilds the matrix from savedMatrix on each move. When
 * fingers lift, constrainToBounds picks where the image should sit and animationRunnable eases it
 * there through the handler, ignoring drag and pinch input while it runs. Pinch starts, taps and
 * double taps reach the FingerCountListener as 2, 3 and 4, and landing exactly on the fit scale as
 * 0.
 */
package com.evrinex.valrinor.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.listeners.FingerCountListener;
import com.evrinex.valrinor.util.AppCache;
import com.evrinex.valrinor.util.Logger;
import com.evrinex.valrinor.util.gesture.TouchUtils;

public class FullscreenZoomView extends View {

	Paint paint;
	private Bitmap photoBitmap = null;
	float density;
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	PointF startPoint = new PointF();
	/**
	 * 0 is idle, 1 a one-finger drag and 2 a pinch; only the touch handlers change it.
	 */
	int touchMode = 0;
	/**
	 * currentScale, translateX and translateY mirror the matrix's scale and translation and are
	 * re-read from it after each change. minScale is the lowest scale a pinch may reach, set by
	 * setImageBitmap.
	 */
	float minScale, currentScale, translateX, translateY, zoomStep = 0.2f;
	/**
	 * Translation that animationRunnable moves toward; constrainToBounds sets it.
	 */
	float targetX, targetY;
	float downX, downY;

	boolean isAnimating = false;
	private int viewWidth, viewHeight;
	
	private FingerCountListener fingerListener;
	
	float minZoom = 0.5f;
	private GestureDetector gestureDetector;
	
	public ImageView imageView;
	
	/**
	 * Zero makes setImageBitmap fit the bitmap to the screen; any other value shows it at scale 1.
	 */
	private int defaultScale;

	/**
	 * Finger distance recorded when a pinch begins; each move scales by the current distance
	 * divided by this one.
	 */
	float lastPinchDistance = 1f;
	PointF midPoint = new PointF();
	/**
	 * Created on the constructing thread, normally the UI thread, so animation steps run there as
	 * well.
	 */
	private Handler handler = new Handler();

     float maxScale = 8f;

	float maxOverScale = 25f;
	float zoomTrigger = 20f;
	 
	 public FullscreenZoomView(Context context, AttributeSet attrs) {
	       super(context, attrs);
	       density = context.getResources().getDisplayMetrics().density;
	       initPaint();
	       gestureDetector = new GestureDetector(new GestureHandler());
	       defaultScale = 0;
	 }

	 public int getDefaultScale() {
		return defaultScale;
	}

	public void setDefaultScale(int defaultScale) {
		this.defaultScale = defaultScale;
	}

	private void initPaint()
	 {
	       paint = new Paint();
	 }

	 @Override
	 protected void onDraw(Canvas canvas) {
		 if (photoBitmap != null && canvas != null){
		    	canvas.drawBitmap( photoBitmap, matrix, paint);
		 }
	 }

	 float lastTouchX = 0;

	 private void constrainToBounds () {
		 if (photoBitmap == null)
			 return;
		 
		float [] mtxValues = new float [9];
		 matrix.getValues(mtxValues);
		 currentScale = mtxValues[Matrix.MSCALE_X];
		 
		 // This is an exact float comparison, so it fires only when the scale matches minScale
		 // precisely, as after a pinch clamped to it.
		 if (currentScale == minScale)
		 {
			 fingerListener.onFingerCountChanged(0);
		 }
		 
		 // Below the fit scale, the image is scaled back up around the view centre; for example,
		 // with minScale 0.5 and currentScale 0.4, scaleBy is 1.25.
		 if (currentScale < minScale) {
			float scaleBy = minScale / currentScale;
			float xPos = (viewWidth / 2);
			float yPos = (viewHeight / 2);
			matrix.postScale(scaleBy, scaleBy, xPos, yPos);
			invalidate();
		 }
		 
		 matrix.getValues(mtxValues);
		 currentScale = mtxValues[Matrix.MSCALE_X];
		 translateX = mtxValues[Matrix.MTRANS_X];
		 translateY = mtxValues[Matrix.MTRANS_Y];
		 
		 // Scaled image size in view pixels, compared with the view to find how much border or
		 // overflow each axis has.
		 int imgWidth = (int)(photoBitmap.getWidth()*currentScale);		// size of image
		 int imgHeight = (int)(photoBitmap.getHeight()*currentScale);
		 
		 int diffX = viewWidth - imgWidth;		// width of border 
		 int diffY = viewHeight - imgHeight;

		 boolean needAdjustHoz = false;
		 boolean needAdjustVert = false;

		 // Example: with a 1080-wide view and an image scaled to 1500, diffX is -420. translateX
		 // 10 snaps to 0, translateX -500 snaps to -420, and any value in between is left alone.
		 // An 800-wide image always gets targetX 140, which centres it.
		 if (diffX < 0) {								// image larger than view 
			 if (translateX > 0) {						// border on left
        		targetX = 0;
    			needAdjustHoz = true;
			 }		 
			 else if (translateX < diffX) {			// border on right
				targetX = diffX;
    			needAdjustHoz = true;
			 }	 
	     }
		 else  {							// view larger than the image
	    		targetX = diffX / 2; 
    			needAdjustHoz = true;
		 }
		 
		 if (diffY < 0) {							// image taller than view
			 if (translateY > 0) {						// border on top
				 targetY = 0;
	    		needAdjustVert = true;
			 }	 
			 else if (translateY < diffY) {	// border on bottom
				 targetY = diffY;
 	    		needAdjustVert = true;
			 }	
	     }
		 else {								// view taller than image
	  		targetY = diffY / 2;
    		needAdjustVert = true;
		 }
		 
		 // An axis that needs no correction keeps its current translation, so the animation moves
		 // only the other axis.
		 if (needAdjustHoz || needAdjustVert) {
			if (!needAdjustVert) {
				targetY = translateY;
			}		
			if (!needAdjustHoz) {
				targetX = translateX;
			}			
	    	isAnimating = true;
			// Removing any pending step first keeps a single animation chain in flight.
			handler.removeCallbacks(animationRunnable);
	    	handler.postDelayed(animationRunnable, 100);
	    }
	}
	 
	 private Runnable animationRunnable = new Runnable() {
		@Override
		public void run() {
			// Each step closes 30% of the remaining gap every 25 ms; once both axes are within 5
			// pixels, the rest is applied in one jump. A gap of 100 goes 70, 49, 34.3 and so on,
			// and finishes after about nine steps.
			boolean done = (Math.abs(targetX-translateX) < 5) && (Math.abs(targetY-translateY) < 5);
			if (done) {
				isAnimating = false;
				handler.removeCallbacks(animationRunnable);
				float [] mtxValues = new float [9];
				matrix.getValues(mtxValues);
	    		currentScale = mtxValues[Matrix.MSCALE_X];
	    		translateX = mtxValues[Matrix.MTRANS_X];
	    		translateY = mtxValues[Matrix.MTRANS_Y];
				float dX2 = targetX - translateX; 
				float dY2 = targetY - translateY; 
				matrix.postTranslate(dX2, dY2); 
			}
			else {
				isAnimating = true;
				float [] mtxValues = new float [9];
				matrix.getValues(mtxValues);
	    		currentScale = mtxValues[Matrix.MSCALE_X];
	    		translateX = mtxValues[Matrix.MTRANS_X];
	    		translateY = mtxValues[Matrix.MTRANS_Y];
		    	float dX = (targetX - translateX) * 0.3f; 
		    	float dY = (targetY - translateY) * 0.3f; 
				matrix.postTranslate(dX, dY); 
				handler.postDelayed(this, 25);
			}				
            invalidate();
		}
	};

	 
	 @Override
	 public boolean onTouchEvent(MotionEvent event) {
 
		// The GestureHandler callbacks return false, so events normally carry on to the drag and
		// pinch handling below; the detector mainly delivers tap and double-tap notices.
		if (gestureDetector.onTouchEvent(event)) {
			return true;// gestures will capture the event
		}
		
		if (isAnimating)
			return true;
		
		float pinchDistance;
	    float[] mtxValues = new float[9];
	    switch (event.getAction() & MotionEvent.ACTION_MASK) {
	       	case MotionEvent.ACTION_DOWN:
	       		downX = event.getX();
	       		downY = event.getY();
	       		// Dragging starts only when the scale differs from minScale, so an image shown at
	       		// the fit scale does not pan.
	       		if (!isAnimating && currentScale != minScale) {
	    	   		savedMatrix.set(matrix);
	    	   		startPoint.set(downX, downY);
	    	   		touchMode = 1;
                     lastTouchX = event.getX();
	    	   		
		    		if (touchMode == 2 ) {
			    		fingerListener.onFingerCountChanged(touchMode);
		    		}
	       		}
	          	break;
	       	case MotionEvent.ACTION_POINTER_DOWN:
	       		// A pinch starts only if the fingers are more than 10 pixels apart, so a tiny
	       		// distance never becomes the divisor of the scale ratio.
	       		lastPinchDistance = pinchDistance(event);
	       		if( lastPinchDistance > 10f)
	         	{
	       			savedMatrix.set(matrix);
	       			// The point between the two fingers becomes the fixed pivot for every scale
	       			// step in this pinch.
	       			midpoint(midPoint, event);
	       			touchMode = 2;
		    		fingerListener.onFingerCountChanged(touchMode);
	         	}
	       	   break;
	       	case MotionEvent.ACTION_UP:
	       		// A touch counts as a click only if it lasts under 300 ms and stays within the
	       		// move threshold.
	       		if (touchMode != 2) {
		      		long timeDown = event.getEventTime() - event.getDownTime();
		      		if( timeDown < 300 && (TouchUtils.isMoveBeyondThreshold(downX, downY, event.getX(), event.getY(),  getContext(), R.dimen.touch_move_threshold) == false)) { 
		      				performClick();
		         	}   
	           }
	       	// ACTION_UP has no break and falls through to here, so lifting the last finger or a
	       	// second finger both reset the mode, re-read the cached values and snap the image into
	       	// bounds.
	       	case MotionEvent.ACTION_POINTER_UP:
	       		touchMode = 0;
	       		matrix.getValues(mtxValues);
	    		translateX = mtxValues[Matrix.MTRANS_X];
	    		translateY = mtxValues[Matrix.MTRANS_Y];
	    		currentScale = mtxValues[Matrix.MSCALE_X];
	    		if (!isAnimating)
	    			constrainToBounds ();
	    		break;
	       	case MotionEvent.ACTION_MOVE:
	       		if (touchMode == 1 && !isAnimating) {
	       			// Each move restores the matrix saved at ACTION_DOWN and applies the whole
	       			// offset from the start point, so rounding does not build up across events.
	       			matrix.set(savedMatrix);
	       			// These locals shadow the fields of the same name; the fields are refreshed
	       			// from the matrix below through this.
	       			float translateX = event.getX() - startPoint.x;
	       			float translateY = event.getY() - startPoint.y;
                    matrix.postTranslate(translateX, translateY);

	       			matrix.getValues(mtxValues);
	       			this.translateX = mtxValues[Matrix.MTRANS_X];
	       			this.translateY = mtxValues[Matrix.MTRANS_Y];
	       			currentScale = mtxValues[Matrix.MSCALE_X];

                     lastTouchX = event.getX();
	       		}
	       		else if ((touchMode == 2) && !isAnimating) {
		         	pinchDistance = pinchDistance(event);
		         	if( pinchDistance > 10f) {
		            	matrix.set(savedMatrix);
		            	// currentScale is read after restoring savedMatrix, so it is the scale at
		            	// pinch start. Example: fingers 200 px apart at the start and 300 px now
		            	// give a scale of 1.5. From 1 that is applied directly; from 6 the product
		            	// 9 passes maxScale, so the matrix is scaled by 8/6 instead.
		            	float scale = (pinchDistance / lastPinchDistance);
		           	 	matrix.getValues(mtxValues);
		           	 	currentScale = mtxValues[Matrix.MSCALE_X];
			            if ((currentScale * scale) <= minScale)
			            	matrix.postScale(minScale / currentScale, minScale / currentScale, midPoint.x, midPoint.y);
			            else if ((currentScale * scale) >= maxScale)
			            	matrix.postScale(maxScale / currentScale, maxScale / currentScale, midPoint.x, midPoint.y);
			            else {
			            	matrix.postScale(scale, scale, midPoint.x, midPoint.y);
			            }		           	 	
			           	 	matrix.getValues(mtxValues);
				            translateX = mtxValues[Matrix.MTRANS_X];
				            translateY = mtxValues[Matrix.MTRANS_Y];
				            currentScale = mtxValues[Matrix.MSCALE_X];
		        	}

	       		}
	          	break;
	    }
	    invalidate();
	    return true;
	}
	 
	private float pinchDistance(MotionEvent event) {
		// With fewer than two pointers, getX(1) throws and x and y stay at 1, giving about 1.41,
		// which is under the 10-pixel threshold that callers require.
		float x = 1, y = 1;
		try {
		      x = event.getX(0) - event.getX(1);
		      y = event.getY(0) - event.getY(1);
	     }
	     catch (Exception e){
		      x = 1;
	     }
		return (float)Math.sqrt(x * x + y * y);
	  }
	 
	private void midpoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
	    float y = event.getY(0) + event.getY(1);
	    point.set(x / 2, y / 2);
	}

	public void setImageBitmap (Bitmap bitmap) {
		if (bitmap != null) {
			photoBitmap = bitmap;
			int imgHeight = photoBitmap.getHeight();
		    int imgWidth = photoBitmap.getWidth();
		    // The cached screen size is used instead of this view's measured size, so the fit
		    // assumes the view fills the screen.
		    viewWidth = AppCache.getScreenWidth();
	        viewHeight = AppCache.getScreenHeight();
            int yPos;
            int xPos;
			matrix.reset();

            if (defaultScale == 0) {
                // Example: a 2000x1000 image on a 1000x2000 screen has a width ratio of 2 against
                // a height ratio of 0.5, so ratio = 0.5, the image becomes 1000x500, and yPos =
                // (2000 - 500) / 2 = 750 centres it vertically.
                if ((float) imgWidth / viewWidth > (float) imgHeight / viewHeight) {
                    float ratio = (float) viewWidth / imgWidth;
                    yPos = (viewHeight - (int)(imgHeight*ratio))/2;
                    xPos = 0;
                    matrix.setScale(ratio, ratio);
                    matrix.postTranslate(xPos, yPos);
                    currentScale = minScale = ratio;
                }
                else { // image height is taller than the view
                    float ratio = (float) viewHeight / imgHeight;
                    xPos = (viewWidth - (int)(imgWidth*ratio))/2;
                    yPos = 0;
                    matrix.setScale(ratio, ratio);
                    matrix.postTranslate(xPos, yPos);
                    currentScale = minScale = ratio;
                }

                translateX = xPos;
                translateY = yPos;
            }
            else {
                xPos = 0;
                yPos = 0;

                // At scale 1, an axis is centred only if the image fits along it; a wider image
                // starts at the left edge and a taller one at the top.
                if (imgWidth > viewWidth) {
                    if (imgHeight <= viewHeight) {
                        yPos = (viewHeight - imgHeight) / 2;
                    }
                    matrix.postTranslate(xPos, yPos);
                }
                else {
                    xPos = (viewWidth - imgWidth) / 2;
                    if (imgHeight <= viewHeight) {
                        yPos = (viewHeight - imgHeight) / 2;
                    }
                    matrix.postTranslate(xPos, yPos);
                }

                translateX = xPos;
                translateY = yPos;
                currentScale = 1.0f;
				minScale = 1.0f;
            }

            invalidate();
	    }
        else {
            Logger.log("ZoomableImageView", "bitmap is null");
        }
	}
	 
	public Bitmap getPhotoBitmap(){
		return photoBitmap;
	}
	 
	private void dumpEvent(MotionEvent event) {
        String names[] = { "DOWN" , "UP" , "MOVE" , "CANCEL" , "OUTSIDE" ,
                    "POINTER_DOWN" , "POINTER_UP" , "7?" , "8?" , "9?" };
        StringBuilder sb = new StringBuilder();
        int action = event.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;
        sb.append("event ACTION_" ).append(names[actionCode]);
        if (actionCode == MotionEvent.ACTION_POINTER_DOWN
                || actionCode == MotionEvent.ACTION_POINTER_UP) {
            sb.append("(pid " ).append(
            		action >> MotionEvent.ACTION_POINTER_ID_SHIFT);
            sb.append(")" );
        }
        sb.append("[" );
        for (int i = 0; i < event.getPointerCount(); i++) {
            sb.append("#" ).append(i);
            sb.append("(pid " ).append(event.getPointerId(i));
            sb.append(")=" ).append((int) event.getX(i));
            sb.append("," ).append((int) event.getY(i));
            if (i + 1 < event.getPointerCount())
                sb.append(";" );
        }
        sb.append("]" );

    }

	public void setOnNumFingersChanged(FingerCountListener listener) {
		fingerListener = listener;
	}
	
   /**
    * Turns taps into listener codes, 3 for a confirmed single tap and 4 for a double tap, only
    * when a listener is set.
    */
   class GestureHandler extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (fingerListener != null)
                fingerListener.onFingerCountChanged(3);
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap (MotionEvent e) {
            if (fingerListener != null)
                fingerListener.onFingerCountChanged(4);
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onFling (MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling (e1, e2, velocityX, velocityY );
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }
    }

    /**
     * imageView has to be assigned first, and its background has to be a BitmapDrawable because it
     * is cast to one.
     */
    public void reloadBackground() {
		if (imageView.getBackground() != null && ((BitmapDrawable)imageView.getBackground()).getBitmap() != null) {
			setImageBitmap (((BitmapDrawable)imageView.getBackground()).getBitmap());
		}
	}
}

/*
 * Tracks up to maxPointers touch pointers from a stream of MotionEvents, keeping each pointer's
 * current and previous position in arrays indexed by pointer id, and turns two-finger movement
 * into one of three exclusive gestures. update must receive every event in order: it refreshes the
 * point arrays first and then runs gesture detection on them. Early two-finger events are
 * classified as pinch, rotate or a mostly vertical drag against the span, angle and positions
 * captured at the start. The chosen gesture then stays locked and drives the TransformListener
 * callbacks until ACTION_UP resets it, and a quick up is reported as a tap.
 */
package com.evrinex.valrinor.util;

import android.app.Activity;
import android.view.MotionEvent;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.listeners.TransformListener;

import java.util.Date;

public class GestureTracker{

	
	private final int maxPointers;
	private final Vector2[] currentPoints;
	private final Vector2[] previousPoints;
	private TransformListener listener;
	long tapTimeout = 200;
	long lastDownTime;
	
	/**
	 * Pointer ids index the arrays directly, so every id the events carry must be below
	 * maxPointers or update throws.
	 */
	public GestureTracker(int maxPointers, TransformListener listener, Activity activity ){
		this.maxPointers = maxPointers;
		this.listener = listener;
		this.activity = activity;
		currentPoints = new Vector2[maxPointers];
		previousPoints = new Vector2[maxPointers];
	}

	public int countActivePointers(){
		int count = 0;

		for(Vector2 v : currentPoints) {
		    if(v !=  null) {
		        count++ ;
		    }
		}
		
		return count;
	}
	
	/**
	 * Null when either pointer is not down; the gesture code then skips the angle and span updates
	 * for that event.
	 */
	private static Vector2 combine(Vector2 v1, Vector2 v2){
		if(v1 == null || v2 == null)
			return null;

		return Vector2.subtract(v2, v1);
	}
	
	/**
	 * An absent pointer comes back as a new default Vector2 rather than null, so callers need no
	 * null check but cannot tell it from a real point at that position.
	 */
	public Vector2 getCurrentPoint(int index){
		return currentPoints[index] != null ? currentPoints[index] : new Vector2();
	}

	public Vector2 getPreviousPoint(int index){
		return previousPoints[index] != null ? previousPoints[index] : new Vector2();
	}
	
	public Vector2 getCurrentDelta(int pointIndex1, int pointIndex2){
		return combine(currentPoints[pointIndex1], currentPoints[pointIndex2]);
	}

	/**
	 * Falls back to the current positions when a pointer has no earlier sample yet, so on the
	 * first two-finger event the previous and current deltas are equal.
	 */
	public Vector2 getPreviousDelta(int pointIndex1, int pointIndex2){
		if(previousPoints[pointIndex1] == null || previousPoints[pointIndex2] == null)
			return combine(currentPoints[pointIndex1], currentPoints[pointIndex2]);
		else
			return combine(previousPoints[pointIndex1], previousPoints[pointIndex2]);
	}
	
	public void update(MotionEvent me){

		if((me.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP || (me.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP ){
			// For these actions the upper bits of getAction hold the pointer index, and for a
			// plain ACTION_UP they are 0, the last remaining pointer; the slot is then cleared by
			// pointer id, not index.
			final int liftedPointerIndex = me.getAction() >> MotionEvent.ACTION_POINTER_ID_SHIFT ;
			final int liftedPointerId = me.getPointerId(liftedPointerIndex);
			previousPoints[liftedPointerId] = null;
			currentPoints[liftedPointerId] = null;
		}
		else{
			for(int i = 0; i < maxPointers; i++){
				// An existing slot is updated in place after its old value is copied into
				// previousPoints, so the previous entry always holds the sample before the latest
				// one.
				if(i < me.getPointerCount()){
					final int pointerId = me.getPointerId(i);
					final Vector2 newPoint = new Vector2(me.getX(i), me.getY(i));
					if(currentPoints[pointerId] == null)
						currentPoints[pointerId] = newPoint;
					else {
						if(previousPoints[pointerId] != null)
							previousPoints[pointerId].set(currentPoints[pointerId]);
						else
							previousPoints[pointerId] = new Vector2(currentPoints[pointerId]);
						
						currentPoints[pointerId].set(newPoint);
					}
				}
				else if(me.findPointerIndex(i) < 0){
					// Slots at or above the pointer count are cleared unless that id is still down.
					currentPoints[i] = null;
					previousPoints[i] = null;
				}
			}
		}
		
		// Runs after the arrays are updated, so detection already treats a lifted pointer as gone.
		gesturesDetection(me);

	}
	
	long currentTime() {
		java.util.Date date = new java.util.Date();
		return date.getTime();
	}
	
	float startSpan = 0;
	float startAngle = 0;
	private Vector2 startPoint1 = null;
	private Vector2 startPoint2 = null;
	private float angle = 0;
	boolean firstMove = true;
	private Activity activity = null;
		      
	private void gesturesDetection(MotionEvent me){
		
		switch (me.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				// Down events only record the tap start time and then fall through into the move
				// handling; ACTION_UP still reaches its own label below, because default applies
				// only when no case matches.
				lastDownTime = currentTime();
				
			case MotionEvent.ACTION_MOVE: 
			default:
			
				// A single-finger drag is forwarded only while no gesture is locked, and since
				// ACTION_POINTER_UP does not clear the flags, lifting one of two fingers stops
				// single-finger forwarding until the final up.
				if (countActivePointers() == 1 && !rotating && !zooming && !panning) {  
					
					// The finger left down may keep a higher id, e.g. 1 after the first one lifts.
					int only = 0;
					while (currentPoints[only] == null) only++;
		            listener.setPoints(getCurrentPoint(only),getPreviousPoint(only));
		        }
				
				else if (countActivePointers() == 2) {
		            // Reads slots 0 and 1 directly, assuming the two pointers hold ids 0 and 1;
		            // with other ids the deltas are null and only default points are used.
		            Vector2 point1 = getCurrentPoint(0);
		            Vector2 point2 = getCurrentPoint(1);
		            
		            Vector2 point0 = getPreviousPoint(0);
		            Vector2 point11 = getPreviousPoint(1);
																										
		            Vector2 newDelta = getCurrentDelta(0, 1);
					Vector2 prevDelta = getPreviousDelta(0, 1);
					float newSpan = 0;
					float prevSpan = 0;
					float lastAngle = angle;
					
					
					if(newDelta !=  null && prevDelta !=  null){
						// Accumulates the twist between successive finger-to-finger vectors, so
						// angle holds the total rotation since the last reset.
						angle -= Vector2.angleBetween(newDelta, prevDelta);
						newSpan = newDelta.length();
						prevSpan = prevDelta.length();
						
						// The first usable sample fixes the baseline span, angle and positions
						// that classifyGesture compares against; ACTION_UP sets firstMove back to
						// true.
						if(firstMove){
							startSpan = newSpan;
							startAngle = angle;
							startPoint1 = new Vector2(point1);
							startPoint2 = new Vector2(point2);
							firstMove = false;
						}
					}
					
					float spanDiff = Math.abs(newSpan - startSpan);
					float angleDiff = Math.abs(angle - startAngle);
					
					// Classification repeats on each event until it returns non-zero, and then
					// that flag stays set; at most one flag can be set because this block runs
					// only while all are false.
					if(!zooming && !rotating && !panning){
						int which = classifyGesture(spanDiff, angleDiff, point1, point2);
						
						Logger.log("_TESTING_", "whichGesture: " + which);
						
						if(which == 0){
							zooming = false;
							rotating = false;
							panning = false;
						}
						else if(which == 1)
							zooming = true;
						else if(which == 2)
							rotating = true;
						else if(which == 3)
							panning = true;
					}
					
			        if(newDelta !=  null && prevDelta !=  null && prevSpan!=0 && !rotating && !panning&& zooming) {    	         	
			        	listener.translate( newSpan, prevSpan);
			        }
			        // Rotation is applied only when this event's twist exceeds 0.003 and the
			        // accumulated angle moved by less than 1, filtering both jitter and sudden
			        // jumps.
			        if(newDelta !=  null && prevDelta !=  null && prevSpan!=0 && Math.abs(Vector2.angleBetween(newDelta, prevDelta)) > 0.003 && Math.abs(angle -lastAngle)<1 && !zooming && !panning&& rotating) {
        	         	listener.translateAnchored(angle,lastAngle, newDelta, prevDelta);        	          	
			        }
			        if(newDelta !=  null && prevDelta !=  null && prevSpan!=0 && Math.abs(Vector2.angleBetween(newDelta, prevDelta)) > 0.003 && Math.abs(angle -lastAngle)<1 && !zooming && !rotating&& panning) {
        	         	listener.setQuad(newDelta,prevDelta,point1,point0);        	         	        
			        }		              
				}
				
				break;
			case MotionEvent.ACTION_UP: 
				
				// Measured from the latest down, including a second finger's: with the 200 ms
				// timeout, an up after 150 ms reports its position and one after 250 ms does not.
				final long elapsed =  currentTime() - lastDownTime;
				Logger.log("_TESTING_", "interval: " + elapsed);
		        if(elapsed < tapTimeout) {		        	
		        	listener.setViewSize((int)me.getX(),(int)me.getY());
		        }
				firstMove = true;
				rotating = false;
				zooming = false;
				panning = false;
				break;
		}
	}
	
	/**
	 * Checks in priority order: span change beyond the pinch dimension gives 1, total twist over
	 * 0.1 gives 2, and little horizontal motion of both fingers with the first finger moving
	 * vertically past the lift dimension gives 3. Any exception, such as start points still null
	 * when no usable delta was seen, yields 0.
	 */
	private int classifyGesture(float spanDiff, float angleDiff, Vector2 firstPoint, Vector2 secondPoint){
		try{
			if(spanDiff > activity.getResources().getDimension(R.dimen.gesture_pinch_min))
				return 1;
			else if(angleDiff > 0.1)
				return 2;
			else if(angleDiff < 0.1 && Math.abs(startPoint1.getX() - firstPoint.getX()) < activity.getResources().getDimension(R.dimen.gesture_lift_x) && Math.abs(startPoint2.getX() - secondPoint.getX()) < activity.getResources().getDimension(R.dimen.gesture_lift_x) && Math.abs(startPoint1.getY() - firstPoint.getY()) > activity.getResources().getDimension(R.dimen.gesture_lift_y))
				return 3;			
		}
	
		catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;
	}
	
	
	
	/**
	 * Locked gesture flags; at most one is true at a time, and all are cleared on ACTION_UP.
	 */
	private boolean rotating = false;
	private boolean zooming = false;
	private boolean panning = false;
}

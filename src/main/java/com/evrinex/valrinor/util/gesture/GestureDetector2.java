package com.evrinex.valrinor.util.gesture;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/*
 * Turns pointer updates into tap, drag, pinch and rotate events for a listener
 */
public class GestureDetector2 {
	// threshold values
	long tapTimeout = 200;
	/**
	 * All timeouts are in milliseconds, measured with now().
	 */
	long doubleTapTimeout = 200;
	int doubleTapSlop = 30;
	int tapSlop = 20;
	/**
	 * A multi-pointer drag needs at least one pointer closer to the centroid than this.
	 */
	float dragThreshold = 100; // allows drags for distances below this
								// threshold (from the mid point of multitouch
								// gestures)
	double fullCircle = 2 * Math.PI;

	ArrayList<Pointer> pointers = new ArrayList<Pointer>();
	/**
	 * Filled by flush and emptied by dispatchEvents.
	 */
	ArrayList<GestureEvent> pendingEvents = new ArrayList<GestureEvent>();
	GestureListener listener;

	// state variables
	int tapState = 0;
	boolean dirty = false;

	Pointer firstPointer, secondPointer;
	float centerX, centerY;
	float prevCenterX, prevCenterY;
	long lastDownTime;

	public GestureDetector2(GestureListener l) {
		listener = l;
	}

	/**
	 * Wall-clock milliseconds used for all tap timing.
	 */
	long now() {
		return new Date().getTime();
	}

	synchronized public void addPointer(float x, float y, int id) {
		Pointer p = new Pointer(x, y, id);
		pointers.add(p);
		updateCentroid();

		// update state about this pointer
		if (pointers.size() >= 2) {
			p.measureFrom(centerX, centerY);
			// The first pointer was added alone and had no baseline. It gets one now, measured
			// from the two-pointer centroid.
			if (pointers.size() == 2) {
				pointers.get(0).measureFrom(centerX, centerY);
			}
		}

		// tapState counts short taps: 0 none, 1 one awaiting a second, 2 a pair ready for
		// detectTap.
		if (tapState == 0)
			firstPointer = p;
		if (tapState == 1)
			secondPointer = p;

		// Tap timeouts measure from the latest down of any pointer.
		lastDownTime = now();
		dirty = true;

	}

	/**
	 * A lifted tap pointer advances tapState only if it was lifted within tapTimeout of the latest
	 * down. Its last move step must also be no more than tapSlop. An unknown id changes nothing
	 * but the dirty flag.
	 */
	synchronized public void removePointer(int id) {
		Pointer p = findPointer(id);
		pointers.remove(p);
		// is this pointer part of the tap?
		if (p != null && (p == firstPointer || p == secondPointer)) {
			// was this tap less than the slop
			if (!(GestureMath.distance(p.posX, p.posY, p.prevX, p.prevY) > tapSlop)) {
				// was this a short tap?
				if (now() - lastDownTime < tapTimeout) {
					// yes, move to next state
					tapState++;
				}
			}
		}

		dirty = true;
	}

	synchronized public void updatePointer(float x, float y, int id) {
		// move this pointer
		Pointer p = findPointer(id);
		if (p != null)
			p.moveTo(x, y);

		dirty = true;
	}

	/**
	 * The previous center is kept so a multi-pointer drag can use the shift. With no pointers the
	 * float division gives NaN.
	 */
	void updateCentroid() {
		prevCenterX = centerX;
		prevCenterY = centerY;
		centerX = 0;
		centerY = 0;
		for (int i = 0; i < pointers.size(); i++) {
			Pointer p = pointers.get(i);
			centerX += p.posX;
			centerY += p.posY;
		}
		centerX = centerX / pointers.size();
		centerY = centerY / pointers.size();
	}

	/**
	 * At the end of a cycle, detects the gestures of the current pointers and
	 * queues their events. A drag suppresses rotate and pinch detection.
	 */
	synchronized public void flush() {
		// Tap always takes precedence
		detectTap();

		// Drag, rotate and pinch are recomputed only when pointers were added, moved or removed
		// since the last flush.
		if (dirty == true) {
			updateCentroid();

			// A drag suppresses rotate and pinch for this cycle.
			boolean isDrag = detectDrag();
			if (!isDrag) {
				detectRotate();
				detectPinch();
			}

			dirty = false;
		}

	}

	/**
	 * Delivers queued events in order, then empties the queue.
	 */
	public void dispatchEvents() {
		for (int i = 0; i < pendingEvents.size(); i++) {
			GestureEvent e = pendingEvents.get(i);
			if (e instanceof TapEvent) {
				TapEvent te = (TapEvent) e;
				onTap(te);
			} else if (e instanceof DragEvent) {
				DragEvent de = (DragEvent) e;
				onDrag(de);
			} else if (e instanceof PinchEvent) {
				PinchEvent pe = (PinchEvent) e;
				onPinch(pe);
			} else if (e instanceof RotateEvent) {
				RotateEvent re = (RotateEvent) e;
				onRotate(re);
			}
		}

		pendingEvents.clear();
	}

	private void onRotate(RotateEvent e) {
		listener.onRotate(e);
	}

	private void onPinch(PinchEvent e) {
		listener.onPinch(e);
	}

	private void onDrag(DragEvent e) {
		listener.onDrag(e);
	}

	private void onTap(TapEvent e) {
		listener.onTap(e);
	}

	/**
	 * Two taps more than doubleTapSlop apart fire as two single taps with count 0. Closer taps
	 * fire as one tap with count 1. A lone tap fires only after doubleTapTimeout passes without a
	 * second.
	 */
	void detectTap() {
		if (tapState == 2) // required number of taps/ reset
		{
			// double tap
			if (GestureMath.distance(firstPointer.posX, firstPointer.posY, secondPointer.posX,
					secondPointer.posY) > doubleTapSlop) {
				// too far apart, treat as a tap on each
				pendingEvents.add(new TapEvent(firstPointer.posX, firstPointer.posY, 0));
				pendingEvents.add(new TapEvent(secondPointer.posX, secondPointer.posY, 0));
			} else {
				pendingEvents.add(new TapEvent(firstPointer.posX,
						firstPointer.posY, 1));
			}
			tapState = 0;

		} else if (tapState == 1) {
			// maybe single tap - check for timeout
			if (now() - lastDownTime > doubleTapTimeout) {
				// see if the existing tap has expired

				// pending tap, fire it
				pendingEvents.add(new TapEvent(firstPointer.posX,
						firstPointer.posY, 0));
				tapState = 0;
			}
		}
	}

	/*
	 * Return true if it looks like a drag. Drags with negative deltas are not
	 * filtered.
	 */
	boolean detectDrag() {
		// A drag needs every pointer to move with the same sign on at least one axis. A zero delta
		// on an axis rules that axis out.
		boolean isDrag = false;
		int currentDirX = 0;
		int currentDirY = 0;
		boolean dx = false, dy = false;
		boolean leaveDrag = false;

		for (int i = 0; i < pointers.size(); i++) {
			Pointer p = pointers.get(i);

			int dirX = 0, dirY = 0;
			// figure out the currentDirection
			if (p.getDeltaX() > 0)
				dirX = 1;
			if (p.getDeltaX() < 0)
				dirX = -1;
			if (p.getDeltaY() > 0)
				dirY = 1;
			if (p.getDeltaY() < 0)
				dirY = -1;

			// The first pointer sets the reference direction for the others.
			if (i == 0) {
				currentDirX = dirX;
				currentDirY = dirY;
				dy = dx = true;
			} else {
				if (currentDirX != dirX)
					dx = false;
				if (currentDirY != dirY)
					dy = false;
			}

			if (dirX == 0)
				dx = false;
			if (dirY == 0)
				dy = false;

			if (pointers.size() == 1) {
				leaveDrag = true;
			} else {
				// check for threshold spread (from centroid)
				if (GestureMath.distance(p.posX, p.posY, centerX, centerY) < dragThreshold) {
					leaveDrag = true;
				}
			}
		}

		if ((dx || dy) && leaveDrag) {
			if (pointers.size() == 1) {
				Pointer p = pointers.get(0);
				DragEvent d = new DragEvent(p.posX, p.posY, p.getDeltaX(),
						p.getDeltaY(), 1);
				pendingEvents.add(d);
			} else {
				// Multi-pointer drags report how far the centroid moved, not any single pointer's
				// delta.
				float deltaX = centerX - prevCenterX;
				float deltaY = centerY - prevCenterY;
				DragEvent d = new DragEvent(centerX, centerY, deltaX, deltaY,
						pointers.size());
				pendingEvents.add(d);
			}

			isDrag = true;
		}

		return isDrag;
	}

	/*
	 * Queue a rotate event with the average change in angle of the pointers
	 */
	void detectRotate() {
		// requires exactly two pointers
		if (pointers.size() == 2) {

			float xs[] = new float[2];
			float ys[] = new float[2];

			float deltaAngle = 0;
			for (int i = 0; i < pointers.size(); i++) {
				Pointer p = pointers.get(i);

				// update the pointer with the new angle
				float a = (float) Math.atan2(p.posY - centerY, p.posX - centerX);
				p.setAngle(a);

				// wrap the change in angle into [-PI, PI]
				float computeDelta = p.angle - p.prevAngle;
				// Example: a change from 3.0 to -3.0 gives -6.0. Adding 2*PI gives about 0.28, a
				// small turn rather than almost a full one.
				if (computeDelta > Math.PI) {
					computeDelta -= fullCircle;
				}
				if (computeDelta < -Math.PI) {
					computeDelta += fullCircle;
				}

				deltaAngle += computeDelta;
				xs[i] = p.posX;
				ys[i] = p.posY;
			}

			deltaAngle = deltaAngle / pointers.size();

			// generate a rotate event
			if (deltaAngle != 0) {
				RotateEvent re = new RotateEvent(centerX, centerY, deltaAngle,
						pointers.size());
				re.xs = xs;
				re.ys = ys;
				pendingEvents.add(re);
			}
		}
	}

	/*
	 * Queue a pinch event with the average change in distance of the pointers
	 * from the centroid
	 */
	void detectPinch() {

		// requires two or more pointers
		if (pointers.size() >= 2) {

			// Only the first two pointers are copied into the event, even with more pointers down.
			float xs[] = new float[2];
			float ys[] = new float[2];

			float deltaDistance = 0;
			for (int i = 0; i < pointers.size(); i++) {
				Pointer p = pointers.get(i);

				// update the pointer with the new distance
				float a = GestureMath.distance(p.posX, p.posY, centerX, centerY);
				p.setDistance(a);

				deltaDistance += p.distance - p.prevDistance;

				// pick 2 pointers to send in the event (use first 2)
				if (i < 2) {
					xs[i] = p.posX;
					ys[i] = p.posY;
				}
			}

			// Example: two pointers each moving 10 away from the centroid give a spread of 10.
			deltaDistance = deltaDistance / pointers.size();

			// generate a pinch event
			if (deltaDistance != 0) {
				PinchEvent re = new PinchEvent(centerX, centerY, deltaDistance,
						pointers.size());
				re.xs = xs;
				re.ys = ys;
				pendingEvents.add(re);
			}

		}

	}

	/**
	 * Returns null when no pointer has this id.
	 */
	synchronized Pointer findPointer(int id) {
		Iterator<Pointer> iterator = pointers.iterator();
		while (iterator.hasNext()) {
			Pointer p = iterator.next();
			if (p.pointerId == id) {
				return p;
			}
		}

		return null;
	}
}

/*
 * Fills a circle centred in the view, using the colour and radius set by setColor and setWidth, or
 * the colour read from the first CircleView attribute when inflated from XML.
 */
package com.evrinex.valrinor.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evrinex.valrinor.R;

public class CircleView extends View {
	private int radius;
	private int color;
	Paint paint = new Paint();

	public CircleView(Context context) {
		super(context);
	}

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public CircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleView, 0, 0);
		if (a.hasValue(0)) {		// color
			final int colorID = a.getInteger (0, android.R.color.black);
			setColor(colorID);
		}
		a.recycle();
	}

	@Override 
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		// The radius field is used as given, so with its default of zero no visible circle is
		// drawn until setWidth is called.
		canvas.drawCircle(getWidth()/2, getHeight()/2, radius, paint);
		// Requesting another redraw from inside onDraw keeps the view redrawing, so later setColor
		// or setWidth calls show up without a separate invalidate.
		invalidate();
	}
	
	public void setWidth (int width){
		radius = width;
	}
	
	public void setColor (int clr){
		color = clr;
		
	}
}

/*
 * Overlay that outlines two quadrilaterals, each held as four corners in the order top-left,
 * top-right, bottom-right, bottom-left. initialize sets both up as 200-by-200 squares, with the
 * second one shifted by 50 on each axis, and prepares one stroke paint per shape. drawFrame joins
 * each corner to the next and the last corner back to the first. setTopCorners and
 * setBottomCorners overwrite corner positions in place.
 */
package com.evrinex.valrinor.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.util.PatchCorner;

import java.util.ArrayList;
import java.util.List;

public class SelectionOverlay extends BaseOverlay {

	private final List<PatchCorner> topCorners = new ArrayList<PatchCorner>();
	private final List<PatchCorner> bottomCorners = new ArrayList<PatchCorner>();
	/**
	 * Width and height of the initial squares: the top one spans (0, 0) to (200, 200) and the
	 * bottom one (50, 50) to (250, 250).
	 */
	private final PointF cornerOffset = new PointF(200, 200);
     
    final Paint topPaint = new Paint();  
    final Paint bottomPaint = new Paint();  
   
    final int style = 0;
    /**
     * Replaced in initialize by the C2597e7 resource color before any drawing.
     */
    int color = 0x2597E7; 
    
	public SelectionOverlay(Context context) {
		super(context);
		initialize();
	}

	public SelectionOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	/**
	 * Called from both constructors.
	 */
	@Override
	void initialize() {
		PointF topLeft = new PointF(0,0);
		PatchCorner topLeftC = new PatchCorner(topLeft.x, topLeft.y, PatchCorner.CornerType.tl);
		PatchCorner topRightC = new PatchCorner(topLeft.x + cornerOffset.x , topLeft.y, PatchCorner.CornerType.tr);
		PatchCorner bottomRightC = new PatchCorner(topLeft.x + cornerOffset.x, topLeft.y + cornerOffset.y, PatchCorner.CornerType.br);
		PatchCorner bottomLeftC = new PatchCorner(topLeft.x, topLeft.y + cornerOffset.y, PatchCorner.CornerType.bl);		
		
		topCorners.add(topLeftC);
		topCorners.add(topRightC);
		topCorners.add(bottomRightC);
		topCorners.add(bottomLeftC);
				
		PointF topLeft2 = new PointF(50,50);
		PatchCorner topLeftC2 = new PatchCorner(topLeft2.x, topLeft2.y, PatchCorner.CornerType.tl);
		PatchCorner topRightC2 = new PatchCorner(topLeft2.x + cornerOffset.x , topLeft2.y, PatchCorner.CornerType.tr);
		PatchCorner bottomRightC2 = new PatchCorner(topLeft2.x + cornerOffset.x, topLeft2.y + cornerOffset.y, PatchCorner.CornerType.br);
		PatchCorner bottomLeftC2 = new PatchCorner(topLeft2.x, topLeft2.y + cornerOffset.y, PatchCorner.CornerType.bl);
		
		bottomCorners.add(topLeftC2);
		bottomCorners.add(topRightC2);
		bottomCorners.add(bottomRightC2);
		bottomCorners.add(bottomLeftC2);
		
		topPaint.setStyle(Paint.Style.STROKE);
		bottomPaint.setStyle(Paint.Style.STROKE);
		
		
		
		// 0x000000 carries zero alpha; the setAlpha(255) call below makes it opaque black, so that
		// call must stay after setColor.
		topPaint.setColor(0x000000);
		color = getResources().getColor(R.color.C2597e7);
		bottomPaint.setColor(color);
		
		
        // setAlpha overrides the alpha taken from setColor, so both outlines are fully opaque
        // whatever alpha the color values carry.
        topPaint.setAlpha(255);
        bottomPaint.setAlpha(255);
        
        topPaint.setStrokeWidth(5);
        bottomPaint.setStrokeWidth(5);

	}

	@Override
	void drawFrame(Canvas canvas) {
		// Corner order matters: edges run 0 to 1, 1 to 2, 2 to 3 and 3 back to 0, so a list stored
		// in another order draws crossing lines.
		canvas.drawLine(topCorners.get(0).x, topCorners.get(0).y, topCorners.get(1).x, topCorners.get(1).y, topPaint);
		canvas.drawLine(topCorners.get(1).x, topCorners.get(1).y, topCorners.get(2).x, topCorners.get(2).y, topPaint);
		canvas.drawLine(topCorners.get(2).x, topCorners.get(2).y, topCorners.get(3).x, topCorners.get(3).y, topPaint);
		canvas.drawLine(topCorners.get(3).x, topCorners.get(3).y, topCorners.get(0).x, topCorners.get(0).y, topPaint);
		
		canvas.drawLine(bottomCorners.get(0).x, bottomCorners.get(0).y, bottomCorners.get(1).x, bottomCorners.get(1).y, bottomPaint);
		canvas.drawLine(bottomCorners.get(1).x, bottomCorners.get(1).y, bottomCorners.get(2).x, bottomCorners.get(2).y, bottomPaint);
		canvas.drawLine(bottomCorners.get(2).x, bottomCorners.get(2).y, bottomCorners.get(3).x, bottomCorners.get(3).y, bottomPaint);
		canvas.drawLine(bottomCorners.get(3).x, bottomCorners.get(3).y, bottomCorners.get(0).x, bottomCorners.get(0).y, bottomPaint);
		
	}
	
	
	public void setTopCorners(ArrayList<PointF> points){
		// Copies coordinates into the existing corners and keeps their corner types. The list may
		// hold at most four points; with fewer, only the leading corners move. No redraw is
		// requested here.
		for (int i = 0; i < points.size(); i++) {
			PatchCorner corner = topCorners.get(i);
			corner.x = points.get(i).x;
			corner.y = points.get(i).y;
		}
	}
	
	public void setBottomCorners (ArrayList<PointF> points){
		for (int i = 0; i < points.size(); i++) {
			PatchCorner corner = bottomCorners.get(i);
			corner.x = points.get(i).x;
			corner.y = points.get(i).y;
		}
	}
}

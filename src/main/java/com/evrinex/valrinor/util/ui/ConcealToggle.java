/*
 * Hides and reveals a top view and a bottom view with 300 ms slide animations on each click. When
 * given a conceal button, it also adds a floating show button to the activity content, copying
 * that button's size, right margin, edge margin and padding, and registers itself as the show
 * button's click listener. onClick reads the new state from the top view's visibility, or from the
 * bottom view's when there is no top view, then animates both views to it. The show button is
 * visible only while the views are hidden, and buttonOnTop picks which side's animation toggles
 * it.
 */
package com.evrinex.valrinor.util.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evrinex.valrinor.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrinor.talvario.helpers.ui.AnimationListenerAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ConcealToggle implements View.OnClickListener {

	/**
	 * Floating button that reveals the views; null when the constructor got no conceal button.
	 */
	private View showButton;
	private View bottomView;
	private View topView;
	/**
	 * True when the show button sits at the top edge, so the top-view animation shows and hides it
	 * rather than the bottom one.
	 */
	private boolean buttonOnTop;

	public ConcealToggle(Activity c, View concealButton, boolean showButtonOnTop, View topViewGroup, View bottomViewGroup) {
		topView = topViewGroup;
		bottomView = bottomViewGroup;
		buttonOnTop = showButtonOnTop;
		// Without a conceal button, no show button exists, and onClick skips repositioning it.
		if (concealButton != null) {
			showButton = createShowButton(c, concealButton, showButtonOnTop);
			showButton.setOnClickListener(this);
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		VdsAgent.onClick(this, v);
		if (showButton != null) {
			// getLocationInWindow writes the clicked view's window x and y into the first two
			// slots.
			int x[] = { 0, 0, 0, 0 };
			v.getLocationInWindow(x);

			FrameLayout.LayoutParams layour = (FrameLayout.LayoutParams) showButton.getLayoutParams();
			int pw = ((View) showButton.getParent()).getWidth();
			// Aligns the show button's right edge with the clicked view's right edge. For example,
			// a parent 1080 wide and a view at x 900 that is 120 wide give a margin of 1080 - 900
			// - 120 = 60.
			layour.rightMargin = pw - x[0] - v.getWidth();
			showButton.setLayoutParams(layour);
		}
		boolean show = true;
		// One reference view decides the state for both, so the two views always move together.
		View v1 = topView != null ? topView : bottomView;
		
		if (v1 != null) 
			show = v1.getVisibility() != View.VISIBLE;
		// Each animation method catches its own exceptions, so a null view on one side does not
		// stop the other.
		animateBottomView(show);
		animateTopView(show);
		NBSEventTraceEngine.onClickEventExit();
	}
	
	/**
	 * Creates a show button on the same location of the conceal button
	 * @param c The Activity containing the buttons
	 * @param concealButton The button that will conceal the views
	 * @param onTop A boolean specifing whether the concealButton is on the top or bottom screen.
	 * @return the created show button
	 */
	private View createShowButton(Activity c, View concealButton, boolean onTop) {
		View layout = LayoutInflater.from(c).inflate(R.layout.conceal_show, null);
		View temp = layout.findViewById(R.id.btnShow);
		// Starts GONE; it appears only once the views have been concealed.
		temp.setVisibility(View.GONE);
		// Gravity pins the button to the end side and to the same edge as the conceal button.
		int verticalGravity = onTop ? Gravity.TOP : Gravity.BOTTOM;
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, verticalGravity | Gravity.END);
		int marTop = 0;
		int marRight = 0;
		int marBottom = 0;

		ViewGroup.LayoutParams parm = concealButton.getLayoutParams();
		// Margins are copied only from LinearLayout or RelativeLayout params; any other params
		// type leaves them at zero.
		if (parm instanceof LinearLayout.LayoutParams) {
			marTop = ((LinearLayout.LayoutParams) parm).topMargin;
			marRight = ((LinearLayout.LayoutParams) parm).rightMargin;
			marBottom = ((LinearLayout.LayoutParams) parm).bottomMargin;
		}
		else if (parm instanceof RelativeLayout.LayoutParams){
			marTop = ((RelativeLayout.LayoutParams) parm).topMargin;
			marRight = ((RelativeLayout.LayoutParams) parm).rightMargin;
			marBottom = ((RelativeLayout.LayoutParams) parm).bottomMargin;
		}

		// Copies only explicit pixel sizes; MATCH_PARENT (-1) and WRAP_CONTENT (-2) are negative,
		// so in those cases the button stays wrap_content.
		if(concealButton.getLayoutParams().width > 0)
			lp.width = concealButton.getLayoutParams().width; 
		if(concealButton.getLayoutParams().height > 0)
			lp.height = concealButton.getLayoutParams().height; 
		lp.rightMargin = marRight;
		// Only the margin facing the pinned edge is applied, since gravity holds the button
		// against that edge.
		if (onTop)
			lp.topMargin = marTop;
		else
			lp.bottomMargin = marBottom;
		temp.setPadding(concealButton.getPaddingLeft(), concealButton.getPaddingTop(), concealButton.getPaddingRight(), concealButton.getPaddingBottom());

		// Added after the existing content in the content frame, so it draws above the views being
		// concealed.
		c.addContentView(temp, lp);
		return temp;
	}

	/**
	 * Animates the bottom view
	 * @param show whether to show the view
	 */
	private void animateBottomView(boolean show) {
		// A null bottomView throws on its first use here; the exception is printed and swallowed.
		try {
			if (show) {
				bottomView.setVisibility(View.VISIBLE);
				// show
				if(!buttonOnTop && showButton != null){
					showButton.setVisibility(View.GONE);
				}

				// Starts one view height below its final place and slides up over 300 ms; the
				// height comes from the last layout.
				TranslateAnimation anim = new TranslateAnimation(0, 0, bottomView.getHeight(), 0);
				anim.setAnimationListener(new AnimationListenerAdapter() {

					@Override
					public void onAnimationStart(Animation animation) {
						if (bottomView != null)
							bottomView.setVisibility(View.VISIBLE);

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						bottomView.setVisibility(View.VISIBLE);

					}
				});
				anim.setDuration(300);

				if (bottomView != null)
					bottomView.startAnimation(anim);
			} else {

				TranslateAnimation anim = new TranslateAnimation(0, 0, 0, bottomView.getHeight());
				bottomView.setVisibility(View.GONE);
				anim.setAnimationListener(new AnimationListenerAdapter() {

					@Override
					public void onAnimationStart(Animation animation) {
						bottomView.setVisibility(View.GONE);
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						if (bottomView != null)
							bottomView.setVisibility(View.GONE);
						
						// The bottom-edge show button reappears only when the hide animation ends.
						if(!buttonOnTop && showButton != null){
							showButton.setVisibility(View.VISIBLE);
						}

					}
				});

				anim.setDuration(300);
				if (bottomView != null)
					bottomView.startAnimation(anim);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Animate the top view
	 * 
	 * @param show whether to show the view
	 */
	private void animateTopView(boolean show) {
		try {
			if (show) {
				topView.setVisibility(View.VISIBLE);
				// show
				if(buttonOnTop && showButton != null){
					showButton.setVisibility(View.GONE);
				}

				// A negative height starts the top view one height above its place, so it slides
				// down into view.
				TranslateAnimation anim = new TranslateAnimation(0, 0, -topView.getHeight(), 0);
				anim.setAnimationListener(new AnimationListenerAdapter() {

					@Override
					public void onAnimationStart(Animation animation) {
						if (topView != null)
							topView.setVisibility(View.VISIBLE);

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						topView.setVisibility(View.VISIBLE);

					}
				});
				anim.setDuration(300);

				if (topView != null)
					topView.startAnimation(anim);
			} else {

				// Slides upward by its own height, off the top edge.
				TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -topView.getHeight());
				topView.setVisibility(View.GONE);
				anim.setAnimationListener(new AnimationListenerAdapter() {

					@Override
					public void onAnimationStart(Animation animation) {
						topView.setVisibility(View.GONE);
						// Unlike the bottom side, the top-edge show button appears as soon as the
						// hide animation starts.
						if(buttonOnTop && showButton != null){
							showButton.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						if (topView != null)
							topView.setVisibility(View.GONE);
					}
				});

				anim.setDuration(300);
				if (topView != null)
					topView.startAnimation(anim);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

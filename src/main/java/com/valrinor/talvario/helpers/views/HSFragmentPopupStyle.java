package com.valrinor.talvario.helpers.views;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.evrinex.valrinor.R;

/**
 * Base of the fragments shown as a popup over the current screen (notifications, profile edit,
 * shopping list): a dimmed layer that swallows touches, with a content panel that each subclass
 * fills through its hook (setupContent, addContent or fillLayout).
 */
public class HSFragmentPopupStyle extends Fragment {

    public static Drawable getNavigationDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_close);
    }

    public static Drawable getBackIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_arrow_left);
    }

    public static Drawable getLeftIcon(Activity activity) {
        return getBackIcon(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.argb(0x80, 0, 0, 0));
        root.setOnTouchListener(new SwallowTouchListener(this));

        RelativeLayout content = new RelativeLayout(context);
        content.setId(R.id.popup_style_content);
        content.setBackgroundColor(Color.WHITE);
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setupContent(content);
        addContent(content);
        fillLayout(content);
        return root;
    }

    /** Hook of NotifyListFragment. */
    protected void setupContent(RelativeLayout contentLayout) {
    }

    /** Hook of ProfileEditFragment. */
    protected void addContent(RelativeLayout parent) {
    }

    /** Hook of HSProductListFragment. */
    protected void fillLayout(RelativeLayout relLayout) {
    }

    /**
     * Returning true keeps touches from reaching views behind it.
     */
    private static class SwallowTouchListener implements View.OnTouchListener {

        final HSFragmentPopupStyle style;

        SwallowTouchListener(HSFragmentPopupStyle style) {
            this.style = style;
        }

        // Consume every touch event
        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
            return true;
        }

    }
}

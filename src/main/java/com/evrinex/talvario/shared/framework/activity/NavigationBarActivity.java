package com.evrinex.talvario.shared.framework.activity;

import android.view.View;
import android.widget.TextView;

import com.evrinex.talvario.shared.R;

/**
 * A screen with a plain navigation bar in its layout: a left (back) button R.id.nav_left_button
 * and a title R.id.nav_title_textView. Without them the title goes to the window title.
 */
public abstract class NavigationBarActivity extends BaseActivity {

    /**
     * Runs after every setContentView (a screen may set its layout again in initView), so the
     * left button of the layout that shows is the one bound.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        View left = findViewById(R.id.nav_left_button);
        if (left != null) {
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leftNavButtonClicked(v);
                }
            });
        }
    }

    protected void setTitleForNavbar(String title) {
        TextView titleView = (TextView) findViewById(R.id.nav_title_textView);
        if (titleView != null) {
            titleView.setText(title);
        } else {
            setTitle(title);
        }
    }

    /**
     * The left button goes back.
     */
    protected void leftNavButtonClicked(View v) {
        onBackPressed();
    }
}

package com.evrinex.talvario.shared.framework.fragment;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.TextView;

import com.evrinex.talvario.shared.R;

/**
 * A fragment whose layout holds its own toolbar (R.id.toolbar, title view R.id.tv_common_title).
 * While the fragment is showing, that toolbar is the activity's action bar and carries the menu
 * getMenuResId names.
 */
public abstract class BaseToolbarFragment extends BaseFragment {

    protected Toolbar mToolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    protected void initView() {
        super.initView();
        mToolbar = (Toolbar) rootView.findViewById(getToolbarResId());
        initToolbar();
    }

    /**
     * Hidden and shown again (tabs): the toolbar of the fragment now showing becomes the action bar.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initToolbar();
        }
    }

    private void initToolbar() {
        if (mToolbar == null || !(activity instanceof AppCompatActivity)) {
            return;
        }
        // Empty so that only the title TextView shows text.
        mToolbar.setTitle("");
        ((AppCompatActivity) activity).setSupportActionBar(mToolbar);
        TextView titleView = (TextView) rootView.findViewById(getTitleViewId());
        String title = getToolbarTitle();
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
        activity.invalidateOptionsMenu();
    }

    protected int getToolbarResId() {
        return R.id.toolbar;
    }

    protected int getTitleViewId() {
        return R.id.tv_common_title;
    }

    /**
     * The title shown in the toolbar; null leaves the title view as the layout has it.
     */
    protected String getToolbarTitle() {
        return null;
    }

    /**
     * The menu shown in the toolbar; 0 for none.
     */
    protected int getMenuResId() {
        return 0;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (getMenuResId() != 0) {
            menu.clear();
            inflater.inflate(getMenuResId(), menu);
        }
    }

    /**
     * Whether the toolbar shows the up arrow.
     */
    protected void setShowHomeUp(boolean showHomeUp) {
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(showHomeUp);
            }
        }
    }
}

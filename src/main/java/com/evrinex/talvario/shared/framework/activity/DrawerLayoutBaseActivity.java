/*
 * Base activity that adds a navigation drawer to the toolbar setup inherited from
 * ToolbarBaseActivity, with subclasses supplying the drawer and navigation view ids. initView
 * finds the DrawerLayout, attaches an ActionBarDrawerToggle bound to mToolbar, then finds the
 * NavigationView. initListener dereferences mNavigationView, so it needs initView to have run
 * first. Back presses close an open drawer before doing anything else. Further helpers set menu
 * badges, swap the menu and look up views in the first drawer header.
 */
package com.evrinex.talvario.shared.framework.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.uielements.CircleImageView;

public abstract class DrawerLayoutBaseActivity extends ToolbarBaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    protected NavigationView mNavigationView;
    DrawerLayout mDrawerLayout;
    DrawerLayout.DrawerListener mDrawerListener;
    ActionBarDrawerToggle mDrawerToggle;

    CircleImageView mHeader;
    TextView mUsername;

    /**
     * Swaps out only the listener set through this method, so the toggle added in initView stays
     * attached. Unlike openDrawer and closeDrawer, this does not check mDrawerLayout for null.
     */
    public void setDrawerListener(DrawerLayout.DrawerListener listener) {
        if (mDrawerListener != null) {
            mDrawerLayout.removeDrawerListener(mDrawerListener);
        }
        mDrawerListener = listener;
        mDrawerLayout.addDrawerListener(mDrawerListener);
    }

    protected abstract int getDrawerLayoutResId();
    protected abstract int getNavigationViewResId();

    @Override
    protected void initView() {
        super.initView();
        setShowHomeUp(false);
        mDrawerLayout = (DrawerLayout)findViewById(getDrawerLayoutResId());
        // When the layout has no view with this id, mDrawerLayout stays null, and the open, close
        // and isDrawerOpened helpers then do nothing or report false.
        if(mDrawerLayout != null) {
            mDrawerLayout.setFocusable(true);
            // The two zeros are the open and close content-description string resources.
            mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, 0, 0);
            // syncState matches the toggle icon to the drawer's current state, and registering the
            // toggle as a listener keeps the icon in step while the drawer slides.
            mDrawerToggle.syncState();
            mDrawerLayout.addDrawerListener(mDrawerToggle);
        }
        mNavigationView = (NavigationView)findViewById(getNavigationViewResId());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    @Override
    protected void initListener() {
        super.initListener();
        mNavigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press, so the activity is left only when the drawer is
        // already shut.
        if(isDrawerOpened()) {
            closeDrawer();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }


    public void closeDrawer() {
        if (null != mDrawerLayout) {
            if (mDrawerLayout.isDrawerOpen(mNavigationView)) {
                mDrawerLayout.closeDrawer(mNavigationView);
            }
        }
    }

    public void openDrawer() {
        if (null != mDrawerLayout) {
            if (!mDrawerLayout.isDrawerOpen(mNavigationView)) {
                mDrawerLayout.openDrawer(mNavigationView);
            }
        }

    }

    public boolean isDrawerOpened() {
        return null != mDrawerLayout ? mDrawerLayout.isDrawerOpen(mNavigationView) : false;
    }

    /**
     * For a positive count, the badge layout is inflated only when the item has no action view
     * yet, and later calls reuse it. For example, count 3 puts "3" in the msg_res_id text view. A
     * count of zero or less removes the action view, so the next positive count inflates a fresh
     * badge.
     */
    public void setNavViewMessageCount(int menu_item_res_id, int badge_res_id, int msg_res_id, int count) {
        Menu menu = mNavigationView.getMenu();
        if(null != menu) {
            MenuItem item = mNavigationView.getMenu().findItem(menu_item_res_id);
            if(item != null) {
                if(count > 0) {
                    View view = item.getActionView();
                    if(view == null) {
                        view = LayoutInflater.from(this).inflate(badge_res_id, null, false);
                        MenuItemCompat.setActionView(item, view);
                    }
                    TextView tv = (TextView) view.findViewById(msg_res_id);
                    if(tv != null) {
                        tv.setText(String.valueOf(count));
                    }
                }else {
                    MenuItemCompat.setActionView(item, null);
                }
            }
        }
    }

    public MenuItem getNavigationViewMenuItem(int menu_item_res_id) {
        Menu menu = mNavigationView.getMenu();
        return null != menu ? menu.findItem(menu_item_res_id) : null;
    }

    protected void setNavMenu(int menuId) {
        if(null != mNavigationView) {
            // inflateMenu adds to whatever items are already there, so clearing first stops the
            // old items from staying in the menu.
            mNavigationView.getMenu().clear();
            mNavigationView.inflateMenu(menuId);
        }
    }

    /**
     * The first view found is cached, and later ids are then ignored. For example, getHeader(a)
     * followed by getHeader(b) returns a's view both times. getUsername caches its view in the
     * same way.
     */
    protected CircleImageView getHeader(int header_res_id) {
        if(mHeader == null && mNavigationView.getHeaderCount() > 0) {
            mHeader = (CircleImageView) mNavigationView.getHeaderView(0).findViewById(header_res_id);
        }
        return mHeader;
    }

    protected TextView getUsername(int name_res_id) {
        if(mUsername == null && mNavigationView.getHeaderCount() > 0) {
            mUsername = (TextView) mNavigationView.getHeaderView(0).findViewById(name_res_id);
        }
        return mUsername;
    }

    protected void setCertificateVisible(int icon_res_id, boolean visible) {
        // Only the first header is searched, and nothing is cached, so the view is looked up again
        // on every call.
        if(mNavigationView.getHeaderCount() > 0) {
            ImageView iv = (ImageView) mNavigationView.getHeaderView(0).findViewById(icon_res_id);
            iv.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}

/*
 * Inflates the tab layout and holds its icon, label and badge views. Setters store colours and
 * drawables, and initialise() applies the unselected look. select() and unSelect() change the
 * icon, the label colour and the view's selected flag together, and pass the change on to the
 * badge when one is set. The inactive icon is used only after setInactiveIcon has been called;
 * otherwise one icon serves both states.
 */
package com.evrinex.talvario.consumer.uielements.bottombar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;

/**
 * One tab of BottomNavigationBar: icon, label and badge. The selected state is also set on the
 * view, so state-list icons switch with it.
 */
public class BottomNavigationTab extends FrameLayout {

    protected int mPosition;
    protected int mActiveColor;
    protected int mInActiveColor;
    protected Drawable mCompactIcon;
    protected Drawable mCompactInActiveIcon;
    /**
     * Set by setInactiveIcon, so even a null drawable passed there replaces the normal icon while
     * the tab is unselected.
     */
    protected boolean isInActiveIconSet = false;
    protected BottomBadge badgeItem;
    boolean isActive = false;

    ImageView iconView;
    TextView labelView;
    TextView badgeView;

    public BottomNavigationTab(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.bottom_navigation_tab, this, true);
        iconView = (ImageView) findViewById(R.id.bottom_navigation_tab_icon);
        labelView = (TextView) findViewById(R.id.bottom_navigation_tab_label);
        badgeView = (TextView) findViewById(R.id.bottom_navigation_tab_badge);
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    public CharSequence getLabel() {
        return labelView.getText();
    }

    public void setLabelVisibility(int visibility) {
        labelView.setVisibility(visibility);
    }

    public void setIcon(Drawable icon) {
        mCompactIcon = icon;
    }

    public void setInactiveIcon(Drawable icon) {
        mCompactInActiveIcon = icon;
        isInActiveIconSet = true;
    }

    public void setActiveColor(int activeColor) {
        mActiveColor = activeColor;
    }

    public void setInactiveColor(int inActiveColor) {
        mInActiveColor = inActiveColor;
        // The colour is applied to the label at once, not only stored, so the label shows it even
        // before initialise().
        labelView.setTextColor(inActiveColor);
    }

    public void setItemBackgroundColor(int backgroundColor) {
        setBackgroundColor(backgroundColor);
    }

    public void setBadgeItem(BottomBadge badgeItem) {
        this.badgeItem = badgeItem;
    }

    public boolean isActive() {
        return isActive;
    }

    public void initialise() {
        iconView.setImageDrawable(isInActiveIconSet ? mCompactInActiveIcon : mCompactIcon);
        labelView.setTextColor(mInActiveColor);
        // The tab starts unselected; the bar then selects its first position.
        setSelected(false);
    }

    public void select() {
        isActive = true;
        setSelected(true);
        // The selected state always shows the normal icon, whether or not an inactive one is set.
        iconView.setImageDrawable(mCompactIcon);
        labelView.setTextColor(mActiveColor);
        if (badgeItem != null) {
            badgeItem.onTabSelected();
        }
    }

    public void unSelect() {
        isActive = false;
        setSelected(false);
        // Same rule as initialise(): the inactive icon is used only when one was set.
        iconView.setImageDrawable(isInActiveIconSet ? mCompactInActiveIcon : mCompactIcon);
        labelView.setTextColor(mInActiveColor);
        if (badgeItem != null) {
            badgeItem.onTabUnselected();
        }
    }
}

/*
 * Popup-style fragment that hosts the notification list. A presenter is given this fragment and
 * builds the content view, and the first tab is selected right after the view is added. The shared
 * AppCache flag is cleared when an instance is created and set when the fragment closes.
 */
package com.valrinor.talvario.message;

import android.view.View;
import android.widget.RelativeLayout;

import com.evrinex.valrinor.util.AppCache;
import com.valrinor.talvario.helpers.ui.ActivityUtils;
import com.valrinor.talvario.helpers.views.HSFragmentPopupStyle;

public class NotifyListFragment extends HSFragmentPopupStyle implements CloseListener {

    private NotifyPresenter presenter = new NotifyPresenter(this);

    public static NotifyListFragment createInstance() {
        // The closed flag is reset here, in the factory, so creating the fragment some other way
        // leaves it unchanged.
        AppCache.notifyListClosed = false;
        return new NotifyListFragment();
    }


    @Override
    protected void setupContent(RelativeLayout contentLayout) {
        View view = presenter.createView(getActivity(), contentLayout);
        contentLayout.addView(view);
        // Tab 0 is selected after the view is attached to the layout.
        presenter.onTabChange(view.getContext(), 0);
    }

    @Override
    public void onClose() {
        ActivityUtils.popBackStack(getActivity(), getClass().getName());
        // The flag is set after the back stack is popped.
        AppCache.notifyListClosed = true;
    }
}

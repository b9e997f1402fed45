/*
 * Shows the product list inside a popup-style fragment. newInstance stores the round-border flag
 * in the arguments bundle. setListener and refresh are passed straight to this fragment's own
 * ProductListController. fillLayout reads the flag back and adds the controller's view to the
 * popup layout.
 */
package com.valrinor.talvario.document.views.productlist;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.valrinor.talvario.helpers.views.HSFragmentPopupStyle;

public class HSProductListFragment extends HSFragmentPopupStyle {

    private ProductListController controller = new ProductListController();

    public static HSProductListFragment newInstance(boolean roundBorder) {
        HSProductListFragment result = new HSProductListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("round_border", roundBorder);
        result.setArguments(bundle);
        return result;
    }

    public void setListener(ProductListListener listener) {
        controller.setListener(listener);
    }

    public void refresh() {
        controller.refresh();
    }

    @Override
    protected void fillLayout(RelativeLayout relLayout) {
        // Expects the fragment to have been built by newInstance, since that is what puts the
        // round_border flag into the arguments.
        final Bundle paras = getArguments();
        boolean roundBorder = paras.getBoolean("round_border");
        relLayout.addView(controller.createView(getActivity(), relLayout, roundBorder));
    }

}

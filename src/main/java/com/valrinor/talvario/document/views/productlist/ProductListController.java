/*
 * Builds and drives the product list screen. createView inflates a recycler layout with a title
 * bar whose back button reports to the listener. refresh asks the listener for products and shows
 * either a new adapter or an empty-state indicator. The listener is held only weakly, and rootView
 * is the state that refresh and showAdapter depend on. refresh does nothing until createView has
 * run and a listener is set.
 */
package com.valrinor.talvario.document.views.productlist;

import android.content.Context;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrinex.valrinor.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrinor.talvario.document.model.HSShoppingListProduct;
import com.valrinor.talvario.helpers.views.HSFragmentPopupStyle;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class ProductListController {

    /**
     * Starts as an empty reference rather than null, so each caller can test listener.get()
     * without first checking the field.
     */
    private WeakReference<ProductListListener> listener = new WeakReference<>(null);
    private ProductListAdapter2 adapter = null;

    private View rootView = null;

    View createView(Context context, ViewGroup container, boolean roundBorder) {
        final View rv = LayoutInflater.from(context).inflate(R.layout.hs_normal_recycler_view, container, false);
        TextView titleTv = (TextView) rv.findViewById(R.id.actionbar_title);
        titleTv.setText(R.string.product_list);
        TextView backTv = (TextView) rv.findViewById(R.id.actionbar_operation_left);
        backTv.setCompoundDrawablesWithIntrinsicBounds(HSFragmentPopupStyle.getBackIcon(context), null, null, null);
        // Text is cleared so that only the back icon shows.
        backTv.setText("");
        backTv.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                ProductListListener phsl = listener.get();
                if (phsl != null) {
                    phsl.onBackClicked();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        View rightOption = rv.findViewById(R.id.actionbar_operation_right);
        // Checked for null because this code hides the right action only if the layout has one.
        if (rightOption != null) {
            rightOption.setVisibility(View.GONE);
        }

        // Rounded shapes are applied to both the whole view and the top bar, so the top corners
        // match the body.
        if (roundBorder) {
            rv.setBackgroundResource(R.drawable.shape_corner_white);
            View actionbar = rv.findViewById(R.id.hs_topbar_container);
            actionbar.setBackgroundResource(R.drawable.shape_corner_top_actionbar);
        }

        rootView = rv;
        // When the view is rebuilt and a listener is already set, the last adapter is shown again;
        // if refresh never ran, adapter is null and the empty indicator appears instead.
        if (listener.get() != null) {
            showAdapter(adapter);
        }
        return rv;
    }

    void setListener(ProductListListener newListener) {
        listener = new WeakReference<ProductListListener>(newListener);
    }

    void refresh() {
        final ProductListListener phsl = listener.get();
        if (phsl == null || rootView == null) {
            return;
        }
        // The loading indicator is hidden as soon as the products are fetched, whether or not the
        // list turns out empty.
        View loadingView = rootView.findViewById(R.id.container_loading_indicator);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        ArrayList<HSShoppingListProduct> products = phsl.getProducts();
        // An empty list gets no adapter, so showAdapter shows the empty-state text instead of a
        // blank list. The click listener captures phsl directly, so the adapter keeps a strong
        // reference to it.
        if (!products.isEmpty()) {
            adapter = new ProductListAdapter2(products, new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    VdsAgent.onClick(this, view);
                    phsl.onItemClicked(view);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            adapter = null;
        }
        showAdapter(adapter);
    }

    private void showAdapter(ProductListAdapter2 productAdapter) {
        // Before createView there is no view to show into.
        if (rootView == null) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.hs_recycler_view);
        TextView indicatorView = (TextView) rootView.findViewById(R.id.empty_container_indicator);
        // A non-null adapter shows the list and hides the indicator; null shows the indicator with
        // its empty text and icon and hides the list.
        if (productAdapter != null) {
            recyclerView.setAdapter(productAdapter);
            recyclerView.setVisibility(View.VISIBLE);
            indicatorView.setVisibility(View.GONE);
        } else {
            indicatorView.setVisibility(View.VISIBLE);
            indicatorView.setText(R.string.container_empty_product_list);
            indicatorView.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(indicatorView.getContext(), R.drawable.ic_product_list_is_empty), null, null);
            recyclerView.setVisibility(View.GONE);
        }
    }

}

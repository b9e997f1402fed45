/*
 * Shows a list of coupon groups in a bottom sheet. Builder puts the coupon list into the arguments
 * under "goods_promotion_coupons", and create returns a dialog carrying them. onCreateDialog
 * supplies the BottomSheetDialog. onViewCreated binds the views with Butter Knife and fills
 * mListView with a CouponsListAdapter. onActivityCreated keeps the sheet from being swiped hidden,
 * so the close icon is the way out. The Unbinder kept in onViewCreated is released in
 * onDestroyView.
 */
package com.talvario.malllib.goodsinfo.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.entity.Coupons;
import com.talvario.malllib.goodsinfo.ui.adapter.CouponsListAdapter;

import java.util.ArrayList;

public class CouponsListDialog extends AppCompatDialogFragment {
    private Unbinder mBind;
    @BindView(R.id.list_coupons_bottom)
    ListView mListView;

    @Override
    public
    @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is styled with the BottomSheetDialogTheme_ShopCard theme rather than the
        // default bottom-sheet look.
        return new BottomSheetDialog(getActivity(), R.style.BottomSheetDialogTheme_ShopCard);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // design_bottom_sheet is the support library's container id inside BottomSheetDialog. The
        // dialog's content is set by super.onActivityCreated, so the lookup has to come after that
        // call.
        View bottomSheet = getDialog().findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // A non-hideable sheet cannot be swiped down to the hidden state.
        bottomSheetBehavior.setHideable(false);
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_goods_coupons_bottom_list, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding needs the inflated view, so it happens here; the Unbinder is kept for
        // onDestroyView.
        mBind = ButterKnife.bind(this, view);
        initDialog();
    }

    private void initDialog() {
        // Needs arguments made by Builder; without them getArguments() is null and this line
        // throws.
        ArrayList<Coupons> coupons = (ArrayList<Coupons>) getArguments().getSerializable("goods_promotion_coupons");
        CouponsListAdapter tagAdapter = new CouponsListAdapter(getActivity(), coupons);
        mListView.setAdapter(tagAdapter);
    }
    @OnClick(R.id.iv_coupons_close)
    public void toCloseCouponsList() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views when the view is destroyed.
        mBind.unbind();
    }

    public static class Builder {
        Bundle mBundle;

        /**
         * ArrayList is Serializable, so the list goes into the Bundle directly.
         */
        public Builder(@NonNull ArrayList<Coupons> coupons) {
            mBundle = new Bundle();
            mBundle.putSerializable("goods_promotion_coupons", coupons);
        }

        /**
         * Every dialog made by one Builder gets the same Bundle instance as its arguments.
         */
        public CouponsListDialog create() {
            CouponsListDialog tagDialog = new CouponsListDialog();
            tagDialog.setArguments(mBundle);
            return tagDialog;
        }
    }
}

/*
 * Shows transaction details for one order: start launches this activity with the order id as an
 * intent extra, and initView passes all of the intent's extras to a TransactionDetailsFragment
 * that it adds to the layout's container.
 */
package com.evrinex.talvario.consumer.designer.transactiondetails.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

public class TransactionDetailsActivity extends BaseActivity {


    public static void start(Context context,String orderId) {
        Intent intent = new Intent(context, TransactionDetailsActivity.class);
        // The fragment receives the order id under this key, because initView hands over the
        // intent's extras as its arguments.
        intent.putExtra("order_pay_record",orderId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_transaction_details;
    }

    @Override
    protected void initView() {
        super.initView();
        TransactionDetailsFragment transactionFragment = new TransactionDetailsFragment();
        // Set the arguments before committing the transaction.
        transactionFragment.setArguments(getIntent().getExtras());
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fragment_transaction_details, transactionFragment);
        ft.commit();
    }

    @Override
    protected void initData() {

    }
}

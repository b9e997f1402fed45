package com.evrinex.talvario.consumer.common.decorationlibrarys.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

/**
 * Detail page of a case in the old (pre-"isNew") format, opened with the case id.
 */
public class CaseLibraryOldActivity extends BaseActivity {

    private static final String CASE_ID = "caseId";

    public static void start(Context context, String caseId) {
        Intent intent = new Intent(context, CaseLibraryOldActivity.class);
        intent.putExtra(CASE_ID, caseId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_case_library_old;
    }

    @Override
    protected void initView() {
        setToolbarTitle(getString(R.string.case_old_detail_title));
        ((TextView) findViewById(R.id.tv_case_old_id)).setText(getIntent().getStringExtra(CASE_ID));
    }
}

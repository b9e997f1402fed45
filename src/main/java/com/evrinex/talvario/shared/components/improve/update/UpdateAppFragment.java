/*
 * Dialog fragment that shows the first AppVersion's message lines with close and update buttons,
 * and forwards the clicks to an UpdateCallback. getInstance puts the Version into the argument
 * Bundle but stores the callback in a static field. Every instance therefore uses the callback
 * from the latest getInstance call, and a recreated fragment keeps that callback even though it is
 * not in the Bundle. The update level decides whether the close button is shown.
 */
package com.evrinex.talvario.shared.components.improve.update;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.improve.bean.Version;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 提示版本更新的 fragment
 *
 */

@NBSInstrumented
public class UpdateAppFragment extends DialogFragment implements View.OnClickListener {

    private View mView;
    private ImageView mCloseUpdateView;
    private TextView mUpdateView;
    /**
     * Static, so it outlives fragment recreation and is shared by every instance; the last
     * assignment wins.
     */
    private static UpdateCallback mUpdateCallback;
    private Version.AppVersion mAppVersion;

    public static UpdateAppFragment getInstance(Version versionData, UpdateCallback callback) {
        UpdateAppFragment fragment = new UpdateAppFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("version", versionData);
        fragment.setArguments(arguments);
        // Assigned when the fragment is created, before it is shown, so clicks always see the
        // callback from the latest getInstance call.
        mUpdateCallback = callback;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requesting no title here works because the dialog's content is not yet set when
        // onCreateView runs.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mView = inflater.inflate(R.layout.fragment_update_app, container, false);
        Version versionData = (Version) getArguments().get("version");
        // get(0) throws on an empty list. CheckUpdateManager only forwards data whose list has at
        // least one entry.
        mAppVersion = versionData.android.get(0);
        // initView must run first, because initEvent and initListener use the views it looks up.
        initView();
        initEvent();
        initListener();
        return mView;
    }


    private void initEvent() {
        checkUpdateLevel();
    }


    private void initView() {
        mCloseUpdateView = (ImageView) mView.findViewById(R.id.iv_update_close);
        mUpdateView = (TextView) mView.findViewById(R.id.tv_update_update);
        ListView updateDescription = (ListView) mView.findViewById(R.id.lv_update_description);
        List<String> updateDescriptionData = mAppVersion.message;
        // Each message string becomes one row in the item_update layout.
        updateDescription.setAdapter(new ArrayAdapter(getActivity(), R.layout.item_update, updateDescriptionData));
    }


    private void initListener() {
        mCloseUpdateView.setOnClickListener(this);
        mUpdateView.setOnClickListener(this);
    }


    @Instrumented
    @Override
    public void onClick(View view) {
        // Handling is wrapped in the tracing enter and exit calls. Neither branch dismisses the
        // dialog, so closing it is left to the callback.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        int id = view.getId();
        if (id == R.id.iv_update_close) {
            if (mUpdateCallback != null) {
                mUpdateCallback.closeUpdate();
            }
        } else if (id == R.id.tv_update_update) {
            if (mUpdateCallback != null) {
                mUpdateCallback.doUpdateApp();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    //检查更新级别
    private void checkUpdateLevel() {
        // Level 0 leaves the close button as the layout defines it, level 2 hides it so only the
        // update action remains, and any other value shows it.
        switch (mAppVersion.level) {
            case 0:
                break;
            case 2:
                mCloseUpdateView.setVisibility(View.GONE);
                break;
            default:
                mCloseUpdateView.setVisibility(View.VISIBLE);
                break;
        }
    }

    public interface UpdateCallback {
        void closeUpdate();

        void doUpdateApp();
    }


}

/*
 * Shows a profile picture full-screen. newInstance stores the photo address in the fragment's
 * arguments, and onCreateView builds a black frame holding a fit-centred image, loads the photo
 * read back from those arguments, and puts a click listener on the frame. A tap asks ActivityUtils
 * to pop the back stack, passing this fragment's class name.
 */
package com.valrinor.talvario.accounts.profile.view;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrinor.talvario.helpers.http.ImageLoader2;
import com.valrinor.talvario.helpers.ui.ActivityUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * A profile picture shown large over the profile; a tap closes it (CloseClickListener).
 */
public class AvatarPresentFragment extends Fragment {

    /**
     * The address travels in the arguments bundle, under the same "photoUrl" key onCreateView
     * reads, so a recreated fragment still has it.
     */
    public static AvatarPresentFragment newInstance(String photoUrl) {
        AvatarPresentFragment fragment = new AvatarPresentFragment();
        Bundle args = new Bundle();
        args.putString("photoUrl", photoUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built in code with no layout; the full-size image with FIT_CENTER keeps the whole
        // picture visible, with black bars around it.
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        ImageView photo = new ImageView(inflater.getContext());
        photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(photo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoader2.load(photo, getArguments().getString("photoUrl"));
        // The listener sits on the root frame, so a tap on the picture or on the black margin
        // closes it.
        root.setOnClickListener(new CloseClickListener(this));
        return root;
    }

    @NBSInstrumented
    private static class CloseClickListener implements View.OnClickListener {
        final AvatarPresentFragment fragment;

        CloseClickListener(final AvatarPresentFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        @Instrumented
        public void onClick(final View view) {
            // The trace engine's enter and exit calls wrap the pop, so the traced click covers it.
            NBSEventTraceEngine.onClickEventEnter(view, this);
            VdsAgent.onClick(this, view);
            ActivityUtils.popBackStack(this.fragment.getActivity(), AvatarPresentFragment.class.getName());
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}

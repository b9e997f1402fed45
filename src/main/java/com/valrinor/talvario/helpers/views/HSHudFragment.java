/*
 * Builds a progress hud from the message and size that newInstance stores as fragment arguments,
 * and closes it when its box is tapped. onCreateView hides the text when there is no message and
 * resizes the progress indicator only for a positive size. The root view consumes touches so
 * nothing below reacts, while the box's click listener pops the hud off the back stack by this
 * class's name.
 */
package com.valrinor.talvario.helpers.views;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.view.MotionEvent;
import android.widget.TextView;

import com.evrinex.valrinor.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrinor.talvario.helpers.ui.ActivityUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * A progress hud laid over a container (ActivityUtils.showHud). It swallows the touches meant for
 * the views below; a tap on its box closes it.
 */
public class HSHudFragment extends Fragment {

    private static final String ARG_MESSAGE = "message";
    private static final String ARG_SIZE = "size";

    /**
     * @param size side of the progress indicator in pixels; 0 keeps the default.
     */
    public static HSHudFragment newInstance(String message, int size) {
        HSHudFragment fragment = new HSHudFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        args.putInt(ARG_SIZE, size);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.valrinor_hud, container, false);
        Bundle args = getArguments();
        // A fragment created without newInstance has no arguments, so it gets no message and size
        // 0, which keeps the layout's own indicator size.
        String message = args == null ? null : args.getString(ARG_MESSAGE);
        int size = args == null ? 0 : args.getInt(ARG_SIZE);

        TextView messageView = (TextView) root.findViewById(R.id.hudMessage);
        messageView.setText(message);
        // An empty message is treated like null: the text view is GONE, so it takes no space in
        // the box.
        messageView.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
        // A size of 96 sets both width and height to 96 pixels; 0 or a negative size leaves the
        // layout's size unchanged.
        if (size > 0) {
            ProgressBar progress = (ProgressBar) root.findViewById(R.id.hudProgress);
            progress.getLayoutParams().width = size;
            progress.getLayoutParams().height = size;
        }

        root.setOnTouchListener(new SwallowTouchListener(this));
        root.findViewById(R.id.hudBox).setOnClickListener(new CloseClickListener(this));
        return root;
    }

    @NBSInstrumented
    private static class CloseClickListener implements View.OnClickListener {

        final HSHudFragment fragment;

        CloseClickListener(HSHudFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            VdsAgent.onClick(this, v);
            // The hud is closed through the back stack, using this class's full name as the key.
            ActivityUtils.popBackStack(fragment.getActivity(), HSHudFragment.class.getName());
            NBSEventTraceEngine.onClickEventExit();
        }

    }

    private static class SwallowTouchListener implements View.OnTouchListener {

        final HSHudFragment fragment;

        SwallowTouchListener(HSHudFragment fragment) {
            this.fragment = fragment;
        }

        // Consume every touch event
        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
            // Returning true marks the event as consumed, so the views under the hud never receive
            // it.
            return true;
        }

    }
}

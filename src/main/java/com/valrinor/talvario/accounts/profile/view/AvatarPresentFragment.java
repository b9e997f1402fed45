package com.valrinor.talvario.accounts.profile.view;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valrinor.talvario.helpers.http.ImageLoader2;

/**
 * A profile picture shown large over the profile; a tap closes it (AvatarPresentFragment$1).
 */
public class AvatarPresentFragment extends Fragment {

    public static AvatarPresentFragment newInstance(String photoUrl) {
        AvatarPresentFragment fragment = new AvatarPresentFragment();
        Bundle args = new Bundle();
        args.putString("photoUrl", photoUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        ImageView photo = new ImageView(inflater.getContext());
        photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(photo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoader2.load(photo, getArguments().getString("photoUrl"));
        root.setOnClickListener(new AvatarPresentFragment$1(this));
        return root;
    }
}

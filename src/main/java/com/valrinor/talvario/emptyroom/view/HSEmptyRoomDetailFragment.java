/*
 * Builds the room detail entirely in code from three strings that newInstance packs into the
 * fragment's arguments, and passes a press of the design button on to whatever DesignListener the
 * presenter has set. The callback field links the click listener to the presenter and turns a
 * click into openDesign. Because callback reads listener only when a click arrives, setListener
 * works whether it is called before or after the view exists. The view is a dimmed full-screen
 * frame holding a white vertical panel with the picture, the title and the button.
 */
package com.valrinor.talvario.emptyroom.view;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.util.ImageLoader2;

/**
 * One empty room shown large over the list: its picture, its title and the button that starts a
 * design in it. A touch beside the panel closes it (BackTouchListener); touches on the panel stay
 * there (ConsumeTouchListener); the button goes to the listener (DetailClickListener).
 */
public class HSEmptyRoomDetailFragment extends Fragment {

    /** What the presenter does with the chosen room. */
    public interface DesignListener {
        /**
         * Receives the view that was clicked, and, as design, the room id that callback hands on.
         */
        void openDesign(View roomView, String design);
    }

    /** Called by DetailClickListener with the room's id. */
    interface ItemCallback {
        void onItemClicked(View view, String itemId);
    }

    private DesignListener listener;

    /**
     * Package-visible so the click listener can reach it; a click that arrives before any listener
     * is set is dropped.
     */
    final ItemCallback callback = new ItemCallback() {
        @Override
        public void onItemClicked(View view, String itemId) {
            if (listener != null) {
                listener.openDesign(view, itemId);
            }
        }
    };

    /**
     * Stored as arguments so the values survive the system recreating the fragment; onCreateView
     * reads title and url back, and a null or empty url just skips the picture load.
     */
    public static HSEmptyRoomDetailFragment newInstance(String itemId, String title, String url) {
        HSEmptyRoomDetailFragment fragment = new HSEmptyRoomDetailFragment();
        Bundle args = new Bundle();
        args.putString("itemId", itemId);
        args.putString("title", title);
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(DesignListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        Bundle args = getArguments();

        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // An alpha of 0xB0 is 176 of 255, about 69 percent opaque black, which dims the list
        // behind the panel.
        root.setBackgroundColor(Color.argb(0xB0, 0, 0, 0));
        root.setOnTouchListener(new BackTouchListener(this));

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setOnTouchListener(new ConsumeTouchListener(this));
        // Full width, as tall as its contents and centred, so dimmed frame shows above and below
        // the panel.
        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        root.addView(panel, panelParams);

        ImageView image = new ImageView(context);
        image.setId(R.id.empty_room_detail_image);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundResource(R.color.valrinor_placeholder);
        // The picture box is three quarters of the screen width, a 4:3 shape: 1080 pixels wide
        // gives 1080 * 3 = 3240, then 3240 / 4 = 810 pixels. Multiplying first keeps integer
        // division from truncating early.
        int imageHeight = context.getResources().getDisplayMetrics().widthPixels * 3 / 4;
        panel.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight));

        TextView title = new TextView(context);
        title.setId(R.id.empty_room_detail_title);
        title.setText(args.getString("title"));
        title.setTextColor(Color.BLACK);
        // These paddings are raw pixels, not dp.
        title.setPadding(24, 24, 24, 24);
        panel.addView(title);

        Button design = new Button(context);
        design.setId(R.id.empty_room_detail_design);
        design.setText(R.string.valrinor_new_design);
        design.setOnClickListener(new DetailClickListener(this));
        panel.addView(design);

        String url = args.getString("url");
        Activity activity = getActivity();
        // Needs a url and a live activity to build the loader from; otherwise the placeholder
        // colour set on the image stays visible.
        if (url != null && !url.isEmpty() && activity != null) {
            new ImageLoader2(activity).load(url, image, 0, 0, false);
        }
        return root;
    }
}

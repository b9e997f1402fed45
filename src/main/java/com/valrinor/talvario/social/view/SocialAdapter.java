/*
 * Binds HSSocialItem users into a single row layout, showing the full name, a follow or followed
 * marker, and an avatar. The marker is hidden on the current user's own row. The avatar, name and
 * both markers get the position tag both through setTag and through bindItemTag. The click
 * listener passed to the constructor is handed to the base adapter.
 */
package com.valrinor.talvario.social.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evrinex.valrinor.R;
import com.valrinor.talvario.helpers.http.ImageLoader2;
import com.valrinor.talvario.helpers.views.ItemListAdapter;
import com.valrinor.talvario.helpers.views.SimpleViewHolder;
import com.valrinor.talvario.social.model.HSSocialItem;

import java.util.ArrayList;

public class SocialAdapter extends ItemListAdapter {

    private String currentUserId;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((SimpleViewHolder) holder, position);
    }

    /**
     * currentUserId must be non-null, because bindItem calls equals on it.
     */
    SocialAdapter(ArrayList<HSSocialItem> items, View.OnClickListener onClickListener, String currentUserId) {
        super(items);
        setOnClickListener(onClickListener);
        this.currentUserId = currentUserId;
        putLayoutId(1, R.layout.social_view_item);
    }

    public void bindItem(@NonNull SimpleViewHolder holder, int position) {
        HSSocialItem item = (HSSocialItem) getItem(position);
        // Matches getFullName, including "null" for a missing part.
        String userFullName = item.getFirstName() + " " + item.getLastName();

        TextView userName = (TextView) holder.findViewById(R.id.item_user_name);
        userName.setText(userFullName);

        View followView = holder.findViewById(R.id.item_follow);
        View followedView = holder.findViewById(R.id.item_followed);

        // On the user's own row both markers are INVISIBLE, so they still take up layout space and
        // the row keeps its width.
        if (currentUserId.equals(item.userid)) {
            followView.setVisibility(View.INVISIBLE);
            followedView.setVisibility(View.INVISIBLE);
        } else if (item.isfollowed) {
            followView.setVisibility(View.INVISIBLE);
            followedView.setVisibility(View.VISIBLE);
        } else {
            followView.setVisibility(View.VISIBLE);
            followedView.setVisibility(View.INVISIBLE);
        }

        AppCompatImageView imageView = (AppCompatImageView) holder.findViewById(R.id.item_avatar);
        imageView.setTag(R.id.view_tag_index, position);
        userName.setTag(R.id.view_tag_index, position);
        followView.setTag(R.id.view_tag_index, position);
        followedView.setTag(R.id.view_tag_index, position);
        bindItemTag(imageView, position);
        bindItemTag(userName, position);
        bindItemTag(followView, position);
        bindItemTag(followedView, position);

        // Hero users get a diamond shifted toward the bottom-right corner. The offsets are the
        // view width minus the bitmap size: for example, a 120px view with a 40x30 bitmap shifts
        // it by (80, 90). The view's width is used for both axes.
        if (item.isHeroUser()) {
            imageView.setImageResource(R.drawable.ic_diamond);
            int imageViewSize = imageView.getLayoutParams().width;
            Bitmap bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            int diamondWidth = bmp.getWidth();
            int diamondHeight = bmp.getHeight();
            Matrix matrix = new Matrix();
            matrix.setTranslate(imageViewSize - diamondWidth, imageViewSize - diamondHeight);
            imageView.setImageMatrix(matrix);
        } else {
            // Non-hero rows reset the image so a recycled view does not keep a previous diamond.
            imageView.setImageResource(R.drawable.bg_blank);
        }
        // The image_uri tag records the last photo requested for this view, so binding the same
        // photo again skips the reload. Any mismatch, including a new view with no tag, loads the
        // photo and stores it.
        String tag = (String) imageView.getTag(R.id.image_uri);
        if (tag == null || !tag.equals(item.getPhoto())) {
            ImageLoader2.loadBackground(imageView, item.getPhoto(), R.drawable.ic_face);
            imageView.setTag(R.id.image_uri, item.getPhoto());
        }
    }
}

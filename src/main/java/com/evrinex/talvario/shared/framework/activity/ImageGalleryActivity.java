/*
 * Shows image URLs as ViewPager pages. start packs the extras, and BaseActivity then calls
 * initExtraBundle, initView and initListener in that order. As a result, mImages and mPosition are
 * checked before the pager is built, and the page listener is added only after the first page is
 * set. Each page is a new ImageView that loads its URL, closes the activity when tapped, and is
 * removed again in destroyItem. showIndex writes the position text both at setup and on every page
 * change.
 */
package com.evrinex.talvario.shared.framework.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen gallery of image URLs, swiped sideways, opened at a given page. The page number
 * shows as "n/total"; tapping an image closes the gallery.
 */
public class ImageGalleryActivity extends BaseActivity {
    /**
     * These keys are shared by start and initExtraBundle, so the two must agree.
     */
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_IMAGES = "images";

    /**
     * Never null after initExtraBundle. The pager adapter holds this same list.
     */
    private ArrayList<String> mImages;
    private int mPosition;
    private ViewPager mPager;
    private TextView mIndexView;

    /**
     * @param type     kind of gallery the caller asks for; carried in the intent as "type"
     * @param position index of the first image shown
     * @param images   image URLs
     */
    public static void start(Context context, int type, int position, ArrayList<String> images) {
        Intent intent = new Intent(context, ImageGalleryActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putStringArrayListExtra(EXTRA_IMAGES, images);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_image_gallery;
    }

    @Override
    protected void initExtraBundle() {
        mImages = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        // With no images extra the list is empty: the pager has zero pages and the index text is
        // blank.
        if (mImages == null) {
            mImages = new ArrayList<>();
        }
        mPosition = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // An out-of-range start falls back to 0. For example, position 5 with 3 images becomes 0,
        // and with an empty list any position becomes 0.
        if (mPosition < 0 || mPosition >= mImages.size()) {
            mPosition = 0;
        }
    }

    @Override
    protected void initView() {
        mPager = findViewById(R.id.vp_image_gallery);
        mIndexView = findViewById(R.id.tv_image_gallery_index);
        mPager.setAdapter(new GalleryAdapter(mImages));
        mPager.setCurrentItem(mPosition);
        // The page listener is not attached yet, so the first index must be written here directly.
        showIndex(mPosition);
    }

    @Override
    protected void initListener() {
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    private void showIndex(int position) {
        // Positions count from 0 but are shown from 1: position 0 of 4 images reads "1/4". An
        // empty list shows no text.
        mIndexView.setText(mImages.isEmpty() ? "" : (position + 1) + "/" + mImages.size());
    }

    private class GalleryAdapter extends PagerAdapter {
        private final List<String> mUrls;

        GalleryAdapter(List<String> urls) {
            // This is the same list object as mImages, not a copy.
            mUrls = urls;
        }

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page's key, so the key and the
            // view are compared by identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are never reused: every page gets a new view, and destroyItem drops it.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageUtils.loadImage(imageView, mUrls.get(position));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on any image ends the whole gallery, not just the page.
                    finish();
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the ImageView that instantiateItem returned for this page.
            container.removeView((View) object);
        }
    }
}

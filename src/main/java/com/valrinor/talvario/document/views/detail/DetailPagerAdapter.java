package com.valrinor.talvario.document.views.detail;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrinex.valrinor.util.parsedObjects.Item;
import com.valrinor.talvario.document.DocumentItemSource;
import com.valrinor.talvario.helpers.http.ImageLoader2;

import java.util.ArrayList;

/**
 * The pictures of the designs of a list, one page each, so the detail can be swiped from one design
 * to the next. Empty until the list (controller) is known.
 */
class DetailPagerAdapter extends PagerAdapter {

    private DocumentItemSource controller;

    DetailPagerAdapter(DocumentItemSource controller) {
        this.controller = controller;
    }

    void setController(DocumentItemSource controller) {
        this.controller = controller;
        notifyDataSetChanged();
    }

    private ArrayList<Item> getItems() {
        return controller != null && controller.getItems() != null ? controller.getItems() : new ArrayList<Item>();
    }

    @Override
    public int getCount() {
        return getItems().size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The share button finds the current page by an id equal to its position.
        image.setId(position);
        container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoader2.load(image, getItems().get(position).getUrl());
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

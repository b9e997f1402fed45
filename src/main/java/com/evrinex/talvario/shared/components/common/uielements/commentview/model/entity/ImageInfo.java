/*
 * Parcelable pair of image addresses, so it can travel in Intent extras and Bundles.
 */
package com.evrinex.talvario.shared.components.common.uielements.commentview.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image to show or upload: its full-size address and its thumbnail address.
 */
public class ImageInfo implements Parcelable {

    private String imageUri;
    private String thumbnailUri;

    public ImageInfo(String imageUri, String thumbnailUri) {
        this.imageUri = imageUri;
        this.thumbnailUri = thumbnailUri;
    }

    /**
     * Reads the strings in the order writeToParcel writes them; swapping either side would
     * exchange the two addresses.
     */
    protected ImageInfo(Parcel in) {
        imageUri = in.readString();
        thumbnailUri = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUri);
        dest.writeString(thumbnailUri);
    }

    /**
     * Android rebuilds instances through this CREATOR when unparcelling, for example when reading
     * them back from an Intent extra.
     */
    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}

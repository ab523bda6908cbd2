/*
 * Pager adapter that shows one image per page. Each page is a new fragment built from the list
 * entry at its position, and the count is the list size, or zero when the list is null. The nested
 * ImageItem holds either a url or a bitmap plus two flags. It is Parcelable and hands its field
 * layout to ImageItemParcelHelper.
 */
package com.zhihu.android.app.ui.widget.adapter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import com.zhihu.android.app.ui.fragment.image.ImageViewerFragment2;

import java.util.List;

public class ImageViewerAdapter extends BasePagerAdapter {
    private List<ImageItem> items;

    public ImageViewerAdapter(Fragment fragment, List<ImageItem> items) {
        super(fragment);
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        // Every call builds a fresh fragment from the item at position, so position must lie in
        // 0..getCount()-1.
        Bundle args = ImageViewerFragment2.newArguments(this.items.get(position));
        Fragment fragment = new ImageViewerFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        List<ImageItem> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public static class ImageItem implements Parcelable {
        public static final Parcelable.Creator<ImageItem> CREATOR = new Parcelable.Creator<ImageItem>() {
            @Override
            public ImageItem createFromParcel(Parcel source) {
                return new ImageItem(source);
            }

            @Override
            public ImageItem[] newArray(int size) {
                return new ImageItem[size];
            }
        };
        public Bitmap bitmap;
        public boolean isLocal;
        public boolean isZHStorage;
        public String url;

        private ImageItem() {
            // isZHStorage defaults to true for every construction path, including parcel reads
            // before the helper overwrites it.
            this.isZHStorage = true;
        }

        public ImageItem(String url, boolean isLocal) {
            // Keeps isZHStorage at its default of true.
            this(url, isLocal, true);
        }

        public ImageItem(String url, boolean isLocal, boolean isZHStorage) {
            this.isZHStorage = true;
            this.url = url;
            this.isLocal = isLocal;
            this.isZHStorage = isZHStorage;
        }

        /**
         * A bitmap-only item has no url and always counts as local.
         */
        public ImageItem(Bitmap bitmap) {
            this.isZHStorage = true;
            this.bitmap = bitmap;
            this.isLocal = true;
        }

        /**
         * Used by CREATOR; the field order it expects is the one written by
         * ImageItemParcelHelper.writeToParcel.
         */
        protected ImageItem(Parcel in) {
            this.isZHStorage = true;
            ImageItemParcelHelper.readFromParcel(this, in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            ImageItemParcelHelper.writeToParcel(this, dest, flags);
        }
    }
}

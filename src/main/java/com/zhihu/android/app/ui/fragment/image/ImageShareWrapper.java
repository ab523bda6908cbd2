package com.zhihu.android.app.ui.fragment.image;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.zhihu.android.app.share.Sharable;
import com.zhihu.android.app.util.ImageShareInfo;
import com.zhihu.android.data.analytics.ScreenNameUtils;

public class ImageShareWrapper extends Sharable implements Parcelable {
    /**
     * The no-argument constructor is private, so outside code creates a wrapper from an
     * ImageShareInfo or a Parcel.
     */
    private ImageShareWrapper() {
    }

    protected ImageShareWrapper(Parcel in) {
        super(in);
        ImageShareParcelHelper.readFromParcel(this, in);
    }

    private ImageShareWrapper(Parcelable image) {
        super(image);
    }

    public ImageShareWrapper(ImageShareInfo image) {
        super(image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getShareTag() {
        return ScreenNameUtils.buildScreenName("Share");
    }

    @Override
    public void share(Context context, Intent shareIntent, com.zhihu.android.app.share.ShareCallback listener) {
        // For any other entity type, share does nothing and the listener is never called.
        if (entity instanceof ImageShareInfo) {
            shareIntent.setType("image/*");
            com.zhihu.android.lite.util.ShareHelper.shareUri(context,
                    ((ImageShareInfo) entity).getUri(), shareIntent);
            // Success is reported as soon as shareUri returns.
            if (listener != null) listener.onSuccess();
        }
    }

    @Override
    public void stop() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ImageShareParcelHelper.writeToParcel(this, dest, flags);
    }

    public static final Parcelable.Creator<ImageShareWrapper> CREATOR = new Parcelable.Creator<ImageShareWrapper>() {
        @Override
        public ImageShareWrapper[] newArray(int size) {
            return new ImageShareWrapper[size];
        }

        @Override
        public ImageShareWrapper createFromParcel(Parcel source) {
            return new ImageShareWrapper(source);
        }
    };
}

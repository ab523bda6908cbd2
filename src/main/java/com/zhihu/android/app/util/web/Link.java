/*
 * Plain holder of a shared link whose four fields are public and can be changed after
 * construction.
 */
package com.zhihu.android.app.util.web;

import android.text.TextUtils;

/** A link a web page hands over for sharing: url, title, description and picture. */
public class Link {

    public String mUrl;
    public String mShareTitle;
    public String mShareDescription;
    public String mSharePictureUrl;

    public Link(String url, String title, String description, String pictureUrl) {
        mUrl = url;
        mShareTitle = title;
        mShareDescription = description;
        mSharePictureUrl = pictureUrl;
    }

    /**
     * Only the url counts: a link with a url and a null title, description and picture still
     * passes.
     */
    public boolean validate() {
        return !TextUtils.isEmpty(mUrl);
    }
}

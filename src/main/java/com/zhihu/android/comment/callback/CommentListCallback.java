/*
 * AdCommentHolder calls this on a long press with its adapter position and its ad.
 */
package com.zhihu.android.comment.callback;

import com.zhihu.android.api.model.Ad;

/** The comment list's ad row. */
public interface CommentListCallback {
    void onAdClosed(int position, Ad ad);
}

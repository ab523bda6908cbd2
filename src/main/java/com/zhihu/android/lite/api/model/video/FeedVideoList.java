package com.zhihu.android.lite.api.model.video;

import com.zhihu.android.api.model.ZHObjectList;

/** One page of the video feed. */
public class FeedVideoList extends ZHObjectList<FeedVideo> {
}

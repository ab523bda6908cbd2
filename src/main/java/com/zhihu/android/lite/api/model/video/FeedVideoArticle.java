package com.zhihu.android.lite.api.model.video;

import com.zhihu.android.api.model.Article;

/** An article with a video, picked for the video feed ("selected_article"). */
public class FeedVideoArticle extends Article {
}

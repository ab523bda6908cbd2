package com.zhihu.android.api.model;

/** An article that an organisation promotes in the feed. */
public class PromoteArticle extends Article {
}

package com.zhihu.android.lite.api.model.video;

import com.zhihu.android.api.model.Answer;

/** An answer with a video, picked for the video feed ("selected_answer"). */
public class FeedVideoAnswer extends Answer {
}

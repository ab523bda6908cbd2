/*
 * One Retrofit GET; an id of abc fills the path as videos/abc.
 */
package com.zhihu.android.api.service;

import com.zhihu.android.api.model.VideoInfo;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

/** A video's state, title and play addresses. */
public interface VideoService {

    @GET("videos/{video_id}")
    Observable<Response<VideoInfo>> getVideoInfo(@Path("video_id") String videoId);
}

/*
 * Retrofit GETs for the search screen's words. fetchPresets returns the body itself rather than a
 * Response, so a non-2xx status arrives as an error (HttpException) instead of as a value.
 */
package com.zhihu.android.api.service;

import com.zhihu.android.api.model.PresetWords;
import com.zhihu.android.api.model.TopWords;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The words of the search screen: hot words and preset words. */
public interface SearchWordService {

    @GET("search/top_search")
    Observable<Response<TopWords>> fetchTopWords();

    /** uploads: the JSON list of the preset words' shown/dismissed state. */
    @GET("search/preset_words")
    Observable<PresetWords> fetchPresets(@Query("w") String uploads);
}

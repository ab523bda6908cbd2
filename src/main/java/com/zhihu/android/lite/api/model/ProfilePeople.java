/*
 * People with one extra count that the profile endpoints add, lite_favorite_content_count, which
 * is 0 when the reply omits it.
 */
package com.zhihu.android.lite.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.zhihu.android.api.model.People;

/** A person as the profile endpoints return them, with the light client's own counts. */
public class ProfilePeople extends People {

    @JsonProperty("lite_favorite_content_count")
    public int liteFavoriteContentCount;
}

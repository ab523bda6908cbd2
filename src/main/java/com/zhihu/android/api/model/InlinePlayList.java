/*
 * Holds four VideoSource fields read from the keys ld, sd, hd and local, each null when its key is
 * absent. The getters return the fields as stored. Only local has a setter, so it alone can be
 * replaced after parsing.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/** The addresses a card plays inline: low, standard and high quality, and a local file. */
public class InlinePlayList extends ZHObject {

    @JsonProperty("ld")
    public VideoSource ld;

    @JsonProperty("sd")
    public VideoSource sd;

    @JsonProperty("hd")
    public VideoSource hd;

    @JsonProperty("local")
    public VideoSource local;

    public VideoSource getLd() {
        return ld;
    }

    public VideoSource getSd() {
        return sd;
    }

    public VideoSource getHd() {
        return hd;
    }

    public VideoSource getLocal() {
        return local;
    }

    public void setLocal(VideoSource local) {
        this.local = local;
    }
}

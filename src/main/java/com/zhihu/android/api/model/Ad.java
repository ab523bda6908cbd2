/*
 * Jackson model of an ad. The style string picks the card through the is...Card predicates, each a
 * plain string comparison. creatives, brand and ad_info supply what is drawn. The track lists hold
 * URLs for load, impression, view and conversion events, plus one close URL. Creative repeats
 * brand and tracks at its own level, and the nested types skip unknown keys.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** An ad: its creatives, the advertiser's brand and the tracking URLs to ping. */
public class Ad extends ZHObject {

    /**
     * These values must equal the server's style strings exactly, since the predicates compare
     * case-sensitively.
     */
    public static final String STYLE_ARTICLE_CARD = "article_card";
    public static final String STYLE_LINK_CARD = "link_card";
    public static final String STYLE_CAROUSEL = "carousel";
    public static final String STYLE_MEMBER_CARD = "member_card";
    public static final String STYLE_PROMOTION_CARD = "promotion_card";
    public static final String STYLE_QUESTION_CARD = "question_card";

    @JsonProperty("id")
    public long id;

    /** The card the ad is drawn as (STYLE_...). */
    @JsonProperty("style")
    public String style;

    /**
     * A list missing from the JSON stays null, not empty, so check it before iterating; the same
     * holds for every track list below.
     */
    @JsonProperty("creatives")
    public List<Creative> creatives;

    @JsonProperty("brand")
    public Brand brand;

    @JsonProperty("ad_info")
    public AdInfo adInfo;

    @JsonProperty("header_text")
    public String headerText;

    @JsonProperty("ad_verb")
    public String adVerb;

    @JsonProperty("za_ad_info")
    public String zaInfo;

    @JsonProperty("download_urls")
    public List<String> downloadUrls;

    @JsonProperty("load_tracks")
    public List<String> loadTracks;

    @JsonProperty("impression_tracks")
    public List<String> impressionTracks;

    @JsonProperty("view_tracks")
    public List<String> viewTracks;

    @JsonProperty("conversion_tracks")
    public List<String> conversionTracks;

    @JsonProperty("close_track")
    public String closeTrack;

    @JsonIgnore
    public boolean isArticleAdCard() {
        // The constant comes first, so a null style makes every predicate false.
        return STYLE_ARTICLE_CARD.equals(style);
    }

    @JsonIgnore
    public boolean isLinkAdCard() {
        return STYLE_LINK_CARD.equals(style);
    }

    @JsonIgnore
    public boolean isAdCarousel() {
        return STYLE_CAROUSEL.equals(style);
    }

    @JsonIgnore
    public boolean isMemberAdCard() {
        return STYLE_MEMBER_CARD.equals(style);
    }

    @JsonIgnore
    public boolean isPromotionAdCard() {
        return STYLE_PROMOTION_CARD.equals(style);
    }

    @JsonIgnore
    public boolean isQuestionAdCard() {
        return STYLE_QUESTION_CARD.equals(style);
    }

    /**
     * Overrides ZHObject's isFeedAd and is always true for an Ad.
     */
    @Override
    @JsonIgnore
    public boolean isFeedAd() {
        return true;
    }

    /** One way the ad is shown: text, image, where a tap goes, and the app it promotes. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Creative {
        /**
         * Creative ids are int, while Ad and Brand ids are long.
         */
        @JsonProperty("id")
        public int id;

        @JsonProperty("name")
        public String name;

        @JsonProperty("title")
        public String title;

        @JsonProperty("description")
        public String description;

        @JsonProperty("image")
        public String image;

        @JsonProperty("landing_url")
        public String landingUrl;

        @JsonProperty("app_promotion_url")
        public String appPromotionUrl;

        @JsonProperty("target")
        public ZHObject target;

        @JsonProperty("brand")
        public Brand brand;

        /**
         * Creative-level tracks, kept apart from the Ad-level lists of the same names.
         */
        @JsonProperty("conversion_tracks")
        public List<String> conversionTracks;

        @JsonProperty("impression_tracks")
        public List<String> impressionTracks;

        @JsonProperty("thumbnail_info")
        public ThumbnailInfo thumbnailInfo;

        @JsonProperty("za_ad_info")
        public String zaAdInfo;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Brand {
        @JsonProperty("id")
        public long id;

        @JsonProperty("name")
        public String name;

        @JsonProperty("logo")
        public String logo;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AdInfo {
        @JsonProperty("title")
        public String title;
    }
}

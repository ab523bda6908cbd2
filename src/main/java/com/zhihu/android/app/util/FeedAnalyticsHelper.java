/*
 * Turns content models shown in feeds into the values the analytics layer records: content and
 * module type enums, ids, parent and author ids, counts, timestamps and attached-info strings.
 * Each value is picked by an instanceof chain over the model classes. buildFeedContentInfo and
 * buildContentInfo gather these extractors into one AnalyticsContent, and the logging methods use
 * them to emit click and exposure events through the Analytics builders. Missing data comes back
 * as null, an Unknown enum, an empty string or -1, so callers must handle those values. Several
 * extractors resolve an ExploreFeed through its target.
 */
package com.zhihu.android.app.util;

import android.text.TextUtils;
import android.view.View;

import com.zhihu.android.api.constant.FeedVerbType;
import com.zhihu.android.api.model.ActionCardFeed;
import com.zhihu.android.api.model.Ad;
import com.zhihu.android.api.model.Answer;
import com.zhihu.android.api.model.Article;
import com.zhihu.android.api.model.Collection;
import com.zhihu.android.api.model.Column;
import com.zhihu.android.api.model.Comment;
import com.zhihu.android.api.model.Course;
import com.zhihu.android.api.model.EBook;
import com.zhihu.android.api.model.EBookSpecial;
import com.zhihu.android.api.model.ExploreEvent;
import com.zhihu.android.api.model.ExploreFeed;
import com.zhihu.android.api.model.Feed;
import com.zhihu.android.api.model.FeedAdvert;
import com.zhihu.android.api.model.Live;
import com.zhihu.android.api.model.LiveSpecial;
import com.zhihu.android.api.model.LiveVideo;
import com.zhihu.android.api.model.Message;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.PinMeta;
import com.zhihu.android.api.model.PromoteArticle;
import com.zhihu.android.api.model.Publication;
import com.zhihu.android.api.model.Question;
import com.zhihu.android.api.model.RoundTable;
import com.zhihu.android.api.model.ThumbnailInfo;
import com.zhihu.android.api.model.Topic;
import com.zhihu.android.api.model.VibrantEventContent;
import com.zhihu.android.api.model.ZHObject;
import com.zhihu.android.api.model.km.mixtape.Album;
import com.zhihu.android.data.analytics.ActionBuilder;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.AnalyticsContent;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.android.data.analytics.extra.AdZaInfo;
import com.zhihu.android.data.analytics.extra.AttachedInfoExtra;
import com.zhihu.android.data.analytics.extra.ZaExtraInfo;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.CardInfo;
import com.zhihu.za.proto.ContentSubType;
import com.zhihu.za.proto.ContentType;
import com.zhihu.za.proto.Element;
import com.zhihu.za.proto.ElementName;
import com.zhihu.za.proto.Module;

/**
 * Holds no state: every member is a static helper, so calls need no setup and can come in any
 * order.
 */
public class FeedAnalyticsHelper {

    /**
     * Returns the ad tracking string only for a FeedAdvert, read from its first creative; any
     * other object yields null. Nothing here guards ad or creatives, so a FeedAdvert without an ad
     * fails with a NullPointerException, and callers need adverts that carry at least one
     * creative.
     */
    public static String getAdZaInfo(ZHObject zhObject) {
        if (zhObject instanceof FeedAdvert) {
            FeedAdvert feedAd = (FeedAdvert) zhObject;
            return feedAd.ad.creatives.get(0).zaAdInfo;
        }

        return null;
    }

    /**
     * Builds the content record for a feed card. The content type comes from getFeedContentType,
     * which resolves a Feed through its target, and the ad flag comes from the feed itself. Unlike
     * buildContentInfo there is no null check, so feed must be non-null.
     */
    public static AnalyticsContent buildFeedContentInfo(Feed feed) {
        ContentType.Type contentType = getFeedContentType(feed);
        // Every field except the type and the ad flag reads from feed.target. A null target
        // therefore yields null ids, times of -1000, counts of -1 and an empty video id.
        String contentId = getContentId(feed.target);
        String parentId = getParentId(feed.target);
        String authorId = getAuthorId(feed.target);
        // Scales the extracted times by 1000, so a value of 1500000000 becomes 1500000000000. The
        // -1 that marks a missing time therefore arrives as -1000.
        long createAt = getCreatedTime(feed.target) * 1000;
        long updatedAt = getUpdatedTime(feed.target) * 1000;
        // Counts are narrowed from long to int. A -1 for an unsupported type stays -1, and a count
        // above Integer.MAX_VALUE would wrap.
        int attitudesCount = (int) getVoteUpCount(feed.target);
        int commentsCount = (int) getCommentCount(feed.target);
        // getContentSubType always returns null, so the record's sub-type is null here.
        ContentSubType.Type subType = getContentSubType(feed.target);

        return new AnalyticsContent(contentType, contentId)
                .parentId(parentId)
                .createdAt(createAt)
                .updatedAt(updatedAt)
                .voteCount(attitudesCount)
                .commentCount(commentsCount)
                .authorId(authorId)
                .subType(subType)
                .isAd(feed.isFeedAd())
                .videoId(getThumbnailVideoId(feed.target));
    }

    /**
     * Same assembly as buildFeedContentInfo, but every field comes from the object itself and no
     * ad flag is set. Null input returns null instead of throwing. logZaExposureEvent uses the
     * result as the page info of exposure events.
     */
    public static AnalyticsContent buildContentInfo(Object zhObject) {
        if (zhObject == null) {
            return null;
        }
        ContentType.Type contentType = getContentType(zhObject);
        String contentId = getContentId(zhObject);
        String parentId = getParentId(zhObject);
        String authorId = getAuthorId(zhObject);
        // Times and counts follow the same scaling and narrowing as in buildFeedContentInfo,
        // including -1000 for a missing time.
        long createAt = getCreatedTime(zhObject) * 1000;
        long updatedAt = getUpdatedTime(zhObject) * 1000;
        int attitudesCount = (int) getVoteUpCount(zhObject);
        int commentsCount = (int) getCommentCount(zhObject);
        ContentSubType.Type subType = getContentSubType(zhObject);

        return new AnalyticsContent(contentType, contentId)
                .parentId(parentId)
                .createdAt(createAt)
                .updatedAt(updatedAt)
                .voteCount(attitudesCount)
                .commentCount(commentsCount)
                .authorId(authorId)
                .subType(subType)
                .videoId(getThumbnailVideoId(zhObject));
    }

    /**
     * Only Article and Answer carry a thumbnail here. Any other type, a null argument or a missing
     * thumbnailInfo gives an empty string rather than null.
     */
    public static String getThumbnailVideoId(Object object) {
        ThumbnailInfo thumbnailInfo;
        if (object instanceof Article) {
            thumbnailInfo = ((Article) object).thumbnailInfo;
        } else if (object instanceof Answer) {
            thumbnailInfo = ((Answer) object).thumbnailInfo;
        } else {
            return "";
        }
        return thumbnailInfo == null ? "" : thumbnailInfo.getVideoId();
    }

    /**
     * Classifies a feed-list item. A Feed takes the type of its target, a FeedAdvert is Ad, and an
     * ActionCardFeed is Topic or Live by its card kind. A Feed whose target is null gets null from
     * getContentType, not Unknown. An ActionCardFeed with no card or another card kind gives
     * Unknown, as does any other object.
     */
    public static ContentType.Type getFeedContentType(ZHObject zhObject) {
        if (zhObject instanceof Feed) {
            Feed feed = (Feed) zhObject;
            return getContentType(feed.target);
        } else if (zhObject instanceof FeedAdvert) {
            return ContentType.Type.Ad;
        } else if (zhObject instanceof ActionCardFeed) {
            if (((ActionCardFeed) zhObject).card != null) {
                if (((ActionCardFeed) zhObject).card.isTopicCard()) {
                    return ContentType.Type.Topic;
                } else if (((ActionCardFeed) zhObject).card.isLiveCard()) {
                    return ContentType.Type.Live;
                }
            }
        }

        return ContentType.Type.Unknown;
    }

    /**
     * The first matching instanceof wins, so a class that also passes a later test takes the
     * earlier branch's type; keep the order when adding types. Null returns null, while an
     * unmatched object returns Unknown.
     */
    public static ContentType.Type getContentType(Object zhObject) {
        if (zhObject == null) {
            return null;
        }

        if (zhObject instanceof People) {
            return ContentType.Type.User;
        } else if (zhObject instanceof Topic) {
            return ContentType.Type.Topic;
        } else if (zhObject instanceof PromoteArticle) {
            return ContentType.Type.Promotion;
        } else if (zhObject instanceof Article) {
            return ContentType.Type.Post;
        } else if (zhObject instanceof Answer) {
            return ContentType.Type.Answer;
        } else if (zhObject instanceof Collection) {
            return ContentType.Type.Collection;
        } else if (zhObject instanceof Column) {
            return ContentType.Type.Column;
        } else if (zhObject instanceof Comment) {
            return ContentType.Type.Comment;
        } else if (zhObject instanceof Message) {
            return ContentType.Type.Message;
        } else if (zhObject instanceof RoundTable) {
            return ContentType.Type.Roundtable;
        } else if (zhObject instanceof Question) {
            return ContentType.Type.Question;
        } else if (zhObject instanceof PinMeta) {
            return ContentType.Type.Pin;
        } else if (zhObject instanceof FeedAdvert) {
            return ContentType.Type.Ad;
        } else if (zhObject instanceof Live) {
            // A Live reports LiveVideo when isVideoLive is true and Live otherwise, matching the
            // split in getModuleType.
            return ((Live) zhObject).isVideoLive() ? ContentType.Type.LiveVideo : ContentType.Type.Live;
        } else if (zhObject instanceof LiveVideo) {
            return ContentType.Type.LiveVideo;
        } else if (zhObject instanceof EBook) {
            return ContentType.Type.EBook;
        } else if (zhObject instanceof EBookSpecial) {
            return ContentType.Type.EBookSpecial;
        } else if (zhObject instanceof LiveSpecial) {
            return ContentType.Type.LiveAlbum;
        } else if (zhObject instanceof Course) {
            return ContentType.Type.LiveCourse;
        } else if (zhObject instanceof Album) {
            return ContentType.Type.RemixAlbum;
        } else if (zhObject instanceof Ad) {
            if (((Ad) zhObject).isArticleAdCard()) {
                return ContentType.Type.Post;
            } else if (((Ad) zhObject).isPromotionAdCard()) {
                return ContentType.Type.Promotion;
            } else if (((Ad) zhObject).isMemberAdCard()) {
                return ContentType.Type.User;
            } else if (((Ad) zhObject).isQuestionAdCard()) {
                return ContentType.Type.Question;
            } else if (((Ad) zhObject).isLinkAdCard() || ((Ad) zhObject).isAdCarousel()) {
                return ContentType.Type.ExternalAd;
            }
        } else if (zhObject instanceof ExploreEvent) {
            return ContentType.Type.Link;
        } else if (zhObject instanceof ExploreFeed) {
            // For an ExploreFeed the null-target test runs first, then the custom-rectangle test,
            // which wins over the target's type: a custom rectangle wrapping a RoundTable is
            // Ranking, not Roundtable. A target of none of the listed kinds falls through to
            // Unknown.
            ZHObject target = ((ExploreFeed) zhObject).target;
            if (target == null) {
                return ContentType.Type.Unknown;
            }
            if (((ExploreFeed) zhObject).isCustomRectangle()) {
                return ContentType.Type.Ranking;
            }
            if (target instanceof RoundTable) {
                return ContentType.Type.Roundtable;
            }
            if (target instanceof Topic) {
                return ContentType.Type.Topic;
            }
            if (target.isExploreLink()) {
                return ContentType.Type.ExploreLink;
            }
        }
        return ContentType.Type.Unknown;
    }

    /**
     * Always returns null. Both content builders pass its result straight into the sub-type field.
     */
    public static ContentSubType.Type getContentSubType(Object zhObject) {
        return null;
    }

    /**
     * Numeric ids are turned into text with String.valueOf and text ids are returned as they are,
     * so the result is a string or null. An ExploreFeed gives its target's id, and a null target
     * ends as null through the first check. Types with no branch return null.
     */
    public static String getContentId(Object zhObject) {
        if (zhObject == null) {
            return null;
        }

        if (zhObject instanceof People) {
            return ((People) zhObject).id;
        } else if (zhObject instanceof Topic) {
            return ((Topic) zhObject).id;
        } else if (zhObject instanceof PromoteArticle) {
            return String.valueOf(((PromoteArticle) zhObject).id);
        } else if (zhObject instanceof Article) {
            return String.valueOf(((Article) zhObject).id);
        } else if (zhObject instanceof Answer) {
            return String.valueOf(((Answer) zhObject).id);
        } else if (zhObject instanceof Collection) {
            return String.valueOf(((Collection) zhObject).id);
        } else if (zhObject instanceof Column) {
            return ((Column) zhObject).id;
        } else if (zhObject instanceof Comment) {
            return String.valueOf(((Comment) zhObject).id);
        } else if (zhObject instanceof Message) {
            return ((Message) zhObject).id;
        } else if (zhObject instanceof RoundTable) {
            return ((RoundTable) zhObject).id;
        } else if (zhObject instanceof Question) {
            return String.valueOf(((Question) zhObject).id);
        } else if (zhObject instanceof PinMeta) {
            return ((PinMeta) zhObject).id;
        } else if (zhObject instanceof FeedAdvert) {
            return ((FeedAdvert) zhObject).id;
        } else if (zhObject instanceof Live) {
            return ((Live) zhObject).id;
        } else if (zhObject instanceof LiveVideo) {
            return String.valueOf(((LiveVideo) zhObject).id);
        } else if (zhObject instanceof EBook) {
            return String.valueOf(((EBook) zhObject).id);
        } else if (zhObject instanceof EBookSpecial) {
            return String.valueOf(((EBookSpecial) zhObject).id);
        } else if (zhObject instanceof LiveSpecial) {
            return ((LiveSpecial) zhObject).id;
        } else if (zhObject instanceof Course) {
            return ((Course) zhObject).id;
        } else if (zhObject instanceof ExploreEvent) {
            return ((ExploreEvent) zhObject).id;
        } else if (zhObject instanceof ExploreFeed) {
            return getContentId(((ExploreFeed) zhObject).target);
        } else if (zhObject instanceof Album) {
            return ((Album) zhObject).id;
        }
        return null;
    }

    /**
     * Only two kinds have a parent: an Answer gives its question's id and an Article gives its
     * column's id. A missing question or column, and every other type, give null.
     */
    public static String getParentId(Object zhObject) {
        if (zhObject == null) {
            return null;
        }

        String parentId = null;
        if (zhObject instanceof Answer) {
            Question belongsQuestion = ((Answer) zhObject).belongsQuestion;
            if (belongsQuestion != null) {
                parentId = String.valueOf(belongsQuestion.id);
            }
        } else if (zhObject instanceof Article) {
            Column column = ((Article) zhObject).column;
            if (column != null) {
                parentId = column.id;
            }
        }
        return parentId;
    }

    /**
     * Reads the author's id for the types that have one. A Comment's author is reached through its
     * member field.
     */
    public static String getAuthorId(Object zhObject) {
        if (zhObject == null) {
            return null;
        }

        String authorId = null;

        // Any exception while following the field chain, such as a null author, is caught and
        // leaves null, so a half-filled model does not abort the analytics call.
        try {
            if (zhObject instanceof PromoteArticle) {
                authorId = String.valueOf(((PromoteArticle) zhObject).author.id);
            } else if (zhObject instanceof Article) {
                authorId = String.valueOf(((Article) zhObject).author.id);
            } else if (zhObject instanceof Answer) {
                authorId = String.valueOf(((Answer) zhObject).author.id);
            } else if (zhObject instanceof Collection) {
                authorId = String.valueOf(((Collection) zhObject).author.id);
            } else if (zhObject instanceof Column) {
                authorId = ((Column) zhObject).author.id;
            } else if (zhObject instanceof Comment) {
                authorId = String.valueOf(((Comment) zhObject).author.member.id);
            } else if (zhObject instanceof Question) {
                authorId = String.valueOf(((Question) zhObject).author.id);
            } else if (zhObject instanceof PinMeta) {
                authorId = ((PinMeta) zhObject).author.id;
            } else if (zhObject instanceof EBook) {
                authorId = String.valueOf(((EBook) zhObject).id);
            } else if (zhObject instanceof EBookSpecial) {
                authorId = String.valueOf(((EBookSpecial) zhObject).id);
            } else if (zhObject instanceof ExploreFeed) {
                authorId = getAuthorId(((ExploreFeed) zhObject).target);
            }
        } catch (Exception e) {
            // missing author data leaves the id as null
        }

        return authorId;
    }

    /**
     * Returns -1 for null or for any type without a branch, such as Question or Collection, which
     * keeps a missing count apart from a real zero. An ExploreFeed reports its target's count.
     */
    public static long getVoteUpCount(Object zhObject) {
        if (zhObject == null) {
            return -1;
        }

        long voteUpCount = -1;

        if (zhObject instanceof People) {
            voteUpCount = ((People) zhObject).voteupCount;
        } else if (zhObject instanceof PromoteArticle) {
            voteUpCount = ((PromoteArticle) zhObject).voteupCount;
        } else if (zhObject instanceof Article) {
            voteUpCount = ((Article) zhObject).voteupCount;
        } else if (zhObject instanceof Answer) {
            voteUpCount = ((Answer) zhObject).voteUpCount;
        } else if (zhObject instanceof Comment) {
            voteUpCount = ((Comment) zhObject).voteCount;
        } else if (zhObject instanceof EBook) {
            voteUpCount = ((EBook) zhObject).voteCountInFeed;
        } else if (zhObject instanceof ExploreFeed) {
            voteUpCount = getVoteUpCount(((ExploreFeed) zhObject).target);
        }

        return voteUpCount;
    }

    /**
     * Uses the same -1 convention as getVoteUpCount, but the supported set differs: People and
     * Comment have no branch here and give -1.
     */
    public static long getCommentCount(Object zhObject) {
        if (zhObject == null) {
            return -1;
        }

        long commentCount = -1;
        if (zhObject instanceof PromoteArticle) {
            commentCount = ((PromoteArticle) zhObject).commentCount;
        } else if (zhObject instanceof Article) {
            commentCount = ((Article) zhObject).commentCount;
        } else if (zhObject instanceof Answer) {
            commentCount = ((Answer) zhObject).commentCount;
        } else if (zhObject instanceof Collection) {
            commentCount = ((Collection) zhObject).commentCount;
        } else if (zhObject instanceof Question) {
            commentCount = ((Question) zhObject).commentCount;
        } else if (zhObject instanceof PinMeta) {
            commentCount = ((PinMeta) zhObject).commentCount;
        } else if (zhObject instanceof EBook) {
            commentCount = ((EBook) zhObject).commentCount;
        }else if (zhObject instanceof ExploreFeed) {
            commentCount = getCommentCount(((ExploreFeed) zhObject).target);
        }

        return commentCount;
    }

    /**
     * Returns the raw created value for supported types, or -1; the two content builders scale it
     * by 1000. PinMeta and LiveVideo read fields named created, and Live reads created_at.
     */
    public static long getCreatedTime(Object zhObject) {
        if (zhObject == null) {
            return -1;
        }


        long createdTime = -1;

        if (zhObject instanceof PromoteArticle) {
            createdTime = ((PromoteArticle) zhObject).createdTime;
        } else if (zhObject instanceof Article) {
            createdTime = ((Article) zhObject).createdTime;
        } else if (zhObject instanceof Answer) {
            createdTime = ((Answer) zhObject).createdTime;
        } else if (zhObject instanceof Collection) {
            createdTime = ((Collection) zhObject).createdTime;
        } else if (zhObject instanceof Comment) {
            createdTime = ((Comment) zhObject).createdTime;
        } else if (zhObject instanceof Message) {
            createdTime = ((Message) zhObject).createdTime;
        } else if (zhObject instanceof Question) {
            createdTime = ((Question) zhObject).createdTime;
        } else if (zhObject instanceof PinMeta) {
            createdTime = ((PinMeta) zhObject).created;
        } else if (zhObject instanceof Live) {
            // created_at is a boxed Long. Checking it for null before assigning avoids an unboxing
            // NullPointerException and keeps -1 when the value is absent.
            Long temp = ((Live) zhObject).created_at;
            if (temp != null) {
                createdTime = temp;
            }
        } else if (zhObject instanceof LiveVideo) {
            createdTime = ((LiveVideo) zhObject).created;
        } else if (zhObject instanceof ExploreFeed) {
            createdTime = getCreatedTime(((ExploreFeed) zhObject).target);
        }

        return createdTime;
    }

    /**
     * Mirrors getCreatedTime, with -1 for null or unsupported input. Column, PinMeta and LiveVideo
     * read fields named updated. A Live has no branch here and gives -1.
     */
    public static long getUpdatedTime(Object zhObject) {
        if (zhObject == null) {
            return -1;
        }

        long updatedTime = -1;

        if (zhObject instanceof PromoteArticle) {
            updatedTime = ((PromoteArticle) zhObject).updatedTime;
        } else if (zhObject instanceof Article) {
            updatedTime = ((Article) zhObject).updatedTime;
        } else if (zhObject instanceof Answer) {
            updatedTime = ((Answer) zhObject).updatedTime;
        } else if (zhObject instanceof Collection) {
            updatedTime = ((Collection) zhObject).updatedTime;
        } else if (zhObject instanceof Column) {
            updatedTime = ((Column) zhObject).updated;
        } else if (zhObject instanceof Question) {
            updatedTime = ((Question) zhObject).updatedTime;
        } else if (zhObject instanceof PinMeta) {
            updatedTime = ((PinMeta) zhObject).updated;
        } else if (zhObject instanceof LiveVideo) {
            updatedTime = ((LiveVideo) zhObject).updated;
        } else if (zhObject instanceof 	ExploreFeed) {
            updatedTime = getUpdatedTime(((ExploreFeed) zhObject).target);
        }

        return updatedTime;
    }

    /**
     * Collects the attached-info string from whichever field each model uses. The field names
     * differ (attachedInfo, attachInfo), so each type needs its own branch. Null input, or a type
     * with neither a field nor a raw entry, gives null.
     */
    public static String getAttachedInfo(Object zhObject) {
        if (zhObject == null) {
            return null;
        }

        String attachedInfo = null;

        if (zhObject instanceof Feed) {
            attachedInfo = ((Feed) zhObject).attachedInfo;
        } else if (zhObject instanceof ActionCardFeed) {
            attachedInfo = ((ActionCardFeed) zhObject).attachedInfo;
        } else if (zhObject instanceof PromoteArticle) {
            attachedInfo = ((PromoteArticle) zhObject).attachInfo;
        } else if (zhObject instanceof Article) {
            attachedInfo = String.valueOf(((Article) zhObject).attachInfo);
        } else if (zhObject instanceof Answer) {
            attachedInfo = String.valueOf(((Answer) zhObject).attachInfo);
        } else if (zhObject instanceof FeedAdvert) {
            attachedInfo = ((FeedAdvert) zhObject).attachedInfo;
        } else if (zhObject instanceof Live) {
            attachedInfo = ((Live) zhObject).attachedInfo;
        } else if (zhObject instanceof LiveSpecial) {
            attachedInfo = ((LiveSpecial) zhObject).attachedInfo;
        } else if (zhObject instanceof Course) {
            attachedInfo = ((Course) zhObject).attachedInfo;
        } else if (zhObject instanceof Album) {
            attachedInfo = ((Album) zhObject).attachedInfo;
        } else if (zhObject instanceof ZHObject) {
            // other objects may carry the value as a raw "attached_info" entry
            Object object = ((ZHObject) zhObject).get("attached_info");
            // Only a String value is taken; a missing entry or one of another type leaves null.
            if (object instanceof String) {
                attachedInfo = String.valueOf(object);
            }
        }

        return attachedInfo;
    }

    /**
     * Returns the attachedInfoBytes string of the nine listed types, and null for anything else,
     * including null input. logZaExposureEvent passes this value as the parent module's target
     * URL.
     */
    public static String getAttachedInfoBytes(Object zhObject) {
        if (zhObject == null) {
            return null;
        }

        String attachedInfoBytes = null;

        if (zhObject instanceof Answer) {
            attachedInfoBytes = ((Answer) zhObject).attachedInfoBytes;
        } else if (zhObject instanceof Article) {
            attachedInfoBytes = ((Article) zhObject).attachedInfoBytes;
        } else if (zhObject instanceof Column) {
            attachedInfoBytes = ((Column) zhObject).attachedInfoBytes;
        } else if (zhObject instanceof Live) {
            attachedInfoBytes = ((Live) zhObject).attachedInfoBytes;
        } else if (zhObject instanceof People){
            attachedInfoBytes = ((People) zhObject).attachedInfoBytes;
        } else if (zhObject instanceof PinMeta) {
            attachedInfoBytes = ((PinMeta) zhObject).attachedInfoBytes;
        } else if (zhObject instanceof Publication) {
            attachedInfoBytes = ((Publication) zhObject).attachedInfoBytes;
        } else if (zhObject instanceof Topic) {
            attachedInfoBytes = ((Topic) zhObject).attachedInfoBytes;
        } else if (zhObject instanceof Question){
            attachedInfoBytes = ((Question) zhObject).attachedInfoBytes;
        }

        return attachedInfoBytes;
    }

    /**
     * Parallels getContentType with item module types. It keeps the same first-match order, the
     * same Live and Ad splits and the same ExploreFeed check order, and also maps ActionCardFeed
     * to FeedItem and VibrantEventContent to LinkItem. Null returns null. Unmatched input returns
     * Unknown, including an Ad of none of the listed card kinds.
     */
    public static Module.Type getModuleType(Object zhObject) {
        if (zhObject == null) {
            return null;
        }

        if (zhObject instanceof People) {
            return Module.Type.UserItem;
        } else if (zhObject instanceof Topic) {
            return Module.Type.TopicItem;
        } else if (zhObject instanceof PromoteArticle) {
            return Module.Type.PromotionItem;
        } else if (zhObject instanceof Article) {
            return Module.Type.PostItem;
        } else if (zhObject instanceof Answer) {
            return Module.Type.AnswerItem;
        } else if (zhObject instanceof Collection) {
            return Module.Type.CollectionItem;
        } else if (zhObject instanceof Column) {
            return Module.Type.ColumnItem;
        } else if (zhObject instanceof Comment) {
            return Module.Type.CommentItem;
        } else if (zhObject instanceof Message) {
            return Module.Type.MessageItem;
        } else if (zhObject instanceof RoundTable) {
            return Module.Type.RoundtableItem;
        } else if (zhObject instanceof Question) {
            return Module.Type.QuestionItem;
        } else if (zhObject instanceof PinMeta) {
            return Module.Type.PinItem;
        } else if (zhObject instanceof Live) {
            return ((Live) zhObject).isVideoLive() ? Module.Type.LiveVideoItem : Module.Type.LiveItem;
        } else if (zhObject instanceof LiveVideo) {
            return Module.Type.LiveVideoItem;
        } else if (zhObject instanceof EBook) {
            return Module.Type.EBookItem;
        } else if (zhObject instanceof EBookSpecial) {
            return Module.Type.EBookSpecialItem;
        } else if (zhObject instanceof LiveSpecial) {
            return Module.Type.LiveAlbumItem;
        } else if (zhObject instanceof Course) {
            return Module.Type.LiveCourseItem;
        } else if (zhObject instanceof Ad) {
            if (((Ad) zhObject).isArticleAdCard()) {
                return Module.Type.PostItem;
            } else if (((Ad) zhObject).isPromotionAdCard()) {
                return Module.Type.PromotionItem;
            } else if (((Ad) zhObject).isMemberAdCard()) {
                return Module.Type.UserItem;
            } else if (((Ad) zhObject).isQuestionAdCard()) {
                return Module.Type.QuestionItem;
            } else if (((Ad) zhObject).isLinkAdCard() || ((Ad) zhObject).isAdCarousel()) {
                return Module.Type.ExternalAdItem;
            }
        } else if (zhObject instanceof ExploreEvent) {
            return Module.Type.LinkItem;
        } else if (zhObject instanceof ExploreFeed) {
            ZHObject target = ((ExploreFeed) zhObject).target;
            if (target == null) {
                return Module.Type.Unknown;
            }
            // As in getContentType, a custom rectangle is RankingItem whatever its target, since
            // this check comes before the target tests.
            if (((ExploreFeed) zhObject).isCustomRectangle()) {
                return Module.Type.RankingItem;
            }
            if (target instanceof RoundTable) {
                return Module.Type.RoundtableItem;
            }
            if (target instanceof Topic) {
                return Module.Type.TopicItem;
            }
            if (target.isExploreLink()) {
                return Module.Type.ExploreLinkItem;
            }
        } else if (zhObject instanceof ActionCardFeed) {
            return Module.Type.FeedItem;
        } else if (zhObject instanceof VibrantEventContent) {
            return Module.Type.LinkItem;
        } else if (zhObject instanceof Album) {
            return Module.Type.RemixAlbumItem;
        }

        return Module.Type.Unknown;
    }

    /**
     * Groups the feed's verb into the action shown as the card's source. Asking and creating give
     * Publish, following and popular verbs give Follow, and a member answering gives Answer.
     * Promotion and banner verbs give Recommend, collecting gives Collect, voting and liking give
     * Upvote, and joining gives Join. For example, TOPIC_ACKNOWLEDGED_ANSWER counts as Upvote and
     * COLUMN_POPULAR_ARTICLE as Follow. Any verb not listed returns null. The verb is read first,
     * so feed must be non-null.
     */
    public static CardInfo.FeedSource.ActionType getFeedActionType(Feed feed) {
        switch (FeedVerbType.makeValueOf(feed.verb)) {
            case QUESTION_CREATE:
            case MEMBER_ASK_QUESTION:
            case ROUNDTABLE_ADD_QUESTION: {
                return CardInfo.FeedSource.ActionType.Publish; //  提问
            }
            case QUESTION_FOLLOW:
            case MEMBER_FOLLOW_QUESTION:
            case TOPIC_POPULAR_QUESTION:
            case MEMBER_FOLLOW_ROUNDTABLE:
            case ROUNDTABLE_FOLLOW:
            case MEMBER_FOLLOW_COLUMN:
            case MEMBER_FOLLOW_FAVORITES:
            case COLUMN_POPULAR_ARTICLE:
            case TOPIC_FOLLOW:
            case MEMBER_FOLLOW_COLLECTION: {
                return CardInfo.FeedSource.ActionType.Follow; //  关注
            }
            case MEMBER_ANSWER_QUESTION: {
                return CardInfo.FeedSource.ActionType.Answer;  // 回答
            }
            case PROMOTION_ANSWER:
            case PROMOTION_ARTICLE:
            case TOPIC_WARMINGUP_ROUNDTABLE:
            case LIVE_BANNER: {
                return CardInfo.FeedSource.ActionType.Recommend;  // 推荐
            }
            case MEMBER_COLLECT_ANSWER:
            case FAVORITES_COLLECT_ANSWER:
            case MEMBER_COLLECT_ARTICLE:
            case FAVORITES_COLLECT_ARTICLE: {
                return CardInfo.FeedSource.ActionType.Collect; // 收藏
            }
            case ANSWER_VOTE_UP:
            case MEMBER_VOTEUP_ANSWER:
            case TOPIC_ACKNOWLEDGED_ANSWER:
            case TOPIC_ACKNOWLEDGED_ARTICLE:
            case TOPIC_ACKNOWLEDGED_EBOOK:
            case ARTICLE_VOTE_UP:
            case MEMBER_VOTEUP_ARTICLE:
            case MEMBER_VOTEUP_EBOOK:
            case EBOOK_VOTE_UP:
            case MEMBER_LIKE_LIVE:
            case MEMBER_LIKE_PIN:
            case MEMBER_LIKE_LIVE_COURSE:{
                return CardInfo.FeedSource.ActionType.Upvote; // 赞同
            }
            case ANSWER_CREATE:
            case ROUNDTABLE_ADD_ANSWER:
            case MEMBER_CREATE_ARTICLE:
            case ARTICLE_CREATE:
            case COLUMN_NEW_ARTICLE:
            case LIVE_PUBLISH:
            case MEMBER_PUBLISH_EBOOK:
            case MEMBER_CREATE_PIN:
            case MEMBER_PUBLISH_LIVE_COURSE:{
                return CardInfo.FeedSource.ActionType.Publish; //  发布
            }
            case MEMBER_JOIN_EVENT:
            case MEMBER_JOIN_LIVE_COURSE:
            case LIVE_JOIN:
                return CardInfo.FeedSource.ActionType.Join;
            default: {
                return null;
            }
        }
    }

    /**
     * Records one click on the card of zhObject. It builds an action with the element type and
     * name, adds the optional module and the extra infos, then binds the view's path and builds
     * the event. A null object logs nothing.
     */
    public static void logZaClickEvent(View view, ZHObject zhObject, Action.Type action, Element.Type element,
                                       ElementName.Type name, Module.Type moduleType, boolean isMine,
                                       ZaExtraInfo... extras)
    {
        if (zhObject == null) {
            return;
        }

        // Ad info exists only for a FeedAdvert with a non-empty tracking string. TextUtils.isEmpty
        // treats null and an empty string alike, so either one leaves adInfo null.
        String adZaInfo = getAdZaInfo(zhObject);
        AdZaInfo adInfo = TextUtils.isEmpty(adZaInfo) ? null : new AdZaInfo(adZaInfo);
        ActionBuilder actionBuilder = Analytics.action(action).setElementType(element).setElementName(name);
        // The module entry is added only when a module type is given. It is marked as an ad
        // exactly when adInfo was built.
        if (moduleType != null) {
            actionBuilder.addModuleInfos(new ModuleInfoBuilder(moduleType).ad(adInfo != null));
        }

        // Caller extras are added before the ad info.
        actionBuilder.addExtraInfos(extras).addExtraInfos(adInfo);

        // Feeds and feed adverts also attach their attachedInfo string; other objects add nothing
        // more.
        if (zhObject instanceof Feed) {
            actionBuilder.addExtraInfos(new AttachedInfoExtra(((Feed) zhObject).attachedInfo));
        } else if (zhObject instanceof FeedAdvert) {
            actionBuilder.addExtraInfos(new AttachedInfoExtra(((FeedAdvert) zhObject).attachedInfo));
        }

        // build runs last so that every module and extra added above is part of the event;
        // bindViewPath ties the event to the clicked view.
        actionBuilder.bindViewPath(view).build();
    }

    /**
     * Convenience overload that passes false for isMine and forwards everything else unchanged.
     */
    public static void logZaClickEvent(View view, ZHObject zhObject, Action.Type action, Element.Type element, ElementName.Type name, Module.Type moduleType, ZaExtraInfo... extras) {
        logZaClickEvent(view, zhObject, action, element, name, moduleType, false, extras);
    }

    /**
     * Logs an exposure as two nested modules. The parent carries its index, the content from
     * buildContentInfo and the attachedInfoBytes as its target URL; the child carries only its
     * index. A null object logs nothing, which also keeps buildContentInfo from returning null
     * here.
     */
    public static void logZaExposureEvent(Module.Type parentModule, int parentIndex,
                                          Module.Type childModule, int childIndex,
                                          ZHObject zhObject)
    {
        if (zhObject == null) {
            return;
        }
        Analytics.elementBuilder().addModuleInfos(new ModuleInfoBuilder(parentModule).setIndex(parentIndex).setPageInfo(buildContentInfo(zhObject)).setTargetUrl(getAttachedInfoBytes(zhObject)),
                        new ModuleInfoBuilder(childModule).setIndex(childIndex)).build();
    }
}

/*
 * Builds the CardInfo for a shown card from its type, contents, feed source, feed id and media
 * flags, and yields null rather than an empty card when nothing identifies the card.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.CardInfo;
import com.zhihu.za.proto.ContentInfo;

import java.util.List;

public class CardInfoFactory extends BuilderFactory<CardInfo.Builder> {

    public CardInfo buildCardInfo(CardInfo.Type cardType, List<ContentInfo> contentInfos,
                                  CardInfo.FeedSource feedSource, String feedId, boolean hasImage,
                                  boolean hasVideo, boolean hasText, boolean isPublishHome){
        CardInfo card = null;
        try{
            // Returns null only when the type and feed source are null and both the content list
            // and the feed id are null or empty; the four booleans alone never produce a card.
            if(cardType == null && feedSource == null
                    && (contentInfos == null || contentInfos.size() == 0)
                    && (feedId == null || feedId.length() == 0)){
                return null;
            }
            CardInfo.Builder builder = createBuilder();
            builder.card_type(cardType)
                    .feed_source(feedSource)
                    .has_image(hasImage)
                    .has_video(hasVideo)
                    .has_text(hasText)
                    .is_publish_home(isPublishHome);

            // An empty list is treated like null, so content stays unset.
            if(contentInfos != null && contentInfos.size() > 0){
                builder.content(contentInfos);
            }

            // The feed id is kept only for Feed cards; for any other type a given feedId is
            // dropped.
            if(cardType == CardInfo.Type.Feed){
                builder.feed_id(feedId);
            }

            card = builder.build();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return card;
    }

    @Override
    public Class<CardInfo.Builder> getBuilderClass() {
        return CardInfo.Builder.class;
    }
}

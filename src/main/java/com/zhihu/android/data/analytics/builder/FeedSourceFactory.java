/*
 * Builds the FeedSource part of a CardInfo, recording the action type, the actor type, and the
 * ids, member hashes and tokens of the actors behind a feed item. prepareBuilder stamps each new
 * builder with the current time as the action timestamp, so the recorded time is when the
 * FeedSource is built.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.CardInfo;
import com.zhihu.za.proto.ContentType;

import java.util.List;

public class FeedSourceFactory extends BuilderFactory<CardInfo.FeedSource.Builder> {

    public CardInfo.FeedSource buildFeedSource(CardInfo.FeedSource.ActionType actionType, List<String> actorIdList,
                                      ContentType.Type actorType, List<String> actorMemberHashIdList, List<String> actorTokenList){
        CardInfo.FeedSource feedSource = null;
        try{
            CardInfo.FeedSource.Builder builder = createBuilder();

            // Each actor list is set only when it is not empty; null and empty lists both leave
            // the field unset.
            if(actorIdList != null && actorIdList.size() > 0){
                builder.actor_id(actorIdList);
            }

            if(actorMemberHashIdList != null && actorMemberHashIdList.size() > 0){
                builder.actor_member_hash_id(actorMemberHashIdList);
            }

            if(actorTokenList != null && actorTokenList.size() > 0){
                builder.actor_token(actorTokenList);
            }

            builder.action_type(actionType)
                    .actor_type(actorType);

            feedSource = builder.build();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return feedSource;
    }

    @Override
    public Class<CardInfo.FeedSource.Builder> getBuilderClass() {
        return CardInfo.FeedSource.Builder.class;
    }

    @Override
    protected void prepareBuilder(CardInfo.FeedSource.Builder builder){
        // Wall-clock milliseconds, taken when the builder is prepared.
        builder.action_timestamp(System.currentTimeMillis());
    }
}

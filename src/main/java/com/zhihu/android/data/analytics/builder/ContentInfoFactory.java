/*
 * Builds a ContentInfo for one piece of content: its type, ids and tokens, author, counts,
 * timestamps, snippet, status and ad data. Identifiers and text are copied in as given, while the
 * numeric and ad fields are written only when they pass a check, so callers pass values such as -1
 * or 0 to leave them unset. Returns null if the builder cannot be created.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.AdInfo;
import com.zhihu.za.proto.ContentInfo;
import com.zhihu.za.proto.ContentStatus;
import com.zhihu.za.proto.ContentSubType;
import com.zhihu.za.proto.ContentType;

public class ContentInfoFactory extends BuilderFactory<ContentInfo.Builder> {

    public ContentInfo buildContentInfo(ContentType.Type type, String id, String parent_id,
                                        String member_hash_id, String token, String parent_token,
                                        long publish_timestamp, long action_timestmap,
                                        int upvote_num, int comment_num, boolean isAd,
                                        String authorMemberHashId, AdInfo adInfo, int itemNum,
                                        String snippet, ContentStatus.Type status_type,
                                        ContentSubType.Type sub_type, String videoId, int videoCount,
                                        int picCount){
        ContentInfo contentInfo = null;
        try{
            ContentInfo.Builder builder = createBuilder();

            builder.type(type)
                    .id(id)
                    .parent_id(parent_id)
                    .member_hash_id(member_hash_id)
                    .token(token)
                    .parent_token(parent_token)
                    .author_member_hash_id(authorMemberHashId)
                    .snippet(snippet)
                    .status_type(status_type)
                    .sub_type(sub_type)
                    .video_id(videoId);

            // is_ad is set only when true, so false leaves the field absent rather than explicitly
            // false.
            if(isAd){
                builder.is_ad(isAd);
            }

            if(adInfo != null){
                builder.ad_info(adInfo);
            }

            // A timestamp must be positive to be written; 0 or below leaves it unset.
            if(publish_timestamp > 0){
                builder.publish_timestamp(publish_timestamp);
            }

            if(action_timestmap > 0){
                builder.action_timestmap(action_timestmap);
            }

            // For these counts only a negative value is skipped: 0 upvotes, comments or items is
            // still recorded, unlike the video and picture counts below.
            if(upvote_num >= 0) {
                builder.upvote_num(upvote_num);
            }

            if(comment_num >= 0){
                builder.comment_num(comment_num);
            }

            if(itemNum >= 0){
                builder.item_num(itemNum);
            }

            // Here 0 is skipped as well, so a video count of 0 and an unset one look the same.
            if(videoCount > 0){
                builder.video_count(videoCount);
            }

            if(picCount > 0){
                builder.pic_count(picCount);
            }

            contentInfo = builder.build();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return contentInfo;
    }

    @Override
    public Class<ContentInfo.Builder> getBuilderClass() {
        return ContentInfo.Builder.class;
    }
}

/*
 * Builds the DetailInfo for a log entry from the current view, the last, referrer, intent and
 * hybrid referrer events, the hybrid flag and the referrer URL. Every argument is copied to the
 * builder without checks, and null is returned if the builder cannot be created.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.DetailInfo;
import com.zhihu.za.proto.ViewInfo;

public class DetailInfoFactory extends BuilderFactory<DetailInfo.Builder> {

    public DetailInfo buildDetailInfo(ViewInfo viewInfo, ViewInfo lastEvent, ViewInfo referrerEvent,
                                      ViewInfo intent_event, ViewInfo hybridReferrer,
                                      boolean isHybrid, String sourceUrl){
        DetailInfo detailInfo = null;
        try{
            DetailInfo.Builder builder = createBuilder();

            builder.view(viewInfo)
                    .last_event(lastEvent)
                    .referrer_event(referrerEvent)
                    .intent_event(intent_event)
                    .hybrid_referrer(hybridReferrer)
                    .is_hybrid(isHybrid)
                    .referrer_url(sourceUrl);

            detailInfo = builder.build();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return detailInfo;
    }

    @Override
    public Class<DetailInfo.Builder> getBuilderClass() {
        return DetailInfo.Builder.class;
    }
}

/*
 * Attaches module and page information about the content object held in a static field to an
 * analytics action. sendElementEvent asks three private helpers for that object's module type,
 * content type and numeric ID, then wraps them in a ModuleInfoBuilder and builds the action. Each
 * helper checks Question, Answer, PinMeta and Article in the same order and falls back to Unknown
 * or 0 for null or any other type.
 */
package com.zhihu.android.app.info;

import com.zhihu.android.api.model.Answer;
import com.zhihu.android.api.model.Article;
import com.zhihu.android.api.model.PinMeta;
import com.zhihu.android.api.model.Question;
import com.zhihu.android.api.model.ZHObject;
import com.zhihu.android.data.analytics.ActionBuilder;
import com.zhihu.android.data.analytics.AnalyticsContent;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.za.proto.ContentType;
import com.zhihu.za.proto.Module;

public class ContentAnalytics {

    /**
     * Shared by every call; sendElementEvent reads it at the moment it runs.
     */
    private static ZHObject currentObject;

    private static Module.Type getModuleType(ZHObject object) {
        if (object == null) {
            return Module.Type.Unknown;
        }
        if (object instanceof Question) {
            return Module.Type.QuestionItem;
        }
        if (object instanceof Answer) {
            return Module.Type.AnswerItem;
        }
        if (object instanceof PinMeta) {
            return Module.Type.PinItem;
        }
        if (object instanceof Article) {
            return Module.Type.PostItem;
        }
        return Module.Type.Unknown;
    }

    /**
     * Example: with an Answer whose id is 42, the action gets module AnswerItem and page content
     * Answer with ID "42". With a null object it gets Unknown, Unknown and "0".
     */
    public static void sendElementEvent(ActionBuilder actionBuilder) {
        actionBuilder
                .addModuleInfos(new ModuleInfoBuilder(getModuleType(currentObject))
                        .setPageInfo(new AnalyticsContent(getContentType(currentObject), Long.toString(getObjectId(currentObject))))
                )
                .build();
    }

    private static long getObjectId(ZHObject object) {
        long id = 0;
        if (object != null) {
            if (object instanceof Question) {
                id = ((Question) object).id;
            } else if (object instanceof Answer) {
                id = ((Answer) object).id;
            } else if (object instanceof PinMeta) {
                // PinMeta keeps its id as a string, so Long.parseLong throws NumberFormatException
                // when that string is null or not a decimal number.
                id = Long.parseLong(((PinMeta) object).id);
            } else if (object instanceof Article) {
                id = ((Article) object).id;
            }
        }
        return id;
    }

    private static ContentType.Type getContentType(ZHObject object) {
        if (object == null) {
            return ContentType.Type.Unknown;
        }
        if (object instanceof Question) {
            return ContentType.Type.Question;
        }
        if (object instanceof Answer) {
            return ContentType.Type.Answer;
        }
        if (object instanceof PinMeta) {
            return ContentType.Type.Pin;
        }
        if (object instanceof Article) {
            return ContentType.Type.Post;
        }
        return ContentType.Type.Unknown;
    }

}

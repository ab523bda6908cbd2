/*
 * A single callback that receives the EventBuilder and changes it in place. It returns nothing, so
 * every change has to go through that builder.
 */
package com.zhihu.android.data.analytics.transformer;

import com.zhihu.android.data.analytics.EventBuilder;

/**
 * Lets the owner of an event add its own modules or extras to the event before it is built.
 */
public interface ZaTransformer {

    void transform(EventBuilder builder);
}

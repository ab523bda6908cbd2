/*
 * Subclasses name the builder class and may fill fields in prepareBuilder.
 */
package com.zhihu.android.data.analytics.builder;

import com.squareup.wire.Message;

/**
 * Makes a fresh proto builder of the class a factory names and fills its fixed fields.
 */
public abstract class BuilderFactory<B extends Message.Builder> {
    public abstract Class<B> getBuilderClass();

    /**
     * Does nothing by default, so a factory that does not override it gets an empty builder.
     */
    protected void prepareBuilder(B builder) {
    }

    protected B createBuilder() throws InstantiationException, IllegalAccessException {
        // Reflection needs an accessible no-argument constructor. Its exceptions reach the caller.
        B builder = getBuilderClass().newInstance();
        prepareBuilder(builder);
        return builder;
    }
}

/*
 * A page of chat messages plus an optional infinity block, which is null when the reply has none.
 */
package com.zhihu.android.lite.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.zhihu.android.api.model.Message;
import com.zhihu.android.api.model.ZHObjectList;

/** One page of the messages with a participant, newest first. */
public class MessageList extends ZHObjectList<Message> {

    @JsonProperty("infinity")
    public Infinity infinity;

    /** The paid-message guide the server may ask the chat to show. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Infinity {
        /**
         * Unknown keys inside the block are ignored, and showMessageGuide stays false when the key
         * is absent.
         */
        @JsonProperty("show_message_guide")
        public boolean showMessageGuide;

        @JsonProperty("url")
        public String url;
    }
}

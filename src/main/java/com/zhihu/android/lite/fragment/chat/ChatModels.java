/*
 * Plain mutable holder for one key/value pair of strings.
 */
package com.zhihu.android.lite.fragment.chat;

public class ChatModels {
    public static class ChatPair {
        public String key;
        public String value;
    }
}

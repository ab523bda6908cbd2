/*
 * Two player kinds, inline and native, each holding the lowercase label returned by getText.
 */
package com.zhihu.android.player.player;

public enum PlayerType {
    INLINE("inline"), NATIVE("native");
    private String text;

    PlayerType(String name) {
        text = name;
    }

    public String getText() {
        return text;
    }
}

/*
 * Immutable pair, fixed at construction, that ties a chat's unsent text to the participant id it
 * belongs to.
 */
package com.zhihu.android.lite.api.model;

/** The unsent text of a chat, kept on the device per participant. */
public class Draft {

    public final String participantId;
    public final String text;

    public Draft(String participantId, String text) {
        this.participantId = participantId;
        this.text = text;
    }
}

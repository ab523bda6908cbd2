/*
 * Type is always set, and the counts and duration only when they are set.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.ReadInfo;

/**
 * Builds the info of a reading session; negative figures are left out.
 */
public class ReadInfoBuilder {
    public ReadInfo build(ReadInfo.Type type, int readCount, int backCount, long readDuration, int forwardVideoTimes,
                          String id, String token, String name, String info, int vCount, int cCount, boolean isCollected) {
        ReadInfo.Builder builder = new ReadInfo.Builder().type(type);
        // readCount is stored as read_chapters. Zero is recorded, -1 is not.
        if (readCount >= 0) {
            builder.read_chapters(readCount);
        }
        if (readDuration >= 0) {
            // The same holds for the duration: 0 is kept, a negative value is left out.
            builder.duration(readDuration);
        }
        return builder.build();
    }
}

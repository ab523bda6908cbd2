/*
 * Reports the current and maximum volume of five audio streams as one string for the report's
 * volume field. A failing service lookup or stream query is logged instead of thrown.
 */
package com.zhihu.android.statistics.util;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

public class VolumeInfo {
    public static String getVolumeInfo(Context context) {
        String volumeInfo = "";
        try {
            AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int system = mgr.getStreamVolume(AudioManager.STREAM_SYSTEM);
            int systemMax = mgr.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);

            int voiceCall = mgr.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            int voiceCallMax = mgr.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);

            int ring = mgr.getStreamVolume(AudioManager.STREAM_RING);
            int ringMax = mgr.getStreamMaxVolume(AudioManager.STREAM_RING);

            int music = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
            int musicMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            int alarm = mgr.getStreamVolume(AudioManager.STREAM_ALARM);
            int alarmMax = mgr.getStreamMaxVolume(AudioManager.STREAM_ALARM);
            // Pairs are current:max in the order system, voice call, ring, music, alarm, for
            // example "5:7,4:5,5:7,8:15,6:7". Any failure leaves the result as "", which
            // getFieldsMap still sends as an empty value.
            volumeInfo = system + ":" + systemMax + "," + voiceCall + ":" + voiceCallMax + ","
                    + ring + ":" + ringMax + "," + music + ":" + musicMax + ","
                    + alarm + ":" + alarmMax;
        } catch (Exception e) {
            Log.e("----->HWareInfoManager", "getVolume:" + e.toString());
        }
        return volumeInfo;
    }

}

/*
 * Carries video playback and upload report fields on top of the shared fixed fields. The
 * constructors build a "msg" type report for playback events, while the fill methods turn an
 * instance into an "sc" error report for playback or upload. Only non-null fields reach the
 * server, so the keys sent depend on which path populated the instance.
 */
package com.zhihu.android.statistics;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.zhihu.android.module.AppConfig;
import com.zhihu.android.player.config.UploadV2Switch;
import com.zhihu.android.player.timeline.PlaybackTimeline;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@Keep
public class VideoPlayReportEntity extends BaseReportEntity {
    public String msg;
    public String videoid;
    public String playtype;
    public String quality;
    public String timeline;
    public String time;
    public String isv2upload;

    public String play_core;

    /**
     * 以下为 type : "sc" 时需要携带的字段
     */
    public String type; // 成功上报为 "msg"， 错误上报为 "sc"

    public String event;
    public String errormsg;
    public String url;
    /**
     * Defaults to "1", so it is reported even on instances never passed through
     * fillPlayScReportEntity.
     */
    public String localcache = "1";
    public String errorcode;
    public String aliplayer; // 是否为 aliplayer, 0/1
    public String uploadid; // 视屏上传时上报

    /**
     * 以下为 msg 为 "upload" 时需要携带的字段
     */
    public String source;
    public String filesize;
    public String object;

    public VideoPlayReportEntity(String msg, String videoItem, String playTypeName, String
            multiResolutionForPlay, String duration) {
        this.msg = msg;
        this.videoid = videoItem;
        this.playtype = playTypeName;
        this.quality = multiResolutionForPlay;
        // play_core is "2" when AliPlayerSwitch.INSTANCE.isOn() returns true and "1" otherwise.
        this.play_core = com.zhihu.android.player.config.AliPlayerSwitch.INSTANCE.isOn() ? "2" : "1";
        this.type = "msg";
        this.time = duration;

        // Only a "bufferingtime" message carries a timeline. It is URL-encoded for the request,
        // and the base class decodes it again only for its debug log. If encoding throws, the raw
        // timeline stays set.
        if (this.msg != null) {
            try {
                if (this.msg.equals("bufferingtime")) {
                    this.timeline = PlaybackTimeline.getTimeline();
                    if (AppConfig.isLogEnabled()) {
                        Log.d("zed-timeline", this.timeline);
                    }
                    this.timeline = URLEncoder.encode(this.timeline, "utf-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    public VideoPlayReportEntity(String msg, String videoItem, String playTypeName, String
            multiResolutionForPlay) {
        this.msg = msg;
        this.videoid = videoItem;
        this.playtype = playTypeName;
        // An empty or null quality defaults to "hd". Neither time nor timeline is set here, so
        // those keys are left out.
        this.quality = TextUtils.isEmpty(multiResolutionForPlay) ? "hd" : multiResolutionForPlay;
        this.play_core = com.zhihu.android.player.config.AliPlayerSwitch.INSTANCE.isOn() ? "2" : "1";
        this.type = "msg";
    }

    public VideoPlayReportEntity() {
        super();
    }

    /**
     * Fields set earlier, for example by a constructor, are kept unless overwritten here. Every
     * argument goes through getText, so each key is sent even when its value is missing.
     */
    public void fillPlayScReportEntity(String videoId, String base_video_url, String declareCode,
                                       String declareMsg, String playType,
                                       String multiResolutionForPlay) {
        this.type = "sc";
        this.msg = "play";
        this.event = "error";

        this.videoid = getText(videoId);
        this.url = getText(base_video_url);
        this.errorcode = getText(declareCode);
        this.errormsg = getText(declareMsg);
        this.playtype = getText(playType);
        this.quality = getText(multiResolutionForPlay);

        // localcache is "0" when PlayerCacheSwitch.INSTANCE.isOn() returns true and "1" otherwise,
        // while aliplayer is "1" when its switch is on.
        this.localcache = com.zhihu.android.player.config.PlayerCacheSwitch.INSTANCE.isOn() ? "0" : "1";
        this.aliplayer = com.zhihu.android.player.config.AliPlayerSwitch.INSTANCE.isOn() ? "1" : "0";
    }

    public void fillVideoUploadScReportEntity(String videoItem, String declareCode,
                                              String declareMsg, String fileSize, String object,
                                              String source) {
        this.type = "sc";
        this.msg = "upload";
        this.event = "error";

        this.uploadid = getText(videoItem);
        // 视频上传不需要传背包 url，但必须有这个字段
        this.url = "";
        this.errorcode = getText(declareCode);
        this.errormsg = getText(declareMsg);
        this.filesize = getText(fileSize);
        this.source = getText(source);
        this.object = getText(object);
        // isv2upload is "1" when UploadV2Switch.INSTANCE.isOn() returns true, else "0".
        this.isv2upload = UploadV2Switch.INSTANCE.isOn() ? "1" : "0";
    }
}

/*
 * Carries video upload report fields on top of the shared fixed fields, with three constructors
 * that differ only in how time is given. Each one passes its arguments through getText, so a null
 * or empty argument is still reported as an empty value rather than dropped.
 */
package com.zhihu.android.statistics;

import android.support.annotation.Keep;

@Keep
public class VideoUploadReportEntity extends BaseReportEntity {
    public String time;
    public String msg;
    public String videoid;
    public String filesize;
    public String source;
    /**
     * 上传方式
     */
    public String proto;

    /**
     * 关联的对象的id
     */
    public String objectid;

    /**
     * 关联的对象的类型
     */
    public String objecttype;

    public VideoUploadReportEntity(long time, String msg, String videoid,
                                   String filesize, String source, String proto, String objectType,
                                   String objectId) {
        // String.valueOf never yields an empty string, so a long such as 1500 becomes "1500" and 0
        // is reported as "0".
        this.time = getText(String.valueOf(time));
        this.msg = getText(msg);
        this.videoid = getText(videoid);
        this.filesize = getText(filesize);
        this.source = getText(source);
        this.proto = getText(proto);
        this.objectid = getText(objectId);
        this.objecttype = getText(objectType);
    }

    public VideoUploadReportEntity(String time, String msg, String videoid,
                                   String filesize, String source, String proto, String objectType,
                                   String objectId) {
        this.time = getText(time);
        this.msg = getText(msg);
        this.videoid = getText(videoid);
        this.filesize = getText(filesize);
        this.source = getText(source);
        this.proto = getText(proto);
        this.objectid = getText(objectId);
        this.objecttype = getText(objectType);
    }

    /**
     * Without a time argument, time stays null and is left out of the report map.
     */
    public VideoUploadReportEntity(String msg, String videoid,
                                   String filesize, String source, String proto,
                                   String objectType, String objectId) {
        this.msg = getText(msg);
        this.videoid = getText(videoid);
        this.filesize = getText(filesize);
        this.source = getText(source);
        this.proto = getText(proto);
        this.objectid = getText(objectId);
        this.objecttype = getText(objectType);
    }

    /**
     * Leaves every subclass field null, so only fields set later are reported.
     */
    public VideoUploadReportEntity() {
        super();
    }
}

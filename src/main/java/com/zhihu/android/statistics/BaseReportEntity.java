/*
 * Holds the fields every report shares and flattens an instance into a name-to-string map for
 * upload. init fills the fixed fields from the clock, the current account and device utilities.
 * getFieldsMap then reads every public field by reflection, so a subclass adds report keys just by
 * declaring public String fields. Call init before getFieldsMap, since null fields are left out of
 * the map.
 */
package com.zhihu.android.statistics;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.zhihu.android.app.accounts.Account;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.module.AppConfig;
import com.zhihu.android.statistics.util.AppInfo;
import com.zhihu.android.statistics.util.DeviceInfo2;
import com.zhihu.android.statistics.util.VolumeInfo;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

@Keep
public class BaseReportEntity {
    // 固定字段
    public String timestamp; // 毫秒时间戳
    public String dummy; // 随机 UUID 字符串
    public String platform; // android写死
    public String uuid;
    public String version; // 客户端版本
    public String nettype;
    public String volume;
    public String screenwh;
    public String ispad;
    public String os;
    public String dm;
    public String sdkint;
    public String clientid;
    public String flaver; // 渠道

    /**
     * Null becomes ""; getFieldsMap filters nulls out first, so there only String.valueOf applies.
     */
    private String getFieldValue(Object o) {
        if (o == null) {
            return "";
        }

        return String.valueOf(o);
    }

    /**
     * Builds a log-only dump, one key=value line per entry in map iteration order, URL-decoding
     * values so encoded fields read plainly; an entry whose decode throws
     * UnsupportedEncodingException is dropped from the dump.
     */
    private String transMapToString(Map map) {
        StringBuffer sb = new StringBuffer();

        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            try {
                sb.append(entry.getKey().toString()).append("=").append(entry.getValue() == null ? "null" : URLDecoder.decode(entry.getValue().toString(), "utf-8"))
                        .append("\n");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                Log.e("zed:transMapToString", "err", e);
            }
        }

        return sb.toString();
    }

    /**
     * 收集所有 public Field（含父类与静态字段）的非空值，跳过标注了 ExcludeFromReport 的字段
     */
    public Map<String, String> getFieldsMap() {
        Class clazz = this.getClass();
        Map<String, String> params = new HashMap<>();
        while (clazz != null
                && clazz != java.lang.Object.class) {
            // getFields already includes inherited public fields, so each superclass pass sees
            // them again; put keys by name, leaving one entry per field.
            Field[] fields = clazz.getFields();
            for (Field field : fields) {
                try {
                    String name = field.getName();

                    boolean skip = name.startsWith("$change") || name.startsWith
                            ("serialVersionUID");

                    if (!skip && field.getAnnotation(ExcludeFromReport.class) == null) {
                        // Null fields are omitted rather than sent as empty values.
                        if (field.get(this) != null) {
                            params.put(field.getName(), getFieldValue(field.get(this)));
                        }
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            clazz = clazz.getSuperclass();
        }

        if (AppConfig.isLogEnabled()) {
            Log.d("zed:lens report:", "\n" + transMapToString(params));
        }
        return params;
    }

    /**
     * Null or empty becomes "", so the field is sent as an empty value instead of being left out
     * of the map.
     */
    protected String getText(String text) {
        return TextUtils.isEmpty(text) ? "" : text;
    }

    /**
     * Overwrites the fixed fields on each call, so timestamp and dummy are new for every send.
     * uuid is "" when there is no account, while a null from a utility, such as a missing device
     * id, drops that key.
     */
    public void init(Context context) {
        this.timestamp = String.valueOf(System.currentTimeMillis());
        this.dummy = UUID.randomUUID().toString();
        this.platform = "android";
        Account account = AccountManager.getInstance().getAccount();
        if (account != null) {
            uuid = account.getUid();
        } else {
            uuid = "";
        }
        flaver = AppInfo.getFlavor();
        version = AppInfo.getVersion();
        nettype = String.valueOf(NetworkUtils.getNetworkType(context));
        volume = VolumeInfo.getVolumeInfo(context);
        screenwh = DeviceInfo2.getScreenSize(context);
        ispad = String.valueOf(DeviceInfo2.isPad(context));
        os = DeviceInfo2.getOsVersion();
        dm = DeviceInfo2.getModel();
        sdkint = String.valueOf(DeviceInfo2.sdkInt);
        clientid = DeviceInfo2.getDeviceId(context);
    }
}

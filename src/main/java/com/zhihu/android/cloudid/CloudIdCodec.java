package com.zhihu.android.cloudid;

import android.text.TextUtils;

// 负责云ID的编解码逻辑
class CloudIdCodec {

    private static int crc(CharSequence cs, int capacity) {
        int crc = 0;
        for (char c : cs.toString().toCharArray()) {
            crc = (crc + c) % (c % 8 + 4);
        }

        return (crc + cs.length()) % capacity;
    }

    // 对数据进行编码操作
    public static String encode(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        int c = crc(data, 64);

        char before = (char)(c & 0xff);
        char after = (char)((c + 1 + before) & 0xff);

        return before + data + after;
    }

    // 对数据进行解码操作
    public static String decode(String data) {
        if (TextUtils.isEmpty(data) || data.length() < 3) {
            return null;
        }

        char before = '\u0000';
        char after = '\u0000';
        int crc = 0;
        char[] charArray = data.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            if (i == 0) {
                before = charArray[i];
            } else if (i == (charArray.length - 1)) {
                after = charArray[i];
            } else {
                crc = (crc + charArray[i]) % (charArray[i] % 8 + 4);
            }
        }

        crc = (crc + data.length() - 2) % 64;
        char crcBefore = (char)(crc & 0xff);
        char crcAfter = (char)((crc + 1 + crcBefore) & 0xff);

        // crc校验
        if (before != crcBefore) return null;
        if (after != crcAfter) return null;

        // 校验通过，则将crc位移除，并返回数据
        StringBuilder builder = new StringBuilder();
        for (int i = 1; i < charArray.length - 1; i++) {
            builder.append(charArray[i]);
        }

        return builder.toString();
    }
}

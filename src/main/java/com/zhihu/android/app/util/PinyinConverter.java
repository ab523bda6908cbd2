/*
 * One lazily created converter serves every call, using one pinyin4j output format that its
 * constructor configures before the instance is published. convert emits one entry per UTF-16 char
 * in input order, so its result lines up with the text by index.
 */
package com.zhihu.android.app.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

/**
 * Turns text into one entry per character: the upper-case toneless pinyin of a Han character
 * (its first reading), or the character itself in upper case.
 */
public class PinyinConverter {
    public static class PinyinEntry {
        public String pinyin;
    }

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinConverter() {
        // The format is set once here and never changed, so all convert calls can share it.
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static PinyinConverter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class loads on the first getInstance call, which gives lazy creation without
     * locking.
     */
    private static class SingletonHolder {
        private static final PinyinConverter INSTANCE = new PinyinConverter();
    }

    public ArrayList<PinyinEntry> convert(String text) {
        ArrayList<PinyinEntry> entries = new ArrayList<>();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // The format above is a valid combination.
            }
            PinyinEntry entry = new PinyinEntry();
            // A character without a reading gets null from pinyin4j and falls back to itself: "a1"
            // yields "A" and "1". A character with several readings keeps only the first.
            entry.pinyin = readings != null && readings.length > 0 ? readings[0] : String.valueOf(c).toUpperCase();
            entries.add(entry);
        }
        return entries;
    }
}

package com.zenverix.tgzw.search.tool;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Pinyin of names, through pinyin4j: lower case, no tones, "ü" written "v".
 */
public class PinyinUtil {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * One syllable per Chinese character (the first reading of a character with several), and one
     * lower-case word per run of other letters or digits; anything else separates. For example
     * "张三" gives [zhang, san] and "Tom李" gives [tom, li]. A null text gives an empty list.
     */
    public static List<String> getPinYinList(String text) {
        List<String> list = new ArrayList<>();
        if (text == null) return list;
        StringBuilder word = new StringBuilder();
        for (char c : text.toCharArray()) {
            String syllable = toPinyin(c);
            if (syllable != null) {
                flush(word, list);
                list.add(syllable);
            } else if (Character.isLetterOrDigit(c)) {
                word.append(Character.toLowerCase(c));
            } else {
                flush(word, list);
            }
        }
        flush(word, list);
        return list;
    }

    /**
     * Whether a keyword finds a name: the name contains it (ignoring case), or it spells a run of
     * consecutive syllables, each given whole or by a prefix, e.g. "zs", "zhangs" or "zhangsan"
     * for [zhang, san], or "san" alone.
     */
    public static boolean fuzzyMatch(String keyword, String name, List<String> pinyins) {
        if (keyword == null) return true;
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        if (key.isEmpty()) return true;
        if (name != null && name.toLowerCase(Locale.ROOT).contains(key)) return true;
        if (pinyins == null) return false;
        key = key.replace(" ", "");
        for (int i = 0; i < pinyins.size(); i++) {
            if (matchFrom(key, 0, pinyins, i)) return true;
        }
        return false;
    }

    private static boolean matchFrom(String key, int k, List<String> pinyins, int i) {
        if (k == key.length()) return true;
        if (i == pinyins.size()) return false;
        String syllable = pinyins.get(i);
        for (int len = Math.min(syllable.length(), key.length() - k); len > 0; len--) {
            if (syllable.regionMatches(0, key, k, len) && matchFrom(key, k + len, pinyins, i + 1)) {
                return true;
            }
        }
        return false;
    }

    private static String toPinyin(char c) {
        if (c < 128) return null;
        try {
            String[] all = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            if (all != null && all.length > 0) return all[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void flush(StringBuilder word, List<String> list) {
        if (word.length() > 0) {
            list.add(word.toString());
            word.setLength(0);
        }
    }
}

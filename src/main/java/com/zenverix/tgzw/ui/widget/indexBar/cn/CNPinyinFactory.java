/*
 * Pairs each item with the pinyin syllables PinyinUtil gives for its chinese() text, keeping the
 * input order. A null list gives an empty result; callers sort it themselves, since CNPinyin is
 * Comparable.
 */
package com.zenverix.tgzw.ui.widget.indexBar.cn;

import com.zenverix.tgzw.search.tool.PinyinUtil;

import java.util.ArrayList;
import java.util.List;

public class CNPinyinFactory {

    /**
     * One entry per item, in the order given (not sorted).
     */
    public static <T extends CN> ArrayList<CNPinyin<T>> createCNPinyinList(List<T> list) {
        ArrayList<CNPinyin<T>> result = new ArrayList<>();
        if (list == null) return result;
        for (T t : list) {
            result.add(new CNPinyin<>(t, PinyinUtil.getPinYinList(t.chinese())));
        }
        return result;
    }
}

package com.zenverix.tgzw.ui.widget.indexBar.cn;

import com.zenverix.tgzw.search.tool.FuzzySearchBaseAdapter;

import java.util.List;

/**
 * One item with the pinyin syllables of its text. The first char is the upper-case initial of
 * the first syllable, '#' when that is not a letter A-Z. Sorting puts A-Z first, then '#', and
 * within a letter orders by the whole pinyin.
 */
public class CNPinyin<T extends CN> implements Comparable<CNPinyin<T>>, FuzzySearchBaseAdapter.SearchItem {
    private final T data;
    private final List<String> pinyins;
    private final String pinyin;
    private final char firstChar;

    CNPinyin(T data, List<String> pinyins) {
        this.data = data;
        this.pinyins = pinyins;
        this.pinyin = String.join("", pinyins);
        char c = pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
        this.firstChar = c >= 'A' && c <= 'Z' ? c : '#';
    }

    public T getData() {
        return data;
    }

    @Override
    public String getSourceKey() {
        return data.chinese();
    }

    @Override
    public List<String> getPinyinList() {
        return pinyins;
    }

    public char getFirstChar() {
        return firstChar;
    }

    @Override
    public int compareTo(CNPinyin<T> o) {
        if (firstChar != o.firstChar) {
            if (firstChar == '#') return 1;
            if (o.firstChar == '#') return -1;
            return firstChar - o.firstChar;
        }
        int r = pinyin.compareTo(o.pinyin);
        if (r != 0) return r;
        String a = data.chinese() == null ? "" : data.chinese();
        String b = o.data.chinese() == null ? "" : o.data.chinese();
        return a.compareTo(b);
    }
}

package com.zenverix.tgzw.search;

import com.zenverix.tgzw.data.model.ForwardModel;
import com.zenverix.tgzw.search.tool.FuzzySearchBaseAdapter;

import java.util.List;

/**
 * A contact in the fuzzy search list with its index letter ("A"-"Z" or "#") and the pinyin
 * syllables of its name.
 */
public class ItemEntity implements FuzzySearchBaseAdapter.SearchItem {
    private final ForwardModel value;
    private final String letter;
    private final List<String> pinyinList;

    public ItemEntity(ForwardModel value, String letter, List<String> pinyinList) {
        this.value = value;
        this.letter = letter;
        this.pinyinList = pinyinList;
    }

    public ForwardModel getValue() {
        return value;
    }

    public String getLetter() {
        return letter;
    }

    @Override
    public String getSourceKey() {
        return value.getUser() == null ? null : value.getUser().getName();
    }

    @Override
    public List<String> getPinyinList() {
        return pinyinList;
    }
}

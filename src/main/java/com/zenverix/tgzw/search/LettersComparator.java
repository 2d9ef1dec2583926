/*
 * Compares contacts first by group letter, then alphabetically by pinyin inside a group.
 */
package com.zenverix.tgzw.search;

import java.util.Comparator;
import java.util.List;

/**
 * Orders by index letter, "#" last, then by the pinyin of the name.
 */
public class LettersComparator implements Comparator<ItemEntity> {

    @Override
    public int compare(ItemEntity o1, ItemEntity o2) {
        boolean other1 = "#".equals(o1.getLetter());
        boolean other2 = "#".equals(o2.getLetter());
        // "#" against "B" returns 1, so "#" sorts after B even though '#' comes first in plain
        // string order.
        if (other1 != other2) return other1 ? 1 : -1;
        int r = o1.getLetter().compareTo(o2.getLetter());
        if (r != 0) return r;
        return join(o1.getPinyinList()).compareTo(join(o2.getPinyinList()));
    }

    private static String join(List<String> list) {
        // A null list joins to "", and ["zhang", "san"] gives "zhangsan".
        return list == null ? "" : String.join("", list);
    }
}

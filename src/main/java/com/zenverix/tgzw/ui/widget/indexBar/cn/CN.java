package com.zenverix.tgzw.ui.widget.indexBar.cn;

/**
 * An item that can be ordered and indexed by the pinyin of its Chinese text.
 */
public interface CN {

    String chinese();
}

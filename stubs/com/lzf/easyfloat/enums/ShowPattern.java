// Stand-in for EasyFloat (com.lzf.easyfloat): where a floating window is shown.
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    /**
     * Over the content of the activity given to EasyFloat.with, and gone with it.
     */
    CURRENT_ACTIVITY
}

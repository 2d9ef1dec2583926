package com.zenverix.tgzw.baselibrary.utils;

public class DiffUiDataCallback {

    /**
     * Database models that can tell whether another instance stands for the same record.
     */
    public interface UiDataDiffer<T> {
        boolean isSame(T old);
    }
}

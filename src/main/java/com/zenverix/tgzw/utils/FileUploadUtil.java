package com.zenverix.tgzw.utils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Ids of the messages whose attachment is being uploaded in this process. A message left in the
 * uploading state without a task here was cut off (e.g. by a restart) and shows as failed.
 */
public class FileUploadUtil {
    private static final Set<String> TASKS = Collections.synchronizedSet(new HashSet<String>());

    public static void addTask(String msgId) {
        TASKS.add(msgId);
    }

    public static void removeTask(String msgId) {
        TASKS.remove(msgId);
    }

    public static boolean isUploadingTask(String msgId) {
        return TASKS.contains(msgId);
    }
}

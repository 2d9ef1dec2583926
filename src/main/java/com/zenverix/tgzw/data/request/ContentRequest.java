package com.zenverix.tgzw.data.request;

/**
 * Body of the unused test/log call; nothing fills it.
 */
public class ContentRequest {
}

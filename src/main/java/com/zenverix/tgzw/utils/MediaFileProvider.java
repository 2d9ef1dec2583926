package com.zenverix.tgzw.utils;

import androidx.core.content.FileProvider;

/**
 * Shares the chat files of the cache folders with the apps that open them (authority
 * "<package>.fileprovider", paths res/xml/media_file_paths.xml); its own class so it can be
 * declared beside the update FileProvider.
 */
public class MediaFileProvider extends FileProvider {
}

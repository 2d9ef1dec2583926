/*
 * Percent-encodes a URL path as UTF-8 through URLEncoderURI, keeping delimiters such as '/' and
 * '?'; a failed encoding yields an empty string.
 */
package com.zenverix.tgzw.utils;

import java.io.UnsupportedEncodingException;

public class UnicodeConvertUtil {

    public static String urlEncoding(String urlPath) {
        String encodePath;
        try {
            encodePath = URLEncoderURI.encode(urlPath, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encodePath = "";

        }
        return encodePath;
    }


}

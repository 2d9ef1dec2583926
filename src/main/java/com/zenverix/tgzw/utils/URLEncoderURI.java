package com.zenverix.tgzw.utils;

import java.io.CharArrayWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.BitSet;

/**
 * url编码工具类
 *
 */

public class URLEncoderURI {
    static final int caseDiff = ('a' - 'A');

    /**
     * Characters that are copied as they are; a space becomes '+',
     * everything else is percent-encoded.
     */
    static BitSet dontNeedEncoding;

    static {
        dontNeedEncoding = new BitSet(256);
        // unreserved characters from RFC2396
        int i;
        for (i = 'a'; i <= 'z'; i++) {
            dontNeedEncoding.set(i);
        }
        for (i = 'A'; i <= 'Z'; i++) {
            dontNeedEncoding.set(i);
        }
        for (i = '0'; i <= '9'; i++) {
            dontNeedEncoding.set(i);
        }
        // ' '
        dontNeedEncoding.set(' ');
        // '-'
        dontNeedEncoding.set('-');
        // '_'
        dontNeedEncoding.set('_');
        // '.'
        dontNeedEncoding.set('.');
        // '*'
        dontNeedEncoding.set('*');
        dontNeedEncoding.set(':');
        dontNeedEncoding.set('/');
        dontNeedEncoding.set('?');
        dontNeedEncoding.set(';');
        dontNeedEncoding.set('&');
        dontNeedEncoding.set('=');
    }

    /**
     * Prevents this class form being instantiated.
     */
    private URLEncoderURI() {
    }

    public static String encode(String str, String enc) throws UnsupportedEncodingException {
        StringBuffer rewrittenStr = new StringBuffer(str.length());
        CharArrayWriter writer = new CharArrayWriter();
        if (enc == null) {
            throw new NullPointerException("charsetName");
        }
        Charset charset;
        try {
            charset = Charset.forName(enc);
        } catch (IllegalCharsetNameException e) {
            throw new UnsupportedEncodingException(enc);
        } catch (UnsupportedCharsetException e) {
            throw new UnsupportedEncodingException(enc);
        }
        boolean hasAvaliableChars = false;
        int ix = 0;
        while (ix < str.length()) {
            char c = str.charAt(ix);
            if (dontNeedEncoding.get(c)) {
                if (c == ' ') {
                    c = '+';
                    hasAvaliableChars = true;
                }
                rewrittenStr.append(c);
                ix++;
            } else {
                // convert to external encoding before hex conversion
                do {
                    writer.write(c);
                    /*
                     * If this character represents the start of a Unicode
					 * surrogate pair, then pass in two characters. It's not
					 * clear what should be done if a bytes reserved in the
					 * surrogate pairs range occurs outside of a legal surrogate
					 * pair. For now, just treat it as if it were any other
					 * character.
					 */
                    if (c >= 0xD800 && c <= 0xDBFF) {
                        if ( (ix+1) < str.length()) {
                            char d = str.charAt(ix + 1);
                            if (d >= 0xDC00 && d <= 0xDFFF) {
                                writer.write(d);
                                ix++;
                            }
                        }
                    }
                    ix++;
                } while (ix < str.length() && !dontNeedEncoding.get( (c = str.charAt(ix))));
                writer.flush();
                String str2 = new String(writer.toCharArray());
                byte[] ba = str2.getBytes(charset);
                for (int j = 0; j < ba.length; j++) {
                    rewrittenStr.append('%');
                    char ch = Character.forDigit((ba[j] >> 4) & 0xF, 16);
                    // hex digits are written in upper case
                    if (Character.isLetter(ch)) {
                        ch -= caseDiff;
                    }
                    rewrittenStr.append(ch);
                    ch = Character.forDigit(ba[j] & 0xF, 16);
                    if (Character.isLetter(ch)) {
                        ch -= caseDiff;
                    }
                    rewrittenStr.append(ch);
                }
                writer.reset();
                hasAvaliableChars = true;
            }
        }
        str = (hasAvaliableChars ? rewrittenStr.toString() : str);
        return (str);
    }

}

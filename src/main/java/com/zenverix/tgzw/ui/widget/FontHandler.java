/*
 * A Markwon tag handler for font tags. It reads the color attribute and, when Color.parseColor
 * accepts the trimmed value (#RRGGBB, #AARRGGBB or a known colour name), returns a foreground
 * colour span; otherwise it returns null.
 */
package com.zenverix.tgzw.ui.widget;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.html.HtmlTag;
import io.noties.markwon.html.tag.SimpleTagHandler;

import java.util.Collection;
import java.util.Collections;

/**
 * Colours the text of a markdown message's &lt;font color="..."&gt; tag; a tag without a colour
 * Android knows stays plain.
 */
public class FontHandler extends SimpleTagHandler {

    @Override
    public Object getSpans(MarkwonConfiguration configuration, RenderProps renderProps, HtmlTag tag) {
        String color = tag.attributes().get("color");
        if (TextUtils.isEmpty(color)) {
            return null;
        }
        try {
            return new ForegroundColorSpan(Color.parseColor(color.trim()));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public Collection<String> supportedTags() {
        return Collections.singleton("font");
    }
}

package com.zenverix.tgzw.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.data.enumeration.FaceEnum;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emoji and @mentions in chat texts.
 * In the input field a mention is the token "@{userId|userName}" (ChatBaseActivity.setImageSpan
 * inserts it and shows it as "@userName"), so the raw text carries the ids. The local copy of a
 * sent message keeps the raw text; the text sent to the server has each token turned into
 * "@userName " (atHandler), the ids travelling apart as mentions. The server lists the mentioned
 * users in the ext of the message it returns ("at": [{"id", "name"}]).
 */
public class FaceUtil {
    private static final Pattern AT_TOKEN = Pattern.compile("@\\{([^{}|]+)\\|([^{}]*)\\}");
    /**
     * A plain mention: "@" at the start or after white space, up to the next white space.
     */
    private static final Pattern AT_PLAIN = Pattern.compile("(?<!\\S)@[^\\s@]+");
    private static final float FACE_SCALE = 1.25f;

    /**
     * Ids of the users mentioned in the raw text, each once, in order of appearance.
     */
    public static List<String> getAtPerson(String content) {
        return new ArrayList<>(findTokens(content).keySet());
    }

    /**
     * The users mentioned in the raw text (id and name), each once, in order of appearance.
     */
    public static List<Message.ExtBodyMessage.AtBean> setAtPerson(String content) {
        List<Message.ExtBodyMessage.AtBean> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : findTokens(content).entrySet()) {
            Message.ExtBodyMessage.AtBean bean = new Message.ExtBodyMessage.AtBean();
            bean.setId(entry.getKey());
            bean.setName(entry.getValue());
            list.add(bean);
        }
        return list;
    }

    /**
     * The text as sent: every mention token becomes "@userName ".
     */
    public static String atHandler(String content) {
        if (content == null) return null;
        Matcher matcher = AT_TOKEN.matcher(content);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(sb, Matcher.quoteReplacement("@" + matcher.group(2) + " "));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * True when the message mentions the logged-in user.
     */
    public static boolean isAt(Message message) {
        Message.ExtBodyMessage ext = message.formExtMessageBody();
        if (ext == null || ext.getAt() == null) return false;
        String userId = AccountUtil.getUserId();
        for (Message.ExtBodyMessage.AtBean at : ext.getAt()) {
            if (at.getId() != null && at.getId().equals(userId)) return true;
        }
        return false;
    }

    /**
     * The text for display in textView: mention tokens shown as "@userName", mentions in the
     * link colour of textView, emoji a little larger than its text.
     */
    public static SpannableStringBuilder handler(TextView textView, String content) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (content == null) return builder;
        ColorStateList linkColors = textView.getLinkTextColors();
        int atColor = linkColors != null ? linkColors.getDefaultColor() : Color.BLUE;

        Matcher token = AT_TOKEN.matcher(content);
        int last = 0;
        while (token.find()) {
            appendPlain(builder, content.substring(last, token.start()), atColor);
            int start = builder.length();
            builder.append("@").append(token.group(2));
            builder.setSpan(new ForegroundColorSpan(atColor), start, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            last = token.end();
        }
        appendPlain(builder, content.substring(last), atColor);

        String text = builder.toString();
        int faceSize = (int) (textView.getTextSize() * FACE_SCALE);
        for (FaceEnum face : FaceEnum.values()) {
            String code = face.getFace();
            int index = text.indexOf(code);
            while (index >= 0) {
                builder.setSpan(new AbsoluteSizeSpan(faceSize), index, index + code.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = text.indexOf(code, index + code.length());
            }
        }
        return builder;
    }

    /**
     * Appends text without tokens, colouring its plain mentions.
     */
    private static void appendPlain(SpannableStringBuilder builder, String text, int atColor) {
        int offset = builder.length();
        builder.append(text);
        Matcher plain = AT_PLAIN.matcher(text);
        while (plain.find()) {
            builder.setSpan(new ForegroundColorSpan(atColor), offset + plain.start(),
                    offset + plain.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static Map<String, String> findTokens(String content) {
        Map<String, String> tokens = new LinkedHashMap<>();
        if (content == null) return tokens;
        Matcher matcher = AT_TOKEN.matcher(content);
        while (matcher.find()) {
            if (!tokens.containsKey(matcher.group(1))) {
                tokens.put(matcher.group(1), matcher.group(2));
            }
        }
        return tokens;
    }
}

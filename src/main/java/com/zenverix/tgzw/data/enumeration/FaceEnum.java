/*
 * Holds a fixed table of 49 emoji faces, each pairing a Chinese label with the emoji string
 * itself, read through two getters. values() returns them in declaration order, face_1 through
 * face_49.
 */
package com.zenverix.tgzw.data.enumeration;

public enum FaceEnum {
    /**
     * Each face is written as a UTF-16 surrogate pair, so getFace().length() is 2 although it is a
     * single code point. Labels repeat, for example face_5 and face_15 share one, while every face
     * string is distinct, so only the face string or the constant itself identifies an entry.
     */
    face_1("咧嘴笑","\uD83D\uDE00"),
            face_2("笑嘻嘻","\uD83D\uDE01"),
            face_3("喜悦的泪水","\uD83D\uDE02"),
            face_4("开口笑脸","\uD83D\uDE03"),
            face_5("微笑","\uD83D\uDE04"),
            face_6("冷汗","\uD83D\uDE05"),
            face_7("紧闭眼睛","\uD83D\uDE06"),
            face_8("眨眼表情","\uD83D\uDE09"),
            face_9("面带微笑","\uD83D\uDE0A"),
            face_10("品尝美味","\uD83D\uDE0B"),
            face_11("太阳镜","\uD83D\uDE0E"),
            face_12("面带心形","\uD83D\uDE0D"),
            face_13("飞吻表情","\uD83D\uDE18"),
            face_14("开口笑脸","\uD83D\uDE07"),
            face_15("微笑","\uD83D\uDE10"),
            face_16("冷汗","\uD83D\uDE0F"),
            face_17("紧闭眼睛","\uD83D\uDE23"),
            face_18("眨眼表情","\uD83D\uDE25"),
            face_19("面带微笑","\uD83D\uDE2E"),
            face_20("品尝美味","\uD83D\uDE2F"),
            face_21("咧嘴笑","\uD83D\uDE2A"),
            face_22("笑嘻嘻","\uD83D\uDE2B"),
            face_23("喜悦的泪水","\uD83D\uDE34"),
            face_24("开口笑脸","\uD83D\uDE0C"),
            face_25("微笑","\uD83D\uDE1B"),
            face_26("冷汗","\uD83D\uDE1C"),
            face_27("紧闭眼睛","\uD83D\uDE1D"),
            face_28("眨眼表情","\uD83D\uDE12"),
            face_29("面带微笑","\uD83D\uDE13"),
            face_30("品尝美味","\uD83D\uDE14"),
            face_31("咧嘴笑","\uD83D\uDE15"),
            face_32("笑嘻嘻","\uD83D\uDE32"),
            face_33("喜悦的泪水","\uD83D\uDE37"),
            face_34("开口笑脸","\uD83D\uDE16"),
            face_35("微笑","\uD83D\uDE1E"),
            face_36("冷汗","\uD83D\uDE1F"),
            face_37("紧闭眼睛","\uD83D\uDE24"),
            face_38("眨眼表情","\uD83D\uDE22"),
            face_39("面带微笑","\uD83D\uDE2D"),
            face_40("品尝美味","\uD83D\uDE26"),
            face_41("咧嘴笑","\uD83D\uDE27"),
            face_42("笑嘻嘻","\uD83D\uDE28"),
            face_43("喜悦的泪水","\uD83D\uDE2C"),
            face_44("开口笑脸","\uD83D\uDE30"),
            face_45("微笑","\uD83D\uDE31"),
            face_46("冷汗","\uD83D\uDE33"),
            face_47("紧闭眼睛","\uD83D\uDE35"),
            face_48("眨眼表情","\uD83D\uDE21"),
            face_49("面带微笑","\uD83D\uDE20");

    /**
     * Both fields are set only in the constructor and never changed afterwards, so each constant's
     * label and face stay fixed.
     */
    private String name;
    private  String face;

    FaceEnum(String name, String face) {
        this.name = name;
        this.face = face;
    }

    /**
     * Returns the emoji string, which differs for every constant, unlike the label from getName.
     */
    public String getFace() {
        return face;
    }

    public String getName() {
        return name;
    }
}

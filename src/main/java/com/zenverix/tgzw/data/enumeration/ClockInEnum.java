/*
 * Pairs four clock-in slots with integer codes 0 to 3 and Chinese labels for the morning and
 * afternoon start and end of work, with static lookups in both directions.
 */
package com.zenverix.tgzw.data.enumeration;

public enum ClockInEnum{
    Fore       (0,"上午上班"),
    ForeOff    (1,"上午下班"),
    After      (2,"下午上班"),
    AfterOff   (3,"下午下班");

    private int code;
    private String desc;

    ClockInEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }



    /**
     * Scans values() in declaration order; getValue(2) returns the afternoon start label, while an
     * unknown code such as 4 returns null.
     */
    public static String getValue(int code){
        for (ClockInEnum clockIn : values()) {
            if (clockIn.code() == code) {
                return clockIn.desc();
            }
        }
        return null;
    }

    /**
     * Matches the label exactly and returns the boxed code, or null when nothing matches,
     * including a null argument.
     */
    public static Number getType(String desc){
        for (ClockInEnum clockIn : values()) {
            if (clockIn.desc().equals(desc)) {
                return clockIn.code();
            }
        }
        return null;
    }

    private int code() {
        return code;
    }
    private String desc() {
        return desc;
    }
}

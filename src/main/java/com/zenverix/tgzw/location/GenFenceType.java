/*
 * Fence transition kinds; toString returns desc, "enter" or "exit", instead of the constant name.
 */
package com.zenverix.tgzw.location;

public enum GenFenceType {

    GEN_FENCE_EXIT("exit"),GEN_FENCE_ENTER("enter");
    private String desc;

    GenFenceType(String desc) {
        this.desc = desc;
    }

    @Override
    public  String toString(){
        return this.desc;
    }
}

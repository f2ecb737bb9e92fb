/*
 * Event object that carries only an integer type code; the four constants name the codes defined
 * here.
 */
package com.almemex.prophetell.event;

public class BaseEvent {

    public static final int CHANGE_PREDICT_TAB = 1;
    public static final int CHANGE_FIELD_TAB = 2;
    public static final int REFRESH_ASSETS = 3;
    public static final int LOGIN = 4;

    private int type;

    public BaseEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

package com.mirabex.tunekast3.verticalui;

/**
 * An item of the vertical screen: its local id (see BlockFactory) and its block's data.
 */
public class VerticalItem {

    private final int type;
    private final Object data;

    public VerticalItem(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}

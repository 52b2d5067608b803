package com.mirabex.tunekast3.verticalui;

import com.mirabex.tunekast3.activities.MainActivity;

/**
 * Makes the vertical screen's blocks. A local id keeps the item type (12 weather, 13 traffic, ...)
 * above its lower 16 bits, and the item's index in them.
 */
public class BlockFactory {

    private static final int TYPE_SHIFT = 16;

    private final MainActivity mainActivity;
    private final VerticalUiController verticalUi;

    public BlockFactory(MainActivity mainActivity, VerticalUiController verticalUi) {
        this.mainActivity = mainActivity;
        this.verticalUi = verticalUi;
    }

    public static int makeLocalId(int itemType, int index) {
        return (itemType << TYPE_SHIFT) | (index & 0xFFFF);
    }

    public static int getItemTypeFromLocalId(int localId) {
        return localId >> TYPE_SHIFT;
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public VerticalUiController verticalUi() {
        return verticalUi;
    }
}

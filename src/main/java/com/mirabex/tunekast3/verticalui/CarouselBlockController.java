package com.mirabex.tunekast3.verticalui;

/**
 * Controls the carousel block, made by the block factory.
 */
public class CarouselBlockController {

    private final BlockFactory factory;

    public CarouselBlockController(BlockFactory factory) {
        this.factory = factory;
    }

    public BlockFactory getFactory() {
        return factory;
    }
}

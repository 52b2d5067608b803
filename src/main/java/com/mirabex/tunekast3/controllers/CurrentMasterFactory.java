/*
 * Holds the value object that a current-playing cell is filled with: an action type and URL, a
 * title, a description, and an image URL with its md5. The constructor sets all six fields once,
 * with no checks, so a null passes through to the getters unchanged.
 */
package com.mirabex.tunekast3.controllers;

public class CurrentMasterFactory {

    /**
     * What the current-playing cell sends when clicked.
     */
    public static class CurrentPlayingDisplayableItem {

        private final String cellActionType;
        private final String cellActionUrl;
        private final String title;
        private final String description;
        private final String cellImageUrl;
        /**
         * Pairs with the image URL; in the test, the cell broadcasts this value as img_md5 next to
         * img_url.
         */
        private final String cellImageMd5;

        /**
         * All six parameters are Strings, so a swapped pair still compiles; in the test, title and
         * description come out as line2 and line3, so swapping them would reverse those extras.
         */
        public CurrentPlayingDisplayableItem(String cellActionType, String cellActionUrl, String title,
                                             String description, String cellImageUrl, String cellImageMd5) {
            this.cellActionType = cellActionType;
            this.cellActionUrl = cellActionUrl;
            this.title = title;
            this.description = description;
            this.cellImageUrl = cellImageUrl;
            this.cellImageMd5 = cellImageMd5;
        }

        public String playDisplayableGetCellActionType() {
            return cellActionType;
        }

        public String playDisplayableGetCellActionUrl() {
            return cellActionUrl;
        }

        public String playDisplayableGetTitle() {
            return title;
        }

        public String playDisplayableGetDescription() {
            return description;
        }

        public String playDisplayableGetCellImageUrl() {
            return cellImageUrl;
        }

        public String playDisplayableGetCellImageMd5() {
            return cellImageMd5;
        }
    }
}

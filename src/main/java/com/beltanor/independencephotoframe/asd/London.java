package com.beltanor.independencephotoframe.asd;

/**
 * One theme or GIF row: the theme name and its image file name.
 */
public class London {

    String themeName, images;

    public London(String themeName, String images) {
        this.themeName = themeName;
        this.images = images;
    }

    public String getThemeName() {
        return themeName;
    }

    public String getImages() {
        return images;
    }
}

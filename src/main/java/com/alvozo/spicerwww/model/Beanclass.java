/*
 * A fixed pair set once in the constructor; ListbaseAdapter reads it for each menu row.
 */
package com.alvozo.spicerwww.model;

/**
 * One menu entry: an icon resource and its title.
 */
public class Beanclass {
    private int image;
    private String title;

    public Beanclass(int image, String title) {
        this.image = image;
        this.title = title;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}

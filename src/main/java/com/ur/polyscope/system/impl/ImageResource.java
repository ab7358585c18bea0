package com.ur.polyscope.system.impl;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Icons of the system screens, read from the classpath folder /images. The art is not part of this
 * module yet, so every image is a transparent placeholder of the right size.
 */
public final class ImageResource {

    private ImageResource() {
    }

    /** Question mark of the power off / restart choice, 32x32. */
    public static Icon metalQuestion() {
        return load("metal-question.png");
    }

    /** White power symbol of the shutdown menu entry, 24x24. */
    public static Icon powerWhite() {
        return load("power-white.png");
    }

    /** Black power symbol of the selected shutdown menu entry, 24x24. */
    public static Icon powerBlack() {
        return load("power-black.png");
    }

    /** Empty 1x24 icon that gives text-only buttons the height of buttons with an icon. */
    public static Icon blank1x24() {
        return load("blank-1x24.png");
    }

    /** Warning sign beside a text, 24x24. */
    public static Icon formWarning() {
        return load("form-warning.png");
    }

    /** "Not connected" mark, 24x24. */
    public static Icon gtkCancel() {
        return load("gtk-cancel.png");
    }

    /** "Connected" mark, 24x24. */
    public static Icon gtkOk() {
        return load("gtk-ok.png");
    }

    private static Icon load(String fileName) {
        URL url = ImageResource.class.getResource("/images/" + fileName);
        if (url == null) {
            throw new IllegalStateException("Missing image resource /images/" + fileName);
        }
        return new ImageIcon(url);
    }
}

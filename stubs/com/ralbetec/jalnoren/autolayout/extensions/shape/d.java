/*
 * Stands for the shape library's obfuscated background builder (autolayout.extensions.shape.d, no source or
 * registry): while_() starts a builder; new_(colorRes) sets the fill, throw_(width, colorRes) the stroke,
 * do__2(radius) the corner radius in design units; build() makes the drawable. Built on ShapeBackgroundBuilder.
 */
package com.ralbetec.jalnoren.autolayout.extensions.shape;

import android.graphics.drawable.Drawable;

public class d {

    private final ShapeBackgroundBuilder builder = ShapeBackgroundBuilder.create();

    public static d while_() {
        return new d();
    }

    public d new_(int colorRes) {
        builder.solidColor(colorRes);
        return this;
    }

    public d throw_(float width, int colorRes) {
        builder.stroke(width, colorRes);
        return this;
    }

    public d do__2(float radius) {
        builder.radius(radius);
        return this;
    }

    public Drawable build() {
        return builder.build();
    }
}

/*
 * Immutable option for an image question: its image category and whether tapping it is correct.
 */
package com.ralbetec.jalnoren.verify.bean;

/**
 * 图片题的一个选项：第 category 类的图片，是否为要点的那两类之一
 */
public class Answer {

    private final int category;
    private final boolean right;

    public Answer(int category, boolean right) {
        this.category = category;
        this.right = right;
    }

    public int getCategory() {
        return category;
    }

    public boolean isRight() {
        return right;
    }
}

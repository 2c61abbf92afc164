/*
 * Lists the view ids of the image question's option slots.
 */
package com.ralbetec.jalnoren.verify.repository;

import com.ralbetec.jalnoren.verify.R;

/**
 * 图片题选项控件，顺序即选项在题中的位置
 */
public class AnswerOrder {
    /**
     * An index into this array is an option's position, so a question can fill at most six slots.
     */
    public static final int[] ANSWER_IDS = {
            R.id.verify_image_answer_0, R.id.verify_image_answer_1, R.id.verify_image_answer_2,
            R.id.verify_image_answer_3, R.id.verify_image_answer_4, R.id.verify_image_answer_5};
}

/*
 * Supplies image-question data: titles per verify type, number images, multiplication options and
 * new question sets.
 */
package com.ralbetec.jalnoren.verify.repository;

import com.ralbetec.jalnoren.verify.bean.ImageQuestion;
import com.ralbetec.jalnoren.verify.bean.QuestionSet;

/**
 * 图片题的数据
 */
public interface ImageRepository {
    int getTitleRes(int verifyType);

    int[] getNumberDrawables();

    /** 乘法选择题的选项 */
    int[] createOptions(int[] pair);

    ImageQuestion getTitleInfo(int verifyType);

    /** 新的一组题 */
    QuestionSet getVerifyData();
}

/*
 * Builds image-question options. Image number n belongs to category n modulo the number of
 * category names. Correct options are made for one category, and wrong ones are drawn at random
 * from candidate images, with isValidNumber used to keep candidates outside the two target
 * categories.
 */
package com.ralbetec.jalnoren.verify.utils;

import com.ralbetec.jalnoren.verify.bean.Answer;
import com.ralbetec.jalnoren.verify.config.VerifyResources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 图片题选项：第 n 张图属于第 n % 类别数 类
 */
public class VerifyItemGenerator {

    private static int categoryOf(int number) {
        // With ten names, image 23 falls in category 3 and image 7 in category 7.
        return number % VerifyResources.numberNames.length;
    }

    /** count 个要点的选项，属于 category 类 */
    public static List<Answer> generateItems(int count, int category) {
        List<Answer> answers = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Every option made here is correct and shares one category; a count of 0 or less
            // gives an empty list.
            answers.add(new Answer(category, true));
        }
        return answers;
    }

    /** 第 number 张图是否不属于要点的两类 */
    public static boolean isValidNumber(int number, int first, int second) {
        int category = categoryOf(number);
        // Example: with targets 3 and 5, image 13 (category 3) is rejected and image 14 (category
        // 4) is accepted.
        return category != first && category != second;
    }

    /** 从候选图中随机取 count 张，作为不该点的选项 */
    public static List<Answer> pickRandomItems(List<Integer> numbers, int count) {
        // Shuffles a copy, so the caller's list keeps its order.
        List<Integer> shuffled = new ArrayList<>(numbers);
        Collections.shuffle(shuffled);
        List<Answer> answers = new ArrayList<>();
        // Returns fewer than count options when there are not enough candidates, and none for an
        // empty list.
        for (int i = 0; i < count && i < shuffled.size(); i++) {
            answers.add(new Answer(categoryOf(shuffled.get(i)), false));
        }
        return answers;
    }
}

/*
 * Mutable state of one image question set. The two target categories start at -1 until chosen,
 * alongside the prompt, the option list and the count of correct options.
 */
package com.ralbetec.jalnoren.verify.bean;

import android.text.SpannableString;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组图片题：要点的两类（firstIndex、secondIndex）、提示、选项，以及选项中要点的个数
 */
public class QuestionSet {

    private int firstIndex = -1;
    private int secondIndex = -1;
    private SpannableString prompt;
    private List<Answer> items = new ArrayList<>();
    private int categoryCount;

    public int getFirstIndex() {
        return firstIndex;
    }

    public void setFirstIndex(int firstIndex) {
        this.firstIndex = firstIndex;
    }

    public int getSecondIndex() {
        return secondIndex;
    }

    public void setSecondIndex(int secondIndex) {
        this.secondIndex = secondIndex;
    }

    /**
     * Returns the prompt stored by setPrompt.
     */
    public SpannableString getTitle() {
        return prompt;
    }

    public void setPrompt(SpannableString prompt) {
        this.prompt = prompt;
    }

    public List<Answer> getAnswers() {
        return items;
    }

    public void setItems(List<Answer> items) {
        this.items = items;
    }

    /** 要点对的选项个数 */
    public int getRightAnswerCount() {
        return categoryCount;
    }

    public void setCategoryCount(int categoryCount) {
        this.categoryCount = categoryCount;
    }

    /** 清空提示与选项；两类保留，下一组换成别的两类 */
    public void reset() {
        // Clears only the prompt and the count; firstIndex, secondIndex and the option list keep
        // their values until they are set again.
        prompt = null;
        categoryCount = 0;
    }
}

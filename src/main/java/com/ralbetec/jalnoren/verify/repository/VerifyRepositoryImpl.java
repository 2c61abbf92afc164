/*
 * Supplies the data for a tap-the-matching-pictures verification and the title strings for each
 * verify type. getVerifyData is the entry point. It reuses one QuestionSet and one items list,
 * resets them and creates the four color spans once. It then picks two new target indexes, builds
 * the colored prompt from them and fills the items, so the prompt and the items always refer to
 * the same two targets. buildChoices separately returns eight numeric options for a two-number
 * pair, with both the product and the sum among them.
 */
package com.ralbetec.jalnoren.verify.repository;

import android.app.Application;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.ralbetec.jalnoren.verify.R;
import com.ralbetec.jalnoren.verify.base.util.VerifyConfig;
import com.ralbetec.jalnoren.verify.bean.Answer;
import com.ralbetec.jalnoren.verify.bean.ImageQuestion;
import com.ralbetec.jalnoren.verify.bean.QuestionSet;
import com.ralbetec.jalnoren.verify.config.VerifyResources;
import com.ralbetec.jalnoren.verify.utils.VerifyItemGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VerifyRepositoryImpl implements ImageRepository {
    /**
     * Number of options that buildChoices returns.
     */
    public static final int slotCount = 8;
    public QuestionSet result;
    public List<Answer> items = new ArrayList<>();

    public ForegroundColorSpan blueSpanFirst, redSpanSecond, blueSpanThird, redSpanRest;
    public final int[] numberDrawables = new int[]{
            R.drawable.number_0, R.drawable.number_1, R.drawable.number_2,
            R.drawable.number_3, R.drawable.number_4, R.drawable.number_5,
            R.drawable.number_6, R.drawable.number_7, R.drawable.number_8, R.drawable.number_9
    };

    public VerifyRepositoryImpl(Application application) {

    }

    /**
     * 创建颜色Span（通用方法）
     * @param colorHex 颜色字符串（如"#4B5A95"）
     * @return 初始化后的ForegroundColorSpan
     */
    private ForegroundColorSpan createColorSpan(String colorHex) {
        return new ForegroundColorSpan(Color.parseColor(colorHex));
    }

    private int[] buildChoices(int[] pair) {
        int[] options = new int[slotCount];
        int correctProduct = pair[0] * pair[1];
        // correctPosition is 0..5 and sumPosition starts at 0..4. Shifting sumPosition up when it
        // is at or after correctPosition keeps both in the first six slots and never equal:
        // correct 2 with sum 2 gives sum 3, while sum 1 stays 1.
        int correctPosition = (int) (Math.random() * (slotCount - 2));

        int correctSum = pair[0] + pair[1];
        int sumPosition = (int) (Math.random() * (slotCount - 3));
        if (correctPosition <= sumPosition) sumPosition += 1;

        ArrayList<Integer> distractors = new ArrayList<>();
        // Distractors are every value within 10 of the product, clamped to 1..99, minus the
        // product and the sum. Six are drawn, so the range must leave at least six. For the pair
        // {3,4}: product 12, sum 7, range 2..22 holds 21 values, and 19 remain.
        int fam = correctProduct - 10 < 1 ? 1 : correctProduct - 10;
        int den = correctProduct + 10 > 99 ? 99 : correctProduct + 10;

        for (int j = fam; j <= den; j++) {
            if (j != correctProduct && j != correctSum) {
                distractors.add(j);
            }
        }

        for (int i = 0; i < slotCount; i++) {
            if (correctPosition == i) {
                options[i] = correctProduct;
            } else if (sumPosition == i) {
                options[i] = correctSum;
            } else {
                int picks = (int) (Math.random() * distractors.size());
                options[i] = distractors.get(picks);
                // Removing each pick keeps a distractor from appearing twice among the options.
                distractors.remove(picks);
            }
        }
        return options;
    }

    private void buildItems() {
        items.clear();
        addCategoryItems();
        // Order matters here, because addRandomItems sizes its fill from what addCategoryItems has
        // already added.
        addRandomItems();
    }

    private void buildPromptText() {
        String pre = "\u8bf7\u70b9\u51fb\u4e0b\u56fe\u4e2d\u6240\u6709\u7684 ";
        String skin = " \u548c ";
        int desc = result.getFirstIndex();
        int descTwo = result.getSecondIndex();

        String text = pre + VerifyResources.numberNames[desc] + skin + VerifyResources.numberNames[descTwo];
        int len1 = pre.length();
        int len2 = VerifyResources.numberNames[desc].length();
        int len3 = skin.length();
        int len = text.length();
        SpannableString spannable = new SpannableString(text);
        // The four spans cover consecutive ranges: the lead text, the first name, the joining
        // text, and then the second name up to the end. Each range needs its own span object,
        // because setting a span that is already on a Spannable only moves it.
        spannable.setSpan(blueSpanFirst, 0, len1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(redSpanSecond, len1, len1 + len2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(blueSpanThird, len1 + len2, len1 + len2 + len3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(redSpanRest, len1 + len2 + len3, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        result.setPrompt(spannable);
    }

    private void pickTargetIndexes() {
        List<Integer> indexes = new ArrayList<>();
        // Excludes the indexes result holds now, so after shuffling the two new targets differ
        // from those and from each other. numberNames needs at least two other entries, or
        // indexes.get(1) throws.
        for (int i = 0; i < VerifyResources.numberNames.length; i++) {
            if (i != result.getFirstIndex() && i != result.getSecondIndex()) {
                indexes.add(i);
            }
        }
        Collections.shuffle(indexes);
        result.setFirstIndex(indexes.get(0));
        result.setSecondIndex(indexes.get(1));
    }

    private void addCategoryItems() {
        long timestamp = System.currentTimeMillis();
        int first = 1;
        int second = 1;
        // An even millisecond timestamp gives one item per target, two in total. An odd one gives
        // 1 and 2, or 2 and 1, by the parity of the second. For example, 1001 ms gives second 1,
        // so first is 2 and second is 1, a count of 3.
        if (timestamp % 2 != 0) {
            first = (int) ((timestamp / 1000) % 2 + 1);
            second = 3 - first;
        }
        result.setCategoryCount(first + second);
        items.addAll(VerifyItemGenerator.generateItems(first, result.getFirstIndex()));
        items.addAll(VerifyItemGenerator.generateItems(second, result.getSecondIndex()));
    }

    private void addRandomItems() {
        // Tops the list up to six items, so 4 or 3 fillers are chosen from 0..48 after
        // isValidNumber filters them against both targets. The whole list is then shuffled so the
        // target items are not grouped at the front.
        int remaining = 6 - items.size();
        ArrayList<Integer> possibleNumbers = new ArrayList<>();
        for (int j = 0; j < 49; j++) {
            if (VerifyItemGenerator.isValidNumber(j, result.getFirstIndex(), result.getSecondIndex())) {
                possibleNumbers.add(j);
            }
        }
        items.addAll(VerifyItemGenerator.pickRandomItems(possibleNumbers, remaining));
        Collections.shuffle(items);
    }

    /**
     * 初始化颜色Span（仅创建一次）
     */
    private void initColorSpans() {
        // The null checks create the spans only on the first getVerifyData call; every later
        // prompt reuses them.
        if (blueSpanFirst == null) {
            blueSpanFirst = createColorSpan("#4B5A95");
        }
        if (redSpanSecond == null) {
            redSpanSecond = createColorSpan("#FF5656");
        }
        if (blueSpanThird == null) {
            blueSpanThird = createColorSpan("#4B5A95");
        }
        if (redSpanRest == null) {
            redSpanRest = createColorSpan("#FF5656");
        }
    }

    @Override
    public int getTitleRes(int verifyType) {
        // 7 and 2 both map to the parent-center title, 3 to 6 map to the wifi title, and any other
        // value, including 0, maps to the limit title. Unlike getTitleInfo, this method does not
        // consult isLimitTraffic.
        if (verifyType == 7) {
            return R.string.verify_title_parent_center;
        } else if (verifyType == 1) {
            return R.string.verify_title_parent_verify;
        } else if (verifyType == 2) {
            return R.string.verify_title_parent_center;
        } else if (verifyType == 3 || verifyType == 4 ||
                verifyType == 5 || verifyType == 6) {
            return R.string.verify_title_wifi;
        } else {
            return R.string.verify_title_limit;
        }
    }

    @Override
    public int[] getNumberDrawables() {
        // Returns the field array itself, with position i holding number_i, so a caller writing
        // into it changes it for all later calls.
        return numberDrawables;
    }

    @Override
    public int[] createOptions(int[] pair) {
        return buildChoices(pair);
    }

    @Override
    public ImageQuestion getTitleInfo(int verifyType) {
        ImageQuestion info = new ImageQuestion();
        info.setVerifyType(verifyType);
        int title;
        int content;
        if (verifyType == 7) {
            title = R.string.verify_title_parent_center;
            content = R.string.verify_title_parent_center;
        } else if (verifyType == 1) {
            title = R.string.verify_title_parent_verify;
            content = R.string.verify_title_parent_verify;
        } else if (verifyType == 2) {
            title = R.string.verify_title_parent_center;
            content = R.string.verify_title_parent_center;
        } else if (verifyType == 3 || verifyType == 4 ||
                verifyType == 5 || verifyType == 6) {
            // Only types 3 to 6 depend on the traffic-limit setting, which switches both title and
            // subtitle to the limit strings. Types 7, 1 and 2 use the same string for title and
            // subtitle.
            if (VerifyConfig.get().isLimitTraffic()) {
                title = R.string.verify_title_limit;
                content = R.string.verify_title_limit_v2;
            } else {
                title = R.string.verify_title_wifi;
                content = R.string.verify_title_wifi_v2;
            }
        } else {
            title = R.string.verify_title_limit;
            content = R.string.verify_title_limit_v2;
        }
        info.setTitleRes(title);
        info.setSubtitleRes(content);
        return info;
    }

    @Override
    public QuestionSet getVerifyData() {
        // result and items are created once and refilled on every call, so each call returns the
        // same QuestionSet object, and the next call changes it.
        if (result == null) {
            result = new QuestionSet();
        }
        items.clear();
        result.reset();

        initColorSpans(); // 初始化颜色Span（复用）

        pickTargetIndexes();
        buildPromptText();
        buildItems();

        result.setItems(items);
        return result;
    }
}

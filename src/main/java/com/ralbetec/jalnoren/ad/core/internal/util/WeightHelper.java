/*
 * Picks one list item at random with odds in proportion to its weight; a negative weight counts as
 * 0, and when every weight is 0 each item is equally likely.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import java.util.List;
import java.util.Random;

/**
 * 按权重随机选一个；权重和为 0 时等概率
 */
public class WeightHelper<T extends WeightHelper.IWeight> {
    private final Random random = new Random();

    public interface IWeight {
        int getWeight();
    }

    /** 权重和（负数按 0 计） */
    public int getSum(List<T> list) {
        int total = 0;
        if (list != null) {
            for (T item : list) {
                total += Math.max(0, item.getWeight());
            }
        }
        return total;
    }

    public T getRandomWithWeight(List<T> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        int total = getSum(list);
        if (total <= 0) {
            return list.get(random.nextInt(list.size()));
        }
        // Example: weights 3, 0, 5 give a total of 8; a point of 4 becomes 1, stays 1, then
        // becomes -4, so the third item is picked. A zero-weight item is never picked once the
        // total is above 0.
        int point = random.nextInt(total);
        for (T item : list) {
            point -= Math.max(0, item.getWeight());
            if (point < 0) {
                return item;
            }
        }
        return list.get(list.size() - 1);
    }
}

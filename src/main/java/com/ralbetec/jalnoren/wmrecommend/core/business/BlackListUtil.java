/*
 * Static helpers that match blacklist entries (BlackListBean) to recommendation items by
 * identifier string. They filter out items whose entry's show count is depleted, collect depleted
 * entries as distinct identifiers, and either decrement the counts of known items or create
 * entries for new ones. They also check text against the default-data keyword cache. Two Android
 * helpers return the application context from the core config and read a system property through a
 * getprop process.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;
import com.ralbetec.jalnoren.wmrecommend.core.bean.BlackListBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.DefaultDataCache;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class BlackListUtil {

    /**
     * Removes items from toAdds in place when their identifier equals an entry's ident and that
     * entry's show count is depleted. Matching items whose entries are not yet depleted stay. The
     * cost is the size of blacks times the size of toAdds.
     */
    public static void removeDepletedItems(List<BlackListBean> blacks, List<RecommendsBean> toAdds) {
        for (BlackListBean item : blacks) {
            Iterator<RecommendsBean> iterator = toAdds.iterator();
            while (iterator.hasNext()) {
                String ident = iterator.next().getIdentifier();
                if (TextUtils.equals(ident, item.getIdent())) {
                    if (item.showNumIsDepleted()) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    public static List<String> extractIdentifiers(List<BlackListBean> blacks) {
        // Returns null rather than an empty list, both for empty input and when no entry qualifies
        // below.
        if (WMRCollectionUtil.isEmpty(blacks)) return null;
        List<String> result = new ArrayList<>();
        for (BlackListBean item :
                blacks) {
            if (item != null
                    && !TextUtils.isEmpty(item.getIdent())
                    && item.showNumIsDepleted()) {
                result.add(item.getIdent());
            }
        }
        if (result.size() == 0) {
            return null;
        }
        // Removes duplicates while keeping first-seen order, so [x, y, x] becomes [x, y]. Each
        // frequency check scans dist, which makes this step quadratic in the number of
        // identifiers.
        List<String> dist = new ArrayList<>();
        for (String cur : result) {
            if (Collections.frequency(dist, cur) < 1) {
                dist.add(cur);
            }
        }
        return dist;
    }

    public static List<BlackListBean> toBlackListBeans(List<RecommendsBean> toAddBlackList) {
        // Null or empty input yields null; otherwise the result has one BlackListBean per item, in
        // the same order.
        if (WMRCollectionUtil.isEmpty(toAddBlackList)) return null;
        List<BlackListBean> result = new ArrayList<>();
        for (RecommendsBean item :
                toAddBlackList) {
            result.add(BlackListBean.create(item));
        }
        return result;
    }

    /**
     * True when every item's identifier appears in blacks. An empty toAdds counts as true even
     * when blacks is empty, while a non-empty toAdds with an empty blacks gives false.
     */
    public static boolean allIdentifiersIn(List<RecommendsBean> toAdds, List<String> blacks) {
        if (WMRCollectionUtil.isEmpty(toAdds)) {
            return true;
        }
        if (WMRCollectionUtil.isEmpty(blacks)) {
            return false;
        }
        for (RecommendsBean item : toAdds) {
            if (!blacks.contains(item.getIdentifier())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Looks up the keyword list for placeholderId in the default-data cache and reports whether
     * target contains any keyword as a substring. An empty target, an empty map, or no keywords
     * for that id all give false.
     */
    public static boolean containsDefaultKeyword(int placeholderId, String target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        }
        DefaultDataCache cache = DefaultDataCache.getInstance();
        List<String> keywords;
        if (WMRCollectionUtil.isEmpty(cache.placeStringMap)) {
            keywords = null;
        } else {
            keywords = cache.placeStringMap.get(placeholderId);
        }
        if (WMRCollectionUtil.isEmpty(keywords)) {
            return false;
        }
        for (String keyword : keywords) {
            if (target.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return config中context的application ctx
     */
    public static Context getContext2() {
        return WMRCoreImpl.getInstance().getConfig().getContext().getApplicationContext();
    }

    /**
     * @return 系统属性
     */
    public static String getSystemProperty(String input) {
        // Runs getprop with input appended and returns the first line of its output. It returns
        // null on an IOException, and readLine also gives null when there is no output. The
        // finally block closes the reader and destroys the process.
        Process p = null;
        BufferedReader bf = null;
        String result = null;
        try {
            p = Runtime.getRuntime().exec("getprop " + input);
            bf = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            result = bf.readLine();
            bf.close();
        } catch (IOException e) {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            return null;
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
        return result;
    }

    /**
     * For each non-null shown item, decrements the show count of the first entry in list with the
     * same ident. Items with no matching entry are turned into new entries and appended, so list
     * is modified in place. For example, shown [a, c] with list [a] reduces a once and appends an
     * entry for c.
     */
    public static void reduceOrAddBlackList(List<RecommendsBean> showedItems, List<BlackListBean> list) {
        ArrayList<RecommendsBean> toAdds = new ArrayList<>();
        for (RecommendsBean item : showedItems) {
            if (item == null) {
                continue;
            }
            boolean canContinue = false;
            for (BlackListBean b :
                    list) {
                if (b == null) {
                    continue;
                }
                if (TextUtils.equals(b.getIdent(), item.getIdentifier())) {
                    b.reduceShowNum();
                    canContinue = true;
                    break;
                }
            }
            if (canContinue) {
                continue;
            }
            toAdds.add(item);
        }
        // This guard matters because toBlackListBeans returns null for empty input, and
        // addAll(null) would throw.
        if (WMRCollectionUtil.isNoEmpty(toAdds)) {
            List<BlackListBean> blackListBeans = BlackListUtil.toBlackListBeans(toAdds);
            list.addAll(blackListBeans);
        }
    }

}

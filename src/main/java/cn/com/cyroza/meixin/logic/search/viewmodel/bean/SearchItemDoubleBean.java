/*
 * Pairs up a flat list of search items into rows of two; formatSearchItemBean builds the rows, and
 * the accessors only hold the left and right item of one row.
 */
package cn.com.cyroza.meixin.logic.search.viewmodel.bean;

import java.util.ArrayList;
import java.util.List;

public class SearchItemDoubleBean {
    private SearchItemBean itemBean1;

    private SearchItemBean itemBean2;

    public SearchItemBean getItemBean1() {
        return itemBean1;
    }

    public void setItemBean1(SearchItemBean itemBean1) {
        this.itemBean1 = itemBean1;
    }

    public SearchItemBean getItemBean2() {
        return itemBean2;
    }

    public void setItemBean2(SearchItemBean itemBean2) {
        this.itemBean2 = itemBean2;
    }

    public static List<SearchItemDoubleBean> formatSearchItemBean(List<SearchItemBean> itemBeen) {
        List<SearchItemDoubleBean> searchItemDoubleBeens = null;
        if (itemBeen != null) {
            searchItemDoubleBeens = new ArrayList<>();
            SearchItemDoubleBean searchItemDoubleBean = null;
            // Steps through the input two at a time, making one pair per step, so n items give (n
            // + 1) / 2 pairs: five items give three pairs, and the last has only itemBean1 set. A
            // null list returns null, not an empty list. A null element leaves its slot null, but
            // the pair is still added.
            for (int i = 0; i < itemBeen.size(); i += 2) {

                searchItemDoubleBean = new SearchItemDoubleBean();

                if (i < itemBeen.size() && itemBeen.get(i) != null)
                    searchItemDoubleBean.setItemBean1(itemBeen.get(i));
                if (i + 1 < itemBeen.size() && itemBeen.get(i + 1) != null)
                    searchItemDoubleBean.setItemBean2(itemBeen.get(i + 1));
                searchItemDoubleBeens.add(searchItemDoubleBean);
            }
        }
        return searchItemDoubleBeens;
    }
}

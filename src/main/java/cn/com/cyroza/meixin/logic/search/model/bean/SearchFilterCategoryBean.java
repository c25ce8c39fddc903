/*
 * Holds one category filter choice: a long id, its name, and a select flag for whether it is
 * checked. It is Serializable, so it can be written into an Intent or Bundle extra.
 */
package cn.com.cyroza.meixin.logic.search.model.bean;

import java.io.Serializable;

/**
 * 筛选项：分类
 */
public class SearchFilterCategoryBean implements Serializable {
    private long id;
    private String name;
    private boolean select;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

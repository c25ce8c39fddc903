/*
 * Holds the ids as one string fixed by the constructor, with no getter or setter, so callers pass
 * the joined text ready-made, such as 3,7,12.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

/**
 * 保存兴趣分类的请求体：以逗号分隔的分类id
 */
public class InterestRequestBody implements Serializable {
    private String categoryIds;

    public InterestRequestBody(String categoryIds) {
        this.categoryIds = categoryIds;
    }
}

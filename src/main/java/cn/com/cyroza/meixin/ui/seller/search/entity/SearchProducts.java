package cn.com.cyroza.meixin.ui.seller.search.entity;

import java.io.Serializable;

/**
 * 精选商品搜索结果（接口的回复；调用方不读取其内容）
 */
public class SearchProducts implements Serializable {
}

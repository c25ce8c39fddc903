package cn.com.cyroza.meixin.ui.seller.search.entity;

import java.io.Serializable;

/**
 * 店铺详情（接口的回复；调用方不读取其内容）
 */
public class PerfrenceShop implements Serializable {
}

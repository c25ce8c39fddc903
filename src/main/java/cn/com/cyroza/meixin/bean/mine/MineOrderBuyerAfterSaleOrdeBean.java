package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

/** The buyer's after-sale orders: data.orders, each in the order list's shape. */
public class MineOrderBuyerAfterSaleOrdeBean extends MineBuyOrderBean implements Serializable {
}

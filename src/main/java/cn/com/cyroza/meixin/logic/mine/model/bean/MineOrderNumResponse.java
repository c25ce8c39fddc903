package cn.com.cyroza.meixin.logic.mine.model.bean;

import cn.com.cyroza.meixin.bean.mine.MineOrderCountByType;

import com.mx.network.MBean;

/**
 * The buyer's order counts by state, for the badges of the "mine" page.
 */
public class MineOrderNumResponse extends MBean {
    public MineOrderCountByType data;
}

/*
 * Plain holder with public fields and no methods; price is a string and both ids are long.
 */
package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class CarefulChoiceGoods implements Serializable {
    public long productId;
    public boolean collect;
    public long vshopId;
    public String image;
    public String title;
    public String price;
}

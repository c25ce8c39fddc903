package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class CarefulChoiceGoods implements Serializable {
    public int productId;
    public boolean collect;
    public String vshopId;
    public String image;
    public String title;
    public String price;
}

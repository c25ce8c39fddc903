/*
 * Describes the SKU of a cart line as the cart API returns it: id, image, price, status and stock,
 * the Item it belongs to, and its attribute pairs. Item in turn holds its OrderShopV2, so a cart
 * line reaches its owning shop through sku, item and shop. Only getters are exposed, so the values
 * come from deserialization.
 */
package com.mx.pelvivan.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The SKU of a cart line, with its item and attributes.
 */
public class OrderSkuV2 implements Serializable {
    private long id;
    private String image;
    private int price;
    private int status;
    private int stock;
    /**
     * Reference fields stay null unless the response fills them, so a chain such as
     * getItem().getShop().getId() needs a null check at each step.
     */
    private Item item;
    private List<Attribute> attributes;

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public int getStock() {
        return stock;
    }

    public Item getItem() {
        return item;
    }

    public List<Attribute> getAttributes() {
        return attributes;
    }

    /**
     * The product a SKU belongs to.
     */
    public static class Item implements Serializable {
        private long id;
        private String name;
        private OrderShopV2 shop;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public OrderShopV2 getShop() {
            return shop;
        }
    }

    /**
     * One attribute of a SKU, e.g. name "Color", value "Red".
     */
    public static class Attribute implements Serializable {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}

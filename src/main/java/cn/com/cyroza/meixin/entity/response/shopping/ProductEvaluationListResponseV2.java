/*
 * Read-only list of ProductEvaluationV2 item comments.
 */
package cn.com.cyroza.meixin.entity.response.shopping;

import java.io.Serializable;

public class ProductEvaluationListResponseV2 implements Serializable {
    private java.util.List<cn.com.cyroza.meixin.bean.shopping.ProductEvaluationV2> itemComments;

    public java.util.List<cn.com.cyroza.meixin.bean.shopping.ProductEvaluationV2> getItemComments() {
        return itemComments;
    }
}

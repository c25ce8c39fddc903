/*
 * Immutable count of cents, with read-only views of it in yuan.
 */
package cn.com.cyroza.meixin.api.response;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 金额，以分为单位保存
 */
public class Money implements Serializable {
    private long value;

    public Money() {
    }

    public Money(long value) {
        this.value = value;
    }

    /** 分 */
    public long getValue() {
        return value;
    }

    /** 元（整数部分） */
    public long getYuan() {
        // Integer division truncates toward zero: 1999 gives 19 and -150 gives -1.
        return value / 100;
    }

    /** 元 */
    public double getValueInYuan() {
        return value / 100.0;
    }

    /** 元，保留 scale 位小数 */
    public String getYuanFormat(int scale) {
        // valueOf(value, 2) turns cents into exact decimals, so 1999 is 19.99. Scale 1 rounds half
        // up to 20.0, and scale 0 gives 20.
        return BigDecimal.valueOf(value, 2).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}

/*
 * Lists expert categories under the data part, each with an id and a name.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class ExpertCategory implements Serializable {
    public cn.com.cyroza.meixin.bean.mine.ExpertCategory.DataBean data;

    public static class DataBean implements Serializable {
        public java.util.List<cn.com.cyroza.meixin.bean.mine.ExpertCategory.ExpertType> expertCategories;
    }

    public static class ExpertType implements Serializable {
        public int id;
        public String name;

        /**
         * Returns the name so that string conversion shows it; a null name gives null.
         */
        @Override
        public String toString() {
            return name;
        }
    }
}

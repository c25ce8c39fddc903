/*
 * An MBean whose data wraps the list of interest categories. Each category's equality and hash
 * depend only on its id, so the user's chosen categories can be matched against the full list with
 * contains or a set. Both nested classes are inner, not static, so creating one in code needs an
 * instance of the class around it.
 */
package cn.com.cyroza.meixin.logic.mine.model.bean;

import com.mx.network.MBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The interest categories: all of them, or those the user has chosen.
 */
public class InterestListResponse extends MBean {
    private InterestListData data;

    public InterestListData getData() {
        return data;
    }

    /**
     * Inner class: creating one in code needs an outer InterestListResponse, as in response.new
     * InterestListData().
     */
    public class InterestListData implements Serializable {
        private ArrayList<InterestCategoryBean> interestCategories;

        public ArrayList<InterestCategoryBean> getInterestCategories() {
            return interestCategories;
        }

        public class InterestCategoryBean implements Serializable {
            private long id;
            private String name;
            private String imageUrl;

            public long getId() {
                return id;
            }

            /**
             * id is the equality key, so changing it while the bean sits in a HashSet leaves the
             * bean filed under its old hash.
             */
            public void setId(long id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            /** One category is one id: the user's chosen ones, as the server lists them, match the picker's. */
            @Override
            public boolean equals(Object other) {
                // Name and image are ignored, so two beans with id 7 but different names are
                // equal.
                return other instanceof InterestCategoryBean && ((InterestCategoryBean) other).id == id;
            }

            @Override
            public int hashCode() {
                // Derived from id alone, matching equals, so equal beans always give the same
                // hash.
                return Long.hashCode(id);
            }
        }
    }
}

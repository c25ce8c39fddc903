/*
 * Response holding a front-end category tree. Each entry in the root's children pairs a Node (id,
 * name, logo) with its own children, so the same Children type nests to any depth. It has getters
 * only and is Serializable at every level, so the whole tree can be written.
 */
package cn.com.cyroza.meixin.logic.seller.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * 前台类目树：一级类目及其二级类目
 */
public class MShopFrontCategoryResponse implements Serializable {
    private FrontCategoryTree data;

    public FrontCategoryTree getData() {
        return data;
    }

    public static class FrontCategoryTree implements Serializable {
        private List<Children> children;

        public List<Children> getChildren() {
            return children;
        }

        public static class Children implements Serializable {
            private Node node;
            /**
             * children is null when never filled, so a recursive walk must test it before going
             * down a level.
             */
            private List<Children> children;

            public Node getNode() {
                return node;
            }

            public List<Children> getChildren() {
                return children;
            }
        }

        public static class Node implements Serializable {
            private long id;
            private String name;
            private String logo;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }
        }
    }
}

/*
 * Publish response with an optional MBean.Error and a nested Data that holds only the new topic's
 * string id.
 */
package com.mx.elnedex.legacy.model.bean1;

import com.mx.network.MBean;

/**
 * 发布话题的响应
 */
public class StartTopicNewResponse {
    private MBean.Error error;
    private Data data;

    public MBean.Error getError() {
        return error;
    }

    public void setError(MBean.Error error) {
        this.error = error;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an enclosing response instance.
     */
    public static class Data {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}

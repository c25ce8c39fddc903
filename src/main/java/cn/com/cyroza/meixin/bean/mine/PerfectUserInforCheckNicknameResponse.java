/*
 * Holds a nickname check answer under data: an available flag that defaults to false, and a list
 * of recommended nicknames that is null when absent. Callers check data and the list before use.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class PerfectUserInforCheckNicknameResponse implements Serializable {
    private cn.com.cyroza.meixin.bean.mine.PerfectUserInforCheckNicknameResponse.DataBean data;

    public cn.com.cyroza.meixin.bean.mine.PerfectUserInforCheckNicknameResponse.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private boolean available;
        private java.util.List<String> recommendedNicknames;

        public boolean isAvailable() {
            return available;
        }

        public java.util.List<String> getRecommendedNicknames() {
            return recommendedNicknames;
        }
    }
}

/*
 * Holds a list of MovieOrderBean entries two levels deep, under data and then movieOrderList, so
 * callers need a null check at each level before iterating.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class MovieOrderList implements Serializable {
    private cn.com.cyroza.meixin.bean.mine.MovieOrderList.DataBean data;

    public cn.com.cyroza.meixin.bean.mine.MovieOrderList.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private java.util.List<cn.com.cyroza.meixin.bean.mine.MovieOrderBean> movieOrderList;

        public java.util.List<cn.com.cyroza.meixin.bean.mine.MovieOrderBean> getMovieOrderList() {
            return movieOrderList;
        }
    }
}

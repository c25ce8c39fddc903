/*
 * Describes one movie ticket order. The nested MovieBean, CinemaBean and HallBean give the film,
 * the cinema's contact data and the hall, while the outer fields hold show time, seats, ticket and
 * QR codes, status text, amount and a detail link. All fields are read-only. Every nested bean
 * implements Serializable, so the whole order can pass through Java serialization without a
 * NotSerializableException.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class MovieOrderBean implements Serializable {
    private cn.com.cyroza.meixin.bean.mine.MovieOrderBean.MovieBean movie;
    /**
     * The ticket count is kept as a String, so callers must parse it before doing arithmetic; a
     * non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    private String ticketQuantity;
    /**
     * Show time is a raw long with no unit stated here; it reads 0 when absent.
     */
    private long showTime;
    private cn.com.cyroza.meixin.bean.mine.MovieOrderBean.CinemaBean cinema;
    private cn.com.cyroza.meixin.bean.mine.MovieOrderBean.HallBean hall;
    private String seats;
    private String originalCode;
    private String ticketCode;
    private String statusDesc;
    private String qrAllCode;
    private String exchangeAddress;
    /**
     * Amount is an int that reads 0 when absent, so a missing value and a real zero look the same.
     */
    private int amount;
    private String orderId;
    private String detailURL;

    public cn.com.cyroza.meixin.bean.mine.MovieOrderBean.MovieBean getMovie() {
        return movie;
    }

    public String getTicketQuantity() {
        return ticketQuantity;
    }

    public long getShowTime() {
        return showTime;
    }

    public cn.com.cyroza.meixin.bean.mine.MovieOrderBean.CinemaBean getCinema() {
        return cinema;
    }

    public cn.com.cyroza.meixin.bean.mine.MovieOrderBean.HallBean getHall() {
        return hall;
    }

    public String getSeats() {
        return seats;
    }

    public String getOriginalCode() {
        return originalCode;
    }

    public String getTicketCode() {
        return ticketCode;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getQrAllCode() {
        return qrAllCode;
    }

    public String getExchangeAddress() {
        return exchangeAddress;
    }

    public int getAmount() {
        return amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getDetailURL() {
        return detailURL;
    }

    public static class CinemaBean implements Serializable {
        private String name;
        private String address;
        private String phone;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }
    }

    public static class HallBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class MovieBean implements Serializable {
        private String name;
        private String language;

        public String getName() {
            return name;
        }

        public String getLanguage() {
            return language;
        }
    }
}

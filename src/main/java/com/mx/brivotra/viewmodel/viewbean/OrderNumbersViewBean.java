package com.mx.brivotra.viewmodel.viewbean;

import android.databinding.BaseObservable;

/**
 * Badge texts of the "mine" page's order entries, and whether each badge shows.
 */
public class OrderNumbersViewBean extends BaseObservable {
    public String pendPayment;
    public boolean pendPaymentVisible;
    public String pendDelivery;
    public boolean pendDeliveryVisible;
    public String pendReceiving;
    public boolean pendReceivingVisible;
    public String pendComment;
    public boolean pendCommentVisible;
}

/*
 * Declares the Retrofit endpoints for friend remarks: fetch one by related user id, fetch the
 * whole list, and update one with a request body, each returned as an RxJava Observable.
 */
package com.mx.pelrivio.remark;

import com.mx.network.MBean;
import com.mx.pelrivio.remark.bean.RemarkInfoBean;
import com.mx.pelrivio.remark.bean.RemarkListBean;
import com.mx.pelrivio.remark.bean.RemarkSingleBean;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

public interface RemarkService {
    @GET("/v2/friendship/remark")
    Observable<RemarkSingleBean> getRemark(@Query("relatedUserId") long relatedUserId);
    @GET("/v2/atomic/friendship/remarks")
    Observable<RemarkListBean> getRemarkList();
    @PUT("/v2/atomic/friendship/remark")
    Observable<MBean> updateRemark(@Query("relatedUserId") long relatedUserId, @Body RemarkInfoBean remarkInfoBean);
}

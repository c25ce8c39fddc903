/*
 * Fetches a user's remark from the server: each call obtains RemarkService from MApi and returns
 * its getRemark observable unchanged.
 */
package com.mx.pelrivio.remark.observable;

import android.support.annotation.NonNull;

import com.mx.network.MApi;
import com.mx.pelrivio.remark.RemarkService;
import com.mx.pelrivio.remark.bean.RemarkSingleBean;

import rx.Observable;

public class NetCacheObservable implements NoteCacheObservable{
    @Override
    public Observable<RemarkSingleBean> getObservable(@NonNull long userId) {
        return MApi.instance().getServiceV2(RemarkService.class).getRemark(userId);
    }
}

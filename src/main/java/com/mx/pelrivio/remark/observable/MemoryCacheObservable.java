/*
 * Looks up a user's remark in the given MemoryCache when subscribed, emits it as a single-remark
 * response, then completes.
 */
package com.mx.pelrivio.remark.observable;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.mx.pelrivio.remark.MemoryCache;
import com.mx.pelrivio.remark.bean.RemarkListBean;
import com.mx.pelrivio.remark.bean.RemarkSingleBean;

import rx.Observable;
import rx.Subscriber;

public class MemoryCacheObservable implements NoteCacheObservable{
    private MemoryCache memoryCache;
    public MemoryCacheObservable(@NonNull MemoryCache memoryCache){
        this.memoryCache = memoryCache;
    }

    @Override
    public Observable<RemarkSingleBean> getObservable(long userId) {
        return Observable.create(new Observable.OnSubscribe<RemarkSingleBean>() {
            @Override
            public void call(Subscriber<? super RemarkSingleBean> s) {
                String remark = memoryCache.get(userId);
                RemarkSingleBean remarkSingleBean = null;
                // TextUtils.isEmpty treats null and "" alike, so a cache miss and an empty remark
                // both emit null. Unlike the database reader, this stream never signals an error.
                if (!TextUtils.isEmpty(remark)) {
                    remarkSingleBean = new RemarkSingleBean();
                    remarkSingleBean.data = new RemarkListBean.RemarkBean();
                    remarkSingleBean.data.name = remark;
                    remarkSingleBean.data.userId = userId;
                }
                s.onNext(remarkSingleBean);
                s.onCompleted();
            }
        });
    }
}

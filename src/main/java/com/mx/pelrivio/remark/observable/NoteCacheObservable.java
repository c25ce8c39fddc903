/*
 * Common source of a user's remark as an Observable, implemented by the memory, database and
 * network readers.
 */
package com.mx.pelrivio.remark.observable;

import android.support.annotation.NonNull;

import com.mx.pelrivio.remark.bean.RemarkSingleBean;

import rx.Observable;

public interface NoteCacheObservable{
    Observable<RemarkSingleBean> getObservable(@NonNull long userId);
}

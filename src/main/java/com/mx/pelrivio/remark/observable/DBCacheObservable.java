/*
 * Reads a user's remark from the IM Realm database and wraps it as a single-remark response. The
 * response is emitted through an RxJava 1 Observable whose query runs only when something
 * subscribes.
 */
package com.mx.pelrivio.remark.observable;

import com.mx.im.history.utils.RealmHelper;
import com.mx.pelrivio.remark.bean.RemarkBean;
import com.mx.pelrivio.remark.bean.RemarkListBean;
import com.mx.pelrivio.remark.bean.RemarkSingleBean;

import rx.Observable;
import rx.Subscriber;

public class DBCacheObservable implements NoteCacheObservable{
    /**
     * When true, a missing row ends the stream with an error; when false, the stream emits null
     * and completes.
     */
    private boolean isDataNullContinue = true;

    public DBCacheObservable(boolean isDataNullContinue) {
        this.isDataNullContinue = isDataNullContinue;
    }
    @Override
    public Observable<RemarkSingleBean> getObservable(long userId) {
        return Observable.create(new Observable.OnSubscribe<RemarkSingleBean>() {
            @Override
            public void call(Subscriber<? super RemarkSingleBean> s) {
                // Refresh brings the Realm instance up to date before the query, so writes
                // committed elsewhere are seen.
                RealmHelper.getIMRealmInstance().refresh();
                RemarkBean remarkBean = RealmHelper.getIMRealmInstance().where(RemarkBean.class).equalTo("userId", userId).findFirst();
                RemarkSingleBean remarkSingleBean = null;
                if (remarkBean != null) {
                    remarkSingleBean = new RemarkSingleBean();
                    remarkSingleBean.data = new RemarkListBean.RemarkBean();
                    remarkSingleBean.data.name = remarkBean.getRemark();
                    remarkSingleBean.data.userId = userId;
                }
                // Example: with no row for user 42 and the flag true, the stream errors with "not
                // find note by userId = 42"; with the flag false it emits onNext(null) and then
                // onCompleted.
                if (remarkSingleBean == null && isDataNullContinue) {
                    s.onError(new Throwable("not find note by userId = " + userId));
                } else {
                    s.onNext(remarkSingleBean);
                    s.onCompleted();
                }
            }
        });
    }
}

/*
 * Resolves, caches and edits per-user remark names and pushes them into TextViews, listeners and
 * observers. A lookup queues a TextView binding and a listener keyed by user id, then races the
 * memory, Realm and network sources. The first usable answer arrives on the main thread and is
 * fanned out by doQuerySuccess or doQueryFailed to every pending entry for that user, which are
 * then dropped. Network answers are written back to Realm and memory, and database hits to memory.
 * changeRemark updates the server, then the Realm remark row, the memory cache and the friend row,
 * and finally notifies weakly held observers.
 */
package com.mx.pelrivio.remark;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import cn.com.cyroza.meixin.utils.PinYinUtils;

import com.mx.engine.utils.SubscriberResult;
import com.mx.im.history.utils.RealmHelper;
import com.mx.network.MApi;
import com.mx.network.MBean;
import com.mx.pelrivio.friends.CloneUtils;
import com.mx.pelrivio.friends.FriendBean;
import com.mx.pelrivio.remark.bean.RemarkBean;
import com.mx.pelrivio.remark.bean.RemarkInfoBean;
import com.mx.pelrivio.remark.bean.RemarkListBean;
import com.mx.pelrivio.remark.bean.RemarkSingleBean;
import com.mx.pelrivio.remark.bean.TextViewBindUserIdBean;
import com.mx.pelrivio.remark.callback.OnRemarkChangedListener;
import com.mx.pelrivio.remark.callback.OnRemarkGetListener;
import com.mx.pelrivio.remark.observable.DBCacheObservable;
import com.mx.pelrivio.remark.observable.MemoryCacheObservable;
import com.mx.pelrivio.remark.observable.NetCacheObservable;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import static rx.android.schedulers.AndroidSchedulers.mainThread;

/**
 * Used as a single shared instance; the pending lists below are filled by callers and emptied in
 * main-thread callbacks, while cache writes happen on Rx worker threads.
 */
public class RemarkManager {
    private static RemarkManager instance;
    /**
     * Shared with memoryCacheObservable and also written directly by the DB and network hooks, the
     * list refresh and changeRemark.
     */
    private MemoryCache memoryCache;
    private DBCacheObservable dbCacheObservable;
    private NetCacheObservable netCacheObservable;
    private MemoryCacheObservable memoryCacheObservable;
    //包括textview的ui对象
    private List<TextViewBindUserIdBean> list;
    /**
     * Listeners waiting for a user's remark; getRemarkNote tags each with its user id, and each is
     * dropped once a query for that user resolves.
     */
    private List<OnRemarkGetListener> onRemarkGetListenerList;
    private static final boolean GET_REMARK_FROM_NET_LOCKED = true;

    /**
     * Creates the instance lazily on first call; the second null check inside the class lock stops
     * two racing threads from each building one.
     */
    public static RemarkManager getInstance() {

        if (instance == null) {
            synchronized (RemarkManager.class) {
                if (instance == null) {
                    instance = new RemarkManager();
                }
            }
        }
        return instance;
    }


    private RemarkManager() {
        init();
    }

    /**
     * The memory cache must exist before memoryCacheObservable, which is handed that same
     * instance.
     */
    private void init() {
        memoryCache = new MemoryCache();
        memoryCacheObservable = new MemoryCacheObservable(memoryCache);
        dbCacheObservable = new DBCacheObservable(true);
        netCacheObservable = new NetCacheObservable();
        list = new ArrayList<>();
        onRemarkGetListenerList = new ArrayList<>();
    }

    /**
     * Shows the nick at once as a placeholder, only if it is non-empty, and replaces it once a
     * remark is found; with no remark the nick stays.
     */
    public void displayRemark(final long userId, @NonNull final TextView textView, String nick) {
        if (!TextUtils.isEmpty(nick)) {
            textView.setText(nick);
        }
        // The binding is held until a query for this user resolves.
        list.add(new TextViewBindUserIdBean(userId, textView));
        // By the time this listener runs, doQuerySuccess has already dropped it and this user's
        // bindings, so the nested call only reaches entries for the user queued since. On failure
        // this listener gets onSuccess with an empty string, which sets no text.
        getRemarkNote(userId, new OnRemarkGetListener() {
            @Override
            public void onSuccess(String remark) {
                doQuerySuccess(getUserId(), remark);
            }

            @Override
            public void onFailure(String errorMsg) {
                doQueryFailed(getUserId());
            }
        });

    }

    /**
     * 获取备注
     * 1.现在内存中查找，
     * 2.再从db中查找，
     * 3.再从服务器查找
     */
    public void getRemarkNote(final long userId, @NonNull OnRemarkGetListener onRemarkGetListener) {
        // Tagging and queueing happen before subscribing, so the listener is found however fast
        // the result comes; two overlapping calls for user 7 are both answered by whichever query
        // finishes first, and the later result finds nothing left.
        onRemarkGetListener.setUserId(userId);
        onRemarkGetListenerList.add(onRemarkGetListener);
        // merge subscribes to all three sources at once, so the memory, DB, network order in the
        // Javadoc is only a race: whichever emits a bean with data first wins.
        Observable<RemarkSingleBean> lastObservable = Observable.merge(memoryCacheObservable.getObservable(userId),
                dbCacheObservable.getObservable(userId).doOnNext(
                        new Action1<RemarkSingleBean>() {
                            @Override
                            public void call(RemarkSingleBean remarkBean) {
                                // A DB hit is copied into memory so the next lookup can be
                                // answered there.
                                if (remarkBean != null && remarkBean.data != null) {
                                    memoryCache.put(remarkBean.data.userId, remarkBean.data.name);
                                }
                            }
                        }
                ),
                netCacheObservable.getObservable(userId).doOnNext(new Action1<RemarkSingleBean>() {
                            @Override
                            public void call(RemarkSingleBean remarkBean) {
                                // A network hit is stored in both memory and Realm, so later
                                // lookups need no request.
                                if (remarkBean != null && remarkBean.data != null) {
                                    memoryCache.put(remarkBean.data.userId, remarkBean.data.name);
                                    addOrUpdateDBCache(remarkBean.data.userId, remarkBean.data.name);
                                }
                            }
                        }
                        )
                );


        lastObservable = lastObservable
                .filter(new Func1<RemarkSingleBean, Boolean>() {
                    @Override
                    public Boolean call(RemarkSingleBean remarkBean) {
                        return remarkBean != null && remarkBean.data != null;
                    }
                }).first()
                .subscribeOn(Schedulers.io())
                .observeOn(mainThread());
        lastObservable.subscribe(new Subscriber<RemarkSingleBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                doQueryFailed(userId);
            }

            @Override
            public void onNext(RemarkSingleBean bean) {
                if (bean != null && bean.data != null) {
                    doQuerySuccess(userId, bean.data.name);
                } else {
                    doQueryFailed(userId);
                }
            }
        });
    }
    /**
     * 直接从数据库中拿
     */
    public String getRemarkAsync(long userId){
        // Runs on the caller's thread: memory first, then a Realm query by userId; if no row
        // exists it returns whatever memory held, which may be null or empty.
        String remark = memoryCache.get(userId);
        if (TextUtils.isEmpty(remark)) {
            Realm realm = RealmHelper.getIMRealmInstance();
            RemarkBean remarkBean = realm.where(RemarkBean.class).equalTo("userId", Long.valueOf(userId)).findFirst();
            if (remarkBean != null) {
                remark = remarkBean.getRemark();
            }
        }

        return remark;
    }

    /**
     * 查询成功
     */
    private void doQuerySuccess(long userId, String remark) {
        // Text is set only for a non-empty remark, so an empty result leaves the placeholder;
        // every binding for this user is dropped either way, along with any whose TextView is
        // null.
        if (list != null) {
            List<TextViewBindUserIdBean> removedList = new ArrayList<>();
            for (TextViewBindUserIdBean textViewBindUserIdBean : list) {
                TextView textView = textViewBindUserIdBean.getTextView();
                if (textView == null) {
                    removedList.add(textViewBindUserIdBean);
                    continue;
                }
                if (!TextUtils.isEmpty(remark) && textViewBindUserIdBean.getUserId() == userId) {
                    textView.setText(remark);
                }
                if (textViewBindUserIdBean.getUserId() == userId) {
                    removedList.add(textViewBindUserIdBean);
                }
            }
            // Entries are removed after the loop because removing inside a for-each would throw
            // ConcurrentModificationException.
            list.removeAll(removedList);
        }

        if (onRemarkGetListenerList != null) {
            List<OnRemarkGetListener> removedList = new ArrayList<>();
            for (OnRemarkGetListener onRemarkGetListener : onRemarkGetListenerList) {
                long tempUserId = onRemarkGetListener.getUserId();
                if (tempUserId == userId) {
                    removedList.add(onRemarkGetListener);
                }
            }
            // Listeners are removed before being called, so a callback that starts a new query for
            // the same user is queued afresh rather than answered or removed by this pass.
            onRemarkGetListenerList.removeAll(removedList);
            for (OnRemarkGetListener onRemarkGetListener : removedList) {
                onRemarkGetListener.onSuccess(remark);
            }
        }
    }

    /**
     * 查询失败
     */
    private void doQueryFailed(long userId) {
        // Works like doQuerySuccess but leaves text alone: this user's bindings and those with a
        // null view are dropped, and listeners hear onSuccess with an empty string, never
        // onFailure.
        if (list != null) {
            List<TextViewBindUserIdBean> removedList = new ArrayList<>();
            for (TextViewBindUserIdBean textViewBindUserIdBean : list) {
                TextView textView = textViewBindUserIdBean.getTextView();
                if (textView == null) {
                    removedList.add(textViewBindUserIdBean);
                    continue;
                }
                if (textViewBindUserIdBean.getUserId() == userId) {
                    removedList.add(textViewBindUserIdBean);
                }
            }
            list.removeAll(removedList);
        }
        if (onRemarkGetListenerList != null) {
            List<OnRemarkGetListener> removedList = new ArrayList<>();
            for (OnRemarkGetListener onRemarkGetListener : onRemarkGetListenerList) {
                long tempUserId = onRemarkGetListener.getUserId();
                if (tempUserId == userId) {
                    removedList.add(onRemarkGetListener);
                }
            }
            onRemarkGetListenerList.removeAll(removedList);
            for (OnRemarkGetListener onRemarkGetListener : removedList) {
                onRemarkGetListener.onSuccess("");
            }
        }
    }

    /**
     * 获取最新的备注列表
     */
    public void asyncRemarks() {
        // Refreshes the whole remark list with no callback; the results only reach the caches.
        getRemarkListFromNet(null);
    }

    /**
     * @param subscriber 获取备注的监听
     */
    public void getRemarkListFromNet(final SubscriberResult<List<RemarkBean>> subscriber) {
        // The map step runs off the main thread: it converts the list, upserts it into Realm,
        // replaces the memory cache and passes the list on to the main thread. A null response
        // yields onNext(null); a response whose data is null throws inside map and arrives as
        // onError.
        Observable<List<RemarkBean>> observable = MApi.instance().getServiceV2(RemarkService.class).getRemarkList()
                .map(new Func1<RemarkListBean, List<RemarkBean>>() {
                    @Override
                    public List<RemarkBean> call(RemarkListBean remarkListBean) {
                        if (remarkListBean != null) {
                            List<RemarkBean> remarkBeans = translateRemarkBean2RemarkBean(remarkListBean.data.remarks);
                            save2DBCache(remarkBeans);
                            save2MemoryCache(remarkBeans);
                            return remarkBeans;
                        }
                        return null;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(mainThread());


        observable.
                subscribe(new Subscriber<List<RemarkBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (subscriber != null) {
                            subscriber.onFailure(e);
                        }
                    }

                    @Override
                    public void onNext(List<RemarkBean> remarkBeans) {
                        if (subscriber != null) {
                            subscriber.onSuccess(remarkBeans);
                        }
                    }
                });
    }

    /**
     * 将RemarkListBean.RemarkBean类型转换成RemarkBean
     */
    private List<RemarkBean> translateRemarkBean2RemarkBean(List<RemarkListBean.RemarkBean> remarkSingleBeans) {
        // Copies name into remark and keeps userId, giving one RemarkBean per entry in the same
        // order.
        List<RemarkBean> remarkBeans = new ArrayList<>();
        for (RemarkListBean.RemarkBean remarkSingleBean : remarkSingleBeans) {
            RemarkBean remarkBean = new RemarkBean();
            remarkBean.setRemark(remarkSingleBean.name);
            remarkBean.setUserId(remarkSingleBean.userId);
            remarkBeans.add(remarkBean);
        }
        return remarkBeans;
    }

    /**
     * 将备注信息保存到DB
     */
    private void save2DBCache(List<RemarkBean> remarkBeans) {
        // Upserts every bean in one transaction; rows for users absent from the list are left in
        // place.
        Realm realm = RealmHelper.getIMRealmInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(remarkBeans);
        realm.commitTransaction();
    }

    private void save2MemoryCache(List<RemarkBean> remarkBeans) {
        if (memoryCache != null) {
            // Clearing first makes memory hold exactly the fetched list, so remarks missing from
            // the response are no longer served from memory.
            memoryCache.clear();
            for (RemarkBean remarkBean : remarkBeans) {
                memoryCache.put(remarkBean.getUserId(), remarkBean.getRemark());
            }
        }
    }

    /**
     * 改变备注名
     */
    public void changeRemark(final long userId, final String remark, @NonNull final OnRemarkChangedListener callback) {
        // An empty or null name is sent unchanged; once the server accepts it, the local remark
        // row and memory entry are removed.
        RemarkInfoBean remarkInfoBean = new RemarkInfoBean();
        remarkInfoBean.setName(remark);
        Observable<RemarkBean> observable = MApi.instance().getServiceV2(RemarkService.class).updateRemark(userId, remarkInfoBean)
                .map(new Func1<MBean, RemarkBean>() {
                    @Override
                    public RemarkBean call(MBean s) {
                        // Runs after a successful PUT and returns the live Realm row, or null when
                        // the remark is empty and the row was deleted.
                        RemarkBean remarkBean = addOrUpdateDBCache(userId, remark);
                        if (memoryCache != null) {
                            if (!TextUtils.isEmpty(remark)) {
                                memoryCache.set(remarkBean.getUserId(), remarkBean.getRemark());
                            } else {
                                memoryCache.remove(userId);
                            }
                        }
                        //更新好友表中的昵称
                        Realm realm = RealmHelper.getIMRealmInstance();
                        // The friend row is rewritten only when its remark differs, and its first
                        // letter is recomputed from the remark, or from the nick when the remark
                        // is empty.
                        FriendBean friendBean = realm.where(FriendBean.class).equalTo("userId", Long.valueOf(userId)).findFirst();
                        if (friendBean != null && friendBean.isValid()) {
                            if (!TextUtils.equals(remark, friendBean.getRemark())) {
                                realm.beginTransaction();
                                friendBean.setRemark(remark);
                                friendBean.setFirstLetter(PinYinUtils.getFirstLetter(TextUtils.isEmpty
                                        (friendBean.getRemark())?friendBean.getNick():friendBean.getRemark()));
                                realm.copyToRealmOrUpdate(friendBean);
                                realm.commitTransaction();
                            }
                        }
                        // Worked case: clearing user 42 whose friend nick is "abc" deletes the
                        // remark row, so the result is (42, "abc") and callback and observers show
                        // the nick. Otherwise the Realm row goes through CloneUtils.clone before
                        // it reaches the main-thread subscriber.
                        if(remarkBean == null && friendBean != null){
                            remarkBean = new RemarkBean();
                            remarkBean.setUserId(userId);
                            remarkBean.setRemark(friendBean.getNick());
                        }else{
                            remarkBean = CloneUtils.clone(remarkBean);
                        }
                        return remarkBean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(mainThread());
        observable.subscribe(new Subscriber<RemarkBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("changeRemarkError:", e.toString());
                callback.onFailure(e.toString());
            }

            @Override
            public void onNext(RemarkBean remarkBean) {
                // The caller's callback runs before the registered observers.
                callback.onSuccess(remarkBean.getUserId(), remarkBean.getRemark());
                notifyObserver(remarkBean);
            }
        });
    }

    /**
     * 添加或者更新数据库
     */
    private RemarkBean addOrUpdateDBCache(final long userId, final String remark) {
        // An empty remark deletes any existing row and returns null; otherwise the row is updated
        // in place, or created with both fields, inside one transaction, and the live row is
        // returned.
        Realm imRealmInstance = RealmHelper.getIMRealmInstance();
        RemarkBean remarkBean = imRealmInstance.where(RemarkBean.class).equalTo("userId", Long.valueOf(userId)).findFirst();
        if (TextUtils.isEmpty(remark)) {
            if (remarkBean != null && remarkBean.isValid()) {
                imRealmInstance.beginTransaction();
                remarkBean.removeFromRealm();
                imRealmInstance.commitTransaction();
                remarkBean = null;
            }
        } else {
            imRealmInstance.beginTransaction();
            if (remarkBean != null && remarkBean.isValid()) {
                remarkBean.setRemark(remark);
            } else {
                remarkBean = imRealmInstance.createObject(RemarkBean.class);
                remarkBean.setRemark(remark);
                remarkBean.setUserId(userId);
            }
            imRealmInstance.commitTransaction();
        }
        return remarkBean;
    }

    /**
     * Observers are held weakly so registering does not keep them alive; the list is created on
     * first registration, and cleared references are pruned when contain or notifyObserver scans
     * it.
     */
    private List<WeakReference<OnRemarkChangedObserver>> wrObservers;

    public void registerRemarkChangObserver(OnRemarkChangedObserver observer) {
        if (wrObservers == null) {
            wrObservers = new ArrayList<>();
        }
        if (!contain(observer)) {
            // Inserting at the front means the most recently registered observer is notified
            // first; duplicates are detected by identity.
            wrObservers.add(0, new WeakReference<>(observer));
        }
    }

    public void unregisterRemarkChangeObserver(OnRemarkChangedObserver observer) {
        if (wrObservers != null) {
            Iterator<WeakReference<OnRemarkChangedObserver>> iterator = wrObservers.iterator();
            while (iterator.hasNext()) {
                WeakReference<OnRemarkChangedObserver> wr = iterator.next();
                OnRemarkChangedObserver ob = wr.get();
                if (observer == ob) {
                    // Removing through the list during iteration works here only because the
                    // method returns at once.
                    wrObservers.remove(wr);
                    return;
                }
            }
        }
    }

    /**
     * Identity lookup that also drops references whose observer has been collected, at least those
     * scanned before a match.
     */
    private boolean contain(OnRemarkChangedObserver observer) {
        if (wrObservers != null) {
            List<WeakReference<OnRemarkChangedObserver>> removedList = new ArrayList<>();
            Iterator<WeakReference<OnRemarkChangedObserver>> iterator = wrObservers.iterator();
            while (iterator.hasNext()) {
                WeakReference<OnRemarkChangedObserver> wr = iterator.next();
                OnRemarkChangedObserver ob = wr.get();
                if (ob == null) {
                    removedList.add(wr);
                    continue;
                }
                if (observer == ob) {
                    wrObservers.removeAll(removedList);
                    return true;
                }
            }
            wrObservers.removeAll(removedList);
        }
        return false;
    }

    /**
     * Skipped when nothing is registered or the bean is null; each live observer gets the user id
     * and the remark to show, the nick after a clear, and cleared references are removed
     * afterwards.
     */
    private void notifyObserver(RemarkBean remarkBean) {
        if (wrObservers != null && remarkBean != null) {
            List<WeakReference<OnRemarkChangedObserver>> removedList = new ArrayList<>();
            Iterator<WeakReference<OnRemarkChangedObserver>> iterator = wrObservers.iterator();
            while (iterator.hasNext()) {
                WeakReference<OnRemarkChangedObserver> wr = iterator.next();
                OnRemarkChangedObserver onRemarkChangedObserver = wr.get();
                if (onRemarkChangedObserver != null) {
                    onRemarkChangedObserver.remarkChanged(remarkBean.getUserId(), remarkBean.getRemark());
                } else {
                    removedList.add(wr);
                }
            }
            wrObservers.removeAll(removedList);
        }
    }

    /**
     * Called only after a successful changeRemark, with the user id and the remark to display.
     */
    public interface OnRemarkChangedObserver {
        void remarkChanged(long userId, String remark);
    }
}

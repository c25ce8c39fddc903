/*
 * Keeps the local Realm store of friends and friend applications in step with the friendship REST
 * service, and tells listeners about friendship changes. Network and database work run on an io
 * thread, and results are delivered to a SubscriberResult on the Android main thread. The two list
 * syncs fetch a whole list in two requests and then replace the matching table. Single actions
 * such as agree, delete, or a push about an agreement or application update only the affected
 * rows. Delete, agree and push events fan out through weakly held OnFriendShipChangedObserver
 * entries that are shared in the singleton.
 */
package com.mx.pelrivio.friends;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.com.cyroza.meixin.utils.PinYinUtils;

import com.cyroza.fxbim.domain.entity.im_entity.UserInfoData;
import com.mx.engine.utils.SubscriberResult;
import com.mx.im.history.manager.NewMessageNotifier;
import com.mx.im.history.utils.RealmHelper;
import com.mx.brivotra.model.bean.ComboPersonInfoBean;
import com.mx.network.MApi;
import com.mx.network.MBean;
import com.mx.network.MCallback;
import com.mx.pelrivio.remark.bean.RemarkBean;

import rx.android.schedulers.AndroidSchedulers;

import rx.functions.Func1;

import io.realm.RealmResults;
import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class FriendsManager {
    /**
     * Created lazily by getInstance; its constructor registers the push listener, so push handling
     * only starts once something first asks for the manager.
     */
    private static FriendsManager instance;
    /**
     * Built on first use by getService and then reused for every request.
     */
    private FriendsService service;


    /**
     * Action codes read only by notifyFriendsChanged to choose the observer callback. Each code
     * also fixes the runtime type of the data argument: Long for a delete, FriendBean for an
     * agreement, NewFriendBean for an application.
     */
    private static final int FRIEND_CHANGED_TYPE_DEL = 0;
    private static final int FRIEND_CHANGED_TYPE_AGREE = 1;
    private static final int FRIEND_CHANGED_TYPE_APPLY = 2;

    /**
     * Held through weak references so that registering does not keep an observer alive. Cleared
     * entries are pruned in contain and skipped in notifyFriendsChanged.
     */
    private List<WeakReference<OnFriendShipChangedObserver>> wrObservers;

    private FriendsManager() {
        init();
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from each building a manager.
     */
    public static FriendsManager getInstance() {
        if (instance == null)
            synchronized (FriendsManager.class) {
                if (instance == null) {
                    instance = new FriendsManager();
                }
            }
        return instance;
    }

    private void init() {
        wrObservers = new ArrayList<>();
        // Routes the three friendship push kinds to the private receive* handlers. Each handler
        // parses the payload, fetches the user's profile and updates Realm.
        NewMessageNotifier.getInstance().setFriendShipChangeListener(new NewMessageNotifier.FriendShipChangeListener() {
            @Override
            public void deleteFriend(String data) {
                receiveDelFriendPush(data);
            }

            @Override
            public void agreeFriend(String data) {
                receiveFriendAgreePush(data);
            }

            @Override
            public void requestFriend(String data) {
                receiveFriendRequestPush(data);
            }
        });
    }

    /**
     * A fire-and-forget application sync. With a null subscriber the local table is still
     * replaced, but nobody is called back.
     */
    public void asyncNewFriends() {
        getNewFriends(null);
    }

    /**
     * 根据id 查询好友
     *
     * @param userId
     */
    public void queryFriendById(@NonNull final long userId, @NonNull final SubscriberResult<FriendBean> subscriber) {
        Observable<FriendBean> observable = Observable
                .just(userId)
                .map(new Func1<Long, FriendBean>() {
                    @Override
                    public FriendBean call(Long aLong) {
                        // The Realm query runs on the io thread, and what is emitted to the main
                        // thread is the CloneUtils.clone result, not the query row itself.
                        return CloneUtils.clone(RealmHelper.getIMRealmInstance().where(FriendBean.class).equalTo("userId", userId).findFirst());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        observable.subscribe(new Subscriber<FriendBean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Every failure here is reported with code -1 and the exception text, because no
                // HTTP status is involved.
                subscriber.onError(-1, e.toString());
            }

            @Override
            public void onNext(FriendBean friendBean) {
                subscriber.onSuccess(friendBean);
            }
        });
    }

    /**
     * 获取新的朋友邀请(服务器 --本地)
     *
     * @param subscriber
     */
    public void getNewFriends(SubscriberResult<List<NewFriendBean>> subscriber) {
        // Two-step fetch. The first request asks for one item only to learn the total quantity.
        // The second request fetches page 1 with pageSize equal to that total. For example, a
        // reported quantity of 37 leads to getNewFriends(37, 1). A missing body or data gives
        // quantity 0.
        Observable<List<NewFriendBean>> observable = getService()
                .getNewFriends(1, 1)
                .flatMap(new Func1<NewFriendsBean, Observable<NewFriendsBean>>() {
                    @Override
                    public Observable<NewFriendsBean> call(NewFriendsBean newFriendsBean) {
                        int quantity = 0;
                        if (newFriendsBean != null && newFriendsBean.data != null) {
                            quantity = newFriendsBean.data.quantity;
                        }
                        return getService().getNewFriends(quantity, 1);
                    }
                })
                .map(new Func1<NewFriendsBean, List<NewFriendBean>>() {
                    @Override
                    public List<NewFriendBean> call(NewFriendsBean newFriendsBean) {
                        // The server list is reversed before it is written and reversed back
                        // before it is returned, so the caller sees server order. queryNewFriends
                        // reverses what it reads from the table again.
                        List<NewFriendBean> list = translateNewFriends2NewFriend(newFriendsBean);
                        if (list != null && list.size() > 0) {
                            Collections.reverse(list);
                            // Clearing the old rows and copying the new ones in one transaction
                            // replaces the whole application table at once. When the list is
                            // empty, the stored applications are left as they were.
                            Realm realm = RealmHelper.getIMRealmInstance();
                            RealmResults<NewFriendBean> results = realm.where(NewFriendBean.class).findAll();
                            realm.beginTransaction();
                            results.clear();
                            realm.copyToRealm(list);
                            realm.commitTransaction();
                        }
                        Collections.reverse(list);
                        return list;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        observable.subscribe(new Subscriber<List<NewFriendBean>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The subscriber may be null, as it is from asyncNewFriends, so each callback is
                // guarded.
                if (subscriber != null) {
                    subscriber.onFailure(e);
                }
            }

            @Override
            public void onNext(List<NewFriendBean> newFriendBeen) {
                if (subscriber != null && newFriendBeen != null) {
                    subscriber.onSuccess(newFriendBeen);
                }
            }
        });
    }

    /**
     * 从本地数据库获取新的邀请信息
     *
     * @param subscriber
     */
    public void queryLocalNewFriends(@NonNull final SubscriberResult<List<NewFriendBean>> subscriber) {
        queryNewFriends(null, subscriber);
    }

    /**
     * 根据关键字从本地数据库模糊查询新的邀请信息
     *
     * @param query
     * @param subscriber
     */
    public void queryNewFriends(String query, @NonNull final SubscriberResult<List<NewFriendBean>> subscriber) {
        // An empty or null key loads every application. Otherwise it loads the rows whose nick
        // contains the key.
        Observable<List<NewFriendBean>> observable = Observable.just(query).map(new Func1<String, List<NewFriendBean>>() {
            @Override
            public List<NewFriendBean> call(String key) {
                List<NewFriendBean> originList;
                if (!TextUtils.isEmpty(key)) {
                    originList = RealmHelper.getIMRealmInstance().where(NewFriendBean.class)
                            .contains("nick", key).findAll();
                } else {
                    originList = RealmHelper.getIMRealmInstance().where(NewFriendBean.class).findAll();
                }

                // Each row is cloned on the io thread, and the clones are returned in reverse
                // order of the query result.
                List<NewFriendBean> clones = new ArrayList<>();
                for (NewFriendBean newFriendBean : originList) {
                    clones.add(CloneUtils.clone(newFriendBean));
                }
                Collections.reverse(clones);
                return clones;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        observable.subscribe(new Subscriber<List<NewFriendBean>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                subscriber.onError(-1, e.toString());
            }

            @Override
            public void onNext(List<NewFriendBean> newFriendBeen) {
                subscriber.onSuccess(newFriendBeen);
            }
        });
    }

    /**
     * 从本地数据库获取好友
     *
     * @param subscriber
     */
    public void queryLocalFriends(@NonNull final SubscriberResult<List<FriendBean>> subscriber) {
        queryFriends(null, subscriber);
    }

    /**
     * 根据关键字从本地数据库模糊匹配获取好友
     *
     * @param query
     * @param subscriber
     */
    public void queryFriends(String query, @NonNull SubscriberResult<List<FriendBean>> subscriber) {
        // With a key, a friend matches when either its nick or its remark contains the key. An
        // empty or null key loads all friends.
        Observable<List<FriendBean>> observable = Observable.just(query).map(new Func1<String, List<FriendBean>>() {
            @Override
            public List<FriendBean> call(String key) {
                List<FriendBean> temps;
                if (!TextUtils.isEmpty(key)) {
                    temps = RealmHelper.getIMRealmInstance().where(FriendBean.class)
                            .contains("nick", key)
                            .or()
                            .contains("remark", key)
                            .findAll();
                } else {
                    temps = RealmHelper.getIMRealmInstance().where(FriendBean.class).findAll();
                }
                List<FriendBean> originList = new ArrayList<>();
                for (FriendBean bean : temps) {
                    originList.add(CloneUtils.clone(bean));
                }
                return originList;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        observable.subscribe(new Subscriber<List<FriendBean>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                subscriber.onError(-1, e.toString());
            }

            @Override
            public void onNext(List<FriendBean> newFriendBeen) {
                subscriber.onSuccess(newFriendBeen);
            }
        });
    }

    /**
     * 获取朋友列表(更新本地好友数据库)
     */

    public void asyncFriendList() {
        getFriends(null);
    }

    /**
     * 获取朋友列表(更新本地好友数据库)
     *
     * @param subscriber
     */
    public void getFriends(SubscriberResult<List<FriendBean>> subscriber) {
        // Uses the same two-step paging as getNewFriends: a one-item request reads quantity, then
        // getFriendList(quantity, 1) fetches everything in one page.
        Observable<List<FriendBean>> observable = getService()
                .getFriendList(1, 1)
                .flatMap(new Func1<FriendListBean, Observable<FriendListBean>>() {
                    @Override
                    public Observable<FriendListBean> call(FriendListBean friendListBean) {
                        int quantity = 0;
                        if (friendListBean != null && friendListBean.data != null) {
                            quantity = friendListBean.data.quantity;
                        }
                        return getService().getFriendList(quantity, 1);
                    }
                })
                .map(new Func1<FriendListBean, List<FriendBean>>() {
                    @Override
                    public List<FriendBean> call(FriendListBean friendListBean) {
                        List<FriendBean> list = translateFriendList2Friend(friendListBean);
                        // Order matters here. Remarks must be merged before setFirstLetter,
                        // because the letter comes from the remark when one exists. Both must run
                        // before saveFriends2DB, so the stored rows carry the remark and the
                        // letter.
                        asyncRemarks(list);
                        setFirstLetter(list);
                        saveFriends2DB(list);
                        return list;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        observable.subscribe(new Subscriber<List<FriendBean>>() {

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
            public void onNext(List<FriendBean> newFriendBeen) {
                if (subscriber != null) {
                    subscriber.onSuccess(newFriendBeen);
                }
            }
        });
    }

    /**
     * 申请添加好友
     *
     * @param relatedUserId
     * @param subscriber
     */
    public void addFriend(long relatedUserId, String message, SubscriberResult<MBean> subscriber) {
        // The message is wrapped in AddFriendBean and sent as the request body, with the target
        // user as a query parameter. No local state changes on success.
        AddFriendBean bean = new AddFriendBean(message);
        Observable<MBean> observable = getService()
                .addFriend(relatedUserId, bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        observable.subscribe(new Subscriber<MBean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (subscriber != null) {
                    // HTTP 409 is turned into a fixed user-facing message. Other HTTP codes pass
                    // through with their code, and non-HTTP errors go to onFailure. For example, a
                    // 500 reaches onError(500, ...).
                    if (e instanceof HttpException) {
                        if (((HttpException) e).code() == 409) {
                            subscriber.onError(409, "该用户已经是您的好友");
                        } else {
                            subscriber.onError(((HttpException) e).code(), e.toString());
                        }
                    } else {
                        subscriber.onFailure(e);
                    }
                }
            }

            @Override
            public void onNext(MBean mBean) {
                if (subscriber != null) {
                    subscriber.onSuccess(mBean);
                }
            }
        });
    }

    /**
     * 删除好友
     *
     * @param relatedUserId
     * @param subscriber
     */
    public void delFriend(final long relatedUserId, @NonNull final SubscriberResult<Long> subscriber) {
        // The local friend row is removed only after the server call succeeds, because map runs
        // only on a successful emission. A failed request leaves the database untouched.
        Observable<Long> observable = getService().delFriend(relatedUserId)
                .map(new Func1<MBean, Long>() {
                    @Override
                    public Long call(MBean mBean) {
                        delLocalInfoFromDB(relatedUserId);
                        return relatedUserId;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        observable.subscribe(new Subscriber<Long>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpException) {
                    if (((HttpException) e).code() == 404) {
                        // A 404 gets a fixed message. Other HTTP errors keep their code, and
                        // non-HTTP errors go to onFailure.
                        subscriber.onError(404, "该用户不是您的好友");
                    } else {
                        subscriber.onError(((HttpException) e).code(), e.toString());
                    }
                } else {
                    subscriber.onFailure(e);
                }
            }

            @Override
            public void onNext(Long aLong) {
                subscriber.onSuccess(aLong);
                // The caller's callback runs first, then every live observer's onDelFriend
                // receives the deleted id.
                notifyFriendsChanged(FRIEND_CHANGED_TYPE_DEL, aLong);
            }
        });
    }

    /**
     * 同意好友申请
     *
     * @param relatedUserId
     * @param subscriber
     */
    public void agreeFriendRequest(long relatedUserId, @NonNull final SubscriberResult<Long> subscriber) {
        Observable<FriendBean> observable = getService()
                .agreeFriendRequest(relatedUserId, new Object())
                .map(new Func1<MBean, FriendBean>() {
                    @Override
                    public FriendBean call(MBean mBean) {
                        // refresh moves this Realm instance to the newest committed version, so
                        // the pending application row written by another instance is visible
                        // before it is read.
                        Realm realm = RealmHelper.getIMRealmInstance();
                        FriendBean bean = new FriendBean();
                        realm.refresh();
                        NewFriendBean newFriendBean = realm.where(NewFriendBean.class).equalTo("userId", relatedUserId).findFirst();
                        // When no application row exists for the user, nothing is written. An
                        // empty FriendBean is returned, and its default userId is what onSuccess
                        // and the observers receive.
                        if (newFriendBean != null) {
                            bean.setNick(newFriendBean.getNick());
                            bean.setIcon(newFriendBean.getIcon());
                            bean.setUserId(newFriendBean.getUserId());
                            bean.setFriendshipStatus(0);
                            bean.setFirstLetter(PinYinUtils.getFirstLetter(bean.getNick()));
                            realm.beginTransaction();
                            // Application status 1 marks the request as agreed, in contrast to the
                            // 0 that receiveFriendRequestPush stores for a new request.
                            newFriendBean.setStatus(1);
                            realm.copyToRealmOrUpdate(newFriendBean);

                            realm.commitTransaction();
                            realm.beginTransaction();
                            // The new friend is stored with friendshipStatus 0 and a first letter
                            // taken from the applicant's nick. This lets it appear in local friend
                            // queries without a full getFriends sync.
                            realm.copyToRealmOrUpdate(bean);

                            realm.commitTransaction();
                        }
                        return bean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        observable.subscribe(new Subscriber<FriendBean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpException) {
                    if (((HttpException) e).code() == 409) {
                        subscriber.onError(409, "该用户不是您的好友");
                    } else {
                        // Unlike the other handlers, non-409 HTTP errors here pass the response
                        // message from HttpException instead of the exception's toString.
                        subscriber.onError(((HttpException) e).code(), ((HttpException) e).message());
                    }
                } else {
                    subscriber.onFailure(e);
                }
            }

            @Override
            public void onNext(FriendBean bean) {
                subscriber.onSuccess(bean.getUserId());
                notifyFriendsChanged(FRIEND_CHANGED_TYPE_AGREE, bean);
            }
        });
    }

    /**
     * 获取两用户间的关系状态
     *
     * @param relatedUserId
     * @param subscriber
     */
    public void getFriendship(long relatedUserId, @NonNull final SubscriberResult<FriendshipBean.Friendship> subscriber) {
        // Uses a Retrofit Call with an MCallback instead of an Observable. The service returns a
        // Call for this request, so the callbacks run wherever MCallback delivers them.
        getService()
                .getFriendship(relatedUserId)
                .enqueue(new MCallback<FriendshipBean>() {
                    @Override
                    protected void onSuccess(Response<FriendshipBean> response, Call<FriendshipBean> call) {
                        // Only the inner Friendship object (status and isFriend) is handed on, not
                        // the whole response wrapper.
                        subscriber.onSuccess(response.body().data);
                    }

                    @Override
                    protected void onError(int code, String message, Call<FriendshipBean> call) {
                        subscriber.onError(code, message);
                    }

                    @Override
                    public void onFailure(Call<FriendshipBean> call, Throwable t) {
                        subscriber.onFailure(t);
                    }
                });
    }

    public void registerFriendShipChangedObserver(OnFriendShipChangedObserver observer) {
        // contain also prunes cleared references, so each registration tidies the list. The same
        // observer is never stored twice.
        if (contain(observer)) {
            return;
        }
        wrObservers.add(new WeakReference<OnFriendShipChangedObserver>(observer));
    }

    public void unRegisterFriendShipChangedObserver(OnFriendShipChangedObserver observer) {
        // The loop returns right after remove, so the list is not iterated again once it has been
        // modified.
        for (WeakReference<OnFriendShipChangedObserver> wrObserver : wrObservers) {
            if (wrObserver.get() == observer) {
                wrObservers.remove(wrObserver);
                return;
            }
        }
    }

    private FriendsService getService() {
        if (service == null) {
            service = MApi.instance().getServiceV2(FriendsService.class);
        }
        return service;
    }

    /**
     * Runs inside the delFriend map on the io thread. A missing row is simply skipped.
     */
    private void delLocalInfoFromDB(long userId) {
        Realm realm = RealmHelper.getIMRealmInstance();
        FriendBean friendBean = realm.where(FriendBean.class).equalTo("userId", userId).findFirst();
        if (friendBean != null) {
            realm.beginTransaction();
            friendBean.removeFromRealm();
            realm.commitTransaction();
        }
    }

    /**
     * The index letter comes from the remark when it is non-empty, and from the nick otherwise.
     * The text is trimmed first, so a remark of "  Bob " is read as "Bob" before
     * PinYinUtils.getFirstLetter.
     */
    private void setFirstLetter(List<FriendBean> list) {
        for (FriendBean bean : list) {
            String remark;
            if (TextUtils.isEmpty(bean.getRemark())) {
                remark = bean.getNick();
            } else {
                remark = bean.getRemark();
            }
            remark = remark.trim();
            bean.setFirstLetter(PinYinUtils.getFirstLetter(remark));
        }
    }

    /**
     * Copies locally stored remarks onto the freshly fetched friends. The server list carries
     * none, so without this step saveFriends2DB would store friends with no remark. Each friend
     * scans the remark rows in a linear search and takes the first one with the same userId.
     */
    private void asyncRemarks(List<FriendBean> list) {
        RealmResults<RemarkBean> results = RealmHelper.getIMRealmInstance().where(RemarkBean.class).findAll();
        if (results == null || results.size() == 0) {
            return;
        }

        for (FriendBean bean : list) {
            for (int i = 0, size = results.size(); i < size; i++) {
                RemarkBean remarkBean = results.get(i);
                if (bean.getUserId() == remarkBean.getUserId()) {
                    bean.setRemark(remarkBean.getRemark());
                    break;
                }
            }
        }
    }

    private void saveFriends2DB(List<FriendBean> list) {
        // An empty or null result returns early and leaves the existing friend table intact
        // instead of wiping it.
        if (list == null || list.size() == 0) {
            return;
        }
        Realm realm = RealmHelper.getIMRealmInstance();
        RealmResults<FriendBean> results = realm.where(FriendBean.class).findAll();
        // The old rows are cleared in one transaction and the new list is copied in a second one.
        realm.beginTransaction();
        results.clear();
        realm.commitTransaction();
        realm.beginTransaction();
        realm.copyToRealm(list);
        realm.commitTransaction();
    }

    /**
     * Returns null when the body or its data is missing. Entries without a user are skipped, and
     * the expert flag defaults to false when expertInfo is absent.
     */
    private List<FriendBean> translateFriendList2Friend(FriendListBean bean) {
        if (bean == null || bean.data == null) {
            return null;
        }
        List<FriendBean> list = new ArrayList<>();
        for (FriendListBean.Friend f : bean.data.friendships) {
            ComboPersonInfoBean.User user = f.user;
            if (user == null) {
                continue;
            }
            FriendBean friend = new FriendBean();
            friend.setUserId(user.id);
            boolean isExpert = false;
            if (f.expertInfo != null) {
                isExpert = f.expertInfo.isExpert;
            }
            friend.setExpert(isExpert);
            friend.setNick(user.nickname);
            friend.setIcon(user.facePicUrl);
            friend.setFriendshipStatus(f.status);// 1=好友删除/对方删除；
            list.add(friend);
        }
        return list;
    }

    /**
     * Mirrors translateFriendList2Friend for applications. It also keeps the server status and
     * carries the application memo as extra info.
     */
    private List<NewFriendBean> translateNewFriends2NewFriend(NewFriendsBean bean) {
        if (bean == null || bean.data == null) {
            return null;
        }
        List<NewFriendBean> list = new ArrayList<>();
        for (NewFriendsBean.NewFriend f : bean.data.applications) {
            ComboPersonInfoBean.User user = f.user;
            if (user == null) {
                continue;
            }
            NewFriendBean friend = new NewFriendBean();
            friend.setUserId(user.id);
            boolean isExpert = false;
            if (f.expertInfo != null) {
                isExpert = f.expertInfo.isExpert;
            }
            friend.setExpert(isExpert);
            friend.setNick(user.nickname);
            friend.setIcon(user.facePicUrl);
            friend.setStatus(f.status);
            friend.setExtraInfo(f.memo);
            list.add(friend);

        }
        return list;
    }

    /**
     * A payload that cannot be parsed, or that lacks fromUserId, is logged and dropped. No request
     * is made in that case.
     */
    private void receiveDelFriendPush(String data) {
        long id = 0;
        try {
            JSONObject object = new JSONObject(data);
            id = object.getLong("fromUserId");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        Observable<Long> observable = getService()
                .getBaseUserInfo(id, "simple")
                .map(new Func1<UserInfoData, Long>() {

                    @Override
                    public Long call(UserInfoData mBean) {
                        // The id from the profile response is used, not the one in the push. An
                        // existing friend row is flagged with friendshipStatus 1 instead of being
                        // deleted, so it stays visible locally.
                        long id = mBean.getData().getId();
                        Realm realm = RealmHelper.getIMRealmInstance();
                        FriendBean friendBean = realm.where(FriendBean.class).equalTo("userId", id).findFirst();
                        if (friendBean != null) {
                            realm.beginTransaction();
                            friendBean.setFriendshipStatus(1);
                            realm.commitTransaction();
                        }
                        return id;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // Results and errors are ignored, and no observer is notified for this push.
        observable.subscribe(new Subscriber<Long>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {

            }
        });
    }

    private void receiveFriendAgreePush(String data) {
        long id = 0;
        try {
            JSONObject object = new JSONObject(data);
            id = object.getLong("fromUserId");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        Observable<FriendBean> observable = getService()
                .getBaseUserInfo(id, "simple")
                .map(new Func1<UserInfoData, FriendBean>() {

                    @Override
                    public FriendBean call(UserInfoData mBean) {
                        FriendBean bean = new FriendBean();
                        bean.setIcon(mBean.getData().getFacePicUrl());
                        bean.setUserId(mBean.getData().getId());
                        bean.setNick(mBean.getData().getNickname());
                        bean.setFirstLetter(PinYinUtils.getFirstLetter(bean.getNick()));
                        Realm realm = RealmHelper.getIMRealmInstance();
                        // A profile with id 0 is neither saved nor announced. Both branches return
                        // the bean, so onNext has to test the id again before notifying.
                        if (bean.getUserId() != 0) {
                            realm.beginTransaction();
                            realm.copyToRealmOrUpdate(bean);
                            realm.commitTransaction();
                            return bean;
                        }
                        return bean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        observable.subscribe(new Subscriber<FriendBean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(FriendBean friendBean) {
                // Only a profile with a non-zero id is broadcast to the observers'
                // agreeFriendRequest.
                if (friendBean.getUserId() != 0) {
                    notifyFriendsChanged(FRIEND_CHANGED_TYPE_AGREE, friendBean);
                }
            }
        });
    }


    private void receiveFriendRequestPush(String data) {
        long id = 0;
        final String memo;
        try {
            JSONObject object = new JSONObject(data);
            id = object.getLong("fromUserId");
            // The payload must contain both fromUserId and memo. If either is missing, a
            // JSONException drops the push.
            memo = object.getString("memo");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        Observable<NewFriendBean> observable = getService()
                .getBaseUserInfo(id, "simple")
                .map(new Func1<UserInfoData, NewFriendBean>() {
                    @Override
                    public NewFriendBean call(UserInfoData mBean) {
                        NewFriendBean bean = new NewFriendBean();
                        bean.setIcon(mBean.getData().getFacePicUrl());
                        bean.setUserId(mBean.getData().getId());
                        bean.setNick(mBean.getData().getNickname());
                        bean.setExtraInfo(memo);
                        // Status 0 marks a pending application. agreeFriendRequest later switches
                        // it to 1.
                        bean.setStatus(0);
                        Realm realm = RealmHelper.getIMRealmInstance();
                        if (bean.getUserId() != 0) {
                            realm.beginTransaction();
                            realm.copyToRealmOrUpdate(bean);
                            realm.commitTransaction();
                            return bean;
                        }
                        return bean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        observable.subscribe(new Subscriber<NewFriendBean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(NewFriendBean friendBean) {
                if (friendBean.getUserId() != 0) {
                    notifyFriendsChanged(FRIEND_CHANGED_TYPE_APPLY, friendBean);
                }
            }
        });
    }

    /**
     * The callbacks are invoked from notifyFriendsChanged, which runs in onNext handlers observed
     * on the Android main thread.
     */
    public interface OnFriendShipChangedObserver {
        void onDelFriend(long userId);

        void agreeFriendRequest(FriendBean friendBean);

        void newFriendRequest(NewFriendBean friendBean);

    }

    /**
     * Cleared references seen during the scan are collected and removed after the loop, so the
     * list is never changed while it is being iterated. A null list is recreated empty and
     * reported as not containing the observer.
     */
    private boolean contain(OnFriendShipChangedObserver observer) {
        if (wrObservers != null) {
            List<WeakReference<OnFriendShipChangedObserver>> witnessList = new ArrayList<>();
            for (WeakReference<OnFriendShipChangedObserver> wr : wrObservers) {
                OnFriendShipChangedObserver t = wr.get();
                if (t == null) {
                    witnessList.add(wr);
                    continue;
                }
                if (t == observer) {
                    wrObservers.removeAll(witnessList); // clear all dead references
                    return true;
                }
            }
            wrObservers.removeAll(witnessList); // clear all dead references
            return false;
        } else {
            wrObservers = new ArrayList<>();
            return false;
        }
    }

    private void notifyFriendsChanged(int action, Object data) {
        // Cleared references are skipped but not removed here. An unknown action code matches no
        // case and does nothing.
        for (WeakReference<OnFriendShipChangedObserver> wr : wrObservers) {
            OnFriendShipChangedObserver friendShipChangedObserver = wr.get();
            if (friendShipChangedObserver != null) {
                switch (action) {
                    case FRIEND_CHANGED_TYPE_DEL:
                        friendShipChangedObserver.onDelFriend((Long) data);
                        break;
                    case FRIEND_CHANGED_TYPE_AGREE:
                        friendShipChangedObserver.agreeFriendRequest((FriendBean) data);
                        break;
                    case FRIEND_CHANGED_TYPE_APPLY:
                        friendShipChangedObserver.newFriendRequest((NewFriendBean) data);
                        break;
                }
            }
        }
    }
}

package cn.com.cyroza.meixin.api.service;

import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.api.response.MineNoPayOrder;
import cn.com.cyroza.meixin.bean.mine.AfterSaleTypeRequest;
import cn.com.cyroza.meixin.bean.mine.AfterSaleTypeResponse;
import cn.com.cyroza.meixin.bean.mine.ApplyForAfterSalesBean;
import cn.com.cyroza.meixin.bean.mine.BuyafterSaleRequestBody;
import cn.com.cyroza.meixin.bean.mine.ConfirmBuyerCollectionRequest;
import cn.com.cyroza.meixin.bean.mine.MineBuyOrderBean;
import cn.com.cyroza.meixin.bean.mine.MineBuyerOrderDetailsBean;
import cn.com.cyroza.meixin.bean.mine.MineOrderBuyerAfterSaleOrdeBean;
import cn.com.cyroza.meixin.bean.mine.MineOrderDetailsBean;
import cn.com.cyroza.meixin.bean.mine.MineShareProductBean;
import cn.com.cyroza.meixin.bean.mine.MineShareProductInforBean;
import cn.com.cyroza.meixin.bean.mine.MovieOrderDetail;
import cn.com.cyroza.meixin.bean.mine.MovieOrderList;
import cn.com.cyroza.meixin.bean.mine.MyOrderCancelBean;
import cn.com.cyroza.meixin.bean.mine.MyOrderEvaluateSucceedForRecommend;
import cn.com.cyroza.meixin.bean.mine.OrderId;
import cn.com.cyroza.meixin.bean.mine.OrderList;
import cn.com.cyroza.meixin.bean.mine.OrderMessageRemindRequst;
import cn.com.cyroza.meixin.bean.mine.WeipiaoAddress;
import cn.com.cyroza.meixin.entity.response.mine.entity.MineConfimGoodRecommendDataResponse;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.CommentsDetalisListEntity;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.LogisticEntity;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.ManagerCommentsEntity;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.OnlyDataEntity;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.OnlyDataIsStringEntity;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerAfterSalesOrderConfirmationRequest;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerAfterSalesOrderDetailResponse;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerAfterSalesOrderIdRequest;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerAfterSalesOrderListResponse;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerDeliveryForChangeRequest;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerDeliveryRequest;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerForwardOrderDetailResponse;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerForwardOrderListResponse;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerOrderCancelConfirmationRequest;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerOrderIdRequest;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerRefundmentForReturnRequest;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerWarehousingForDeliveryRejectionRequest;

import com.squareup.okhttp.RequestBody;

import retrofit.Call;

import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.PartMap;
import retrofit.http.Query;

import java.util.Map;

/**
 * 订单相关的api请求
 *
 */
public interface OrderService {

    /**
     * 订单中心 - 买家订单
     * 参数 : pageNum 页号 pageSize 每页条数
     * 说明
     * orderStatus(整型) 为X时，表示查询全部订单
     * orderStatus为0时表示查询"待付款"的订单
     * orderStatus为1时表示查询"待发货"的订单
     * orderStatus为2时表示查询"待收货"的订单
     * orderStatus为5时表示查询"已完成"的订单
     * orderStatus为6时表示查询"已关闭"的订单
     * <p>
     * hasComment 0 不查询,
     * 1查询未评论商品列表
     **/
    @GET("/v2/trade/buyerOrders")
    Call<MineBuyOrderBean> getMineOrderList(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("orderStatus") int orderStatus,
            @Query("hasComment") int hasComment
    );

    /**
     * 写入售后单 获取售后类型
     */
    @POST("/v2/trade/afterSalesTypes")
    Call<AfterSaleTypeResponse> getAfterSaleTypes(
            @Body AfterSaleTypeRequest request
    );

    /**
     * 订单中心 获取分享商品list
     *
     * @param pageNum
     * @param numPerPage
     */
    @GET("order/share_order_list.json")
    Call<MineShareProductBean> getShareProduct(@Query("pageNum") int pageNum,
                                                  @Query("numPerPage") int numPerPage
    );

    /**
     * 获取分享的商品 server
     */
    @GET("/v2/trade/boughtItems")
    Call<MineShareProductInforBean> getShareProductV2(@Query("pageNum") int pageNum,
                                                         @Query("pageSize") int pageSize);


    /**
     * 订单中心 - 买家售后单列表
     *
     * @param pageNum  : 页号
     * @param pageSize ：每页条数
     */
    @GET("/v2/trade/afterSalesOrders")
    Call<MineOrderBuyerAfterSaleOrdeBean> getMineAfterSaleOrderList(
            @Query("pageNum") long pageNum,
            @Query("pageSize") long pageSize
    );

    /**
     * 订单中心 - 买家售后单详情
     */
    @GET("/v2/trade/afterSalesOrderDetail")
    Call<MineBuyerOrderDetailsBean> getAfterSaleOrderDetails(
            @Query("id") long id,
            @Query("shopType") int shopType
    );

    /**
     * 卖家列表接口
     *
     * @param orderType  ： 订单状态
     * @param shopType   ： 店铺类型
     * @param mshopId    ：店铺id
     * @param pageNum    : 页号
     * @param pageSize   ：每页条数
     */
    @GET("/v2/trade/sellerOrders")
    Call<SellerForwardOrderListResponse> getSellerForwardOrderList(
            @Query("orderStatus") int orderType,
            @Query("mshopId") long mshopId,
            @Query("shopType") int shopType,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * 卖家-正向订单详情接口
     *
     * @param shopType ： 店铺类型
     * @param id : 订单id
     */
    @GET("/v2/trade/sellerOrderDetail")
    Call<SellerForwardOrderDetailResponse> getSellerOrderDetail(
            @Query("id") long id,
            @Query("shopType") int shopType
    );


    /**
     * 卖家-搜索正向订单接口
     *
     * @param orderStatus  : 订单状态
     * @param mshopId      : 店铺id
     * @param shopType     ：店铺类型
     * @param orderId      ：订单Id
     * @param pageNum      ：当前页码
     * @param pageSize     ：每页显示条数
     */
    @GET("/v2/trade/sellerOrders")
    Call<SellerForwardOrderListResponse> getSellerSearchForwardOrderList(
            @Query("orderStatus") int orderStatus,
            @Query("mshopId") long mshopId,
            @Query("shopType") int shopType,
            @Query("orderId") long orderId,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );


    /**
     * 卖家-售后单列表接口
     * @param shopType  ：店铺类型
     * @param mshopId  ：店铺id
     * @param pageNum  : 页号
     * @param pageSize  ：每页条数
     */
    @GET("/v2/trade/sellerAfterSalesOrders")
    Call<SellerAfterSalesOrderListResponse> getSellerAfterSalesOrderList(
            @Query("shopType") int shopType,
            @Query("mshopId") long mshopId,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * 卖家-售后单详情接口
     *
     * @param id       售后单ID
     * @param shopType 店铺类型
     */
    @GET("/v2/trade/sellerAfterSalesOrderDetail")
    Call<SellerAfterSalesOrderDetailResponse>
    getSellerAfterSalesOrderDetail(
            @Query("id") long id,
            @Query("shopType") int shopType
    );

    /**
     * 卖家-售后单搜索接口
     * @param shopType ：店铺类型
     * @param mshopId  ：店铺id
     * @param afterSaleId  ：售后单Id
     * @param afterSaleType ：售后单类型
     * @param pageNum  ：当前页码
     * @param pageSize  ：每页显示条数
     */
    @GET("/v2/trade/sellerAfterSalesOrders")
    Call<SellerAfterSalesOrderListResponse> getSellerSearchAfterSalesOrderList(
            @Query("shopType") int shopType,
            @Query("mshopId") long mshopId,
            @Query("afterSaleId") long afterSaleId,
            @Query("afterSaleType") int afterSaleType,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * 卖家-新增商品转售后单接口
     *
     * @param request ：正向单中/新增商品转售后单请求
     */
    @PUT("/v2/trade/afterSalesOrderConfirmation")
    Call<MResponse> sellerAfterSalesOrderConfirmation(@Body SellerAfterSalesOrderConfirmationRequest request);

    /**
     * 卖家-买家拒收接口
     *
     * @param id ：订单Id
     */
    @POST("/v2/trade/buyerRejection")
    Call<MResponse> sellerBuyerRejection(@Body SellerOrderIdRequest id);

    /**
     * 卖家-换货买家拒收
     */
    @POST("/v2/trade/changeBuyerRejectionAction")
    Call<MResponse> sellerChangeBuyerRejectionAction(@Body SellerAfterSalesOrderIdRequest request);

    /**
     * 卖家-换货拒收退款
     */
    @POST("/v2/trade/changeRejectionRefundmentAction")
    Call<MResponse> sellerChangeRejectionRefundmentAction(@Body SellerAfterSalesOrderIdRequest request);

    /**
     * 卖家-被退货卖家发货接口
     */
    @POST("/v2/trade/sellerDelivery")
    Call<MResponse> sellerDelivery(@Body SellerDeliveryRequest request);

    /**
     * 卖家-取消或换货买家发货接口
     */
    @POST("/v2/trade/sellerDeliveryForChange")
    Call<MResponse> sellerDeliveryForChange(@Body SellerDeliveryForChangeRequest request);

    /**
     * 取消确认接口
     */
    @POST("/v2/trade/orderCancelConfirmation")
    Call<MResponse> sellerOrderCancelConfirmation(@Body SellerOrderCancelConfirmationRequest request);

    /**
     * 卖家-被退货货到付款退款接口
     */
    @POST("/v2/trade/refundmentForReturn")
    Call<MResponse> sellerRefundmentForReturn(@Body SellerRefundmentForReturnRequest request);

    /**
     * 卖家-被退货卖家拒收接口
     */
    @POST("/v2/trade/warehousingForDeliveryRejection")
    Call<MResponse> sellerWarehousingForDeliveryRejection(@Body SellerWarehousingForDeliveryRejectionRequest request);

    /**
     * 卖家-退货拒收入库
     */
    @FormUrlEncoded
    @POST("manage/order/rejected_warehousing.json")
    Call<OnlyDataIsStringEntity> getSellerAfterOrderBuyerRefuseService(@Field("orderId") String orderId,
                                                                          @Field("refundShipFee") String refundShipFee,
                                                                          @Field("popRefundShipFeeType") String popRefundShipFeeType,
                                                                          @Query("appType") String appType);

    /**
     * 卖家-换货买家拒收
     */
    @FormUrlEncoded
    @POST("manage/order/changes_goods_buyer_refuse.json")
    Call<OnlyDataIsStringEntity> getSellerAfterOrderChangeBuyerRefuseService(@Field("afterSaleId") String afterSaleId,
                                                                                @Query("appType") String appType);

    /**
     * 提示发货
     *
     * @param orderId
     */
    @POST("/v2/trade/messageNotification")
    Call<MResponse> RemindSellerSendGoods(@Body OrderMessageRemindRequst orderId);


    /**
     * 订单中心 卖家发货 “确认收货”
     *
     * @param afterSaleId
     */
    @GET("order/change_confirm_receive.json")
    Call<MResponse> changeGoodsconfirmReceiveGoods(@Query("afterSaleId") long afterSaleId);

    /**
     * 订单中心 买家主动售后 买家“确认发货”
     *
     * @param afterSaleId
     * @param logisticsId
     * @param logBillNo
     */
    @GET("order/buyer_send_product.json")
    Call<MResponse> sendBuyerGoods(
            @Query("afterSaleId") long afterSaleId,
            @Query("logisticsId") long logisticsId,
            @Query("logBillNo") String logBillNo);

    /**
     * 订单中心 订单列表
     *
     * @param pageNum     : 页号
     * @param numPerPage  ：每页显示多少条数据
     * @param orderStatus ：orderStatus为X时，表示查询全部订单 0:待付款 1:待发货 2:待收货 5:已完成 6:已关闭
     * @param hasComment  ：是否查询未评论商品 0：不查询 1：查询
     */
    @GET("order/order_list.json")
    Call<OrderList> getOrderList(
            @Query("pageNum") int pageNum,
            @Query("numPerPage") int numPerPage,
            @Query("orderStatus") int orderStatus,
            @Query("hasComment") String hasComment);

    /**
     * 卖家售后单列表
     *
     * @param pageNum    : 页号
     * @param numPerPage ：每页显示多少条数据
     * @param shopType   ：店铺类型
     */
    @GET("manage/order/get_after_sale_list.json")
    Call<OrderList> getAfterSales(
            @Query("pageNum") int pageNum,
            @Query("numPerPage") int numPerPage,
            @Query("shopType") int shopType);


    /**
     * 电影票订单列表
     *
     * @param pageNum   : 页号
     * @param pageSize  ：每页显示多少条数据
     */
    @GET("movieTicket/myOrders?")
    Call<MovieOrderList> getMovieOrderList(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * 卖家列表查询 物流公司列表，可根据 关键字(物流公司名称)模糊查询
     * 参数说明：
     * name(String): 物流公司名称关键字
     * pageNum(int): 页号
     * pageSize(int): 每页条数
     */
    @GET("/v2/trade/logisticsVendors")
    Call<LogisticEntity> getLogisticsVendors(
            @Query("name") String name,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * 评论晒图和文字
     *
     * @param productId - 商品Id，必填
     * @param score     - 评分 1-5 ， 必填
     * @param content   - 评论内容 ， 必填
     */
    @Multipart
    @POST("order/comment_product.json")
    Call<MResponse> commentGoods(
            @Part("productId") String productId,
            @Part("commentScore") String score,
            @Part("commentContent") String content,
            @PartMap Map<String, RequestBody> params);


    /**
     * 订单列表退货物流
     */
    @FormUrlEncoded
    @POST("order/get_logistic_list.json")
    Call<LogisticEntity> getLogisticList(@Field("logName") String logName,
                                            @Field("numPerPage") int numPerPage,
                                            @Field("pageNum") int pageNum,
                                            @Field("lastRecordId") int lastRecordId

    );

    /**
     * 获取出一级评论本身 二级评论属于自己的动态列表
     */
    @FormUrlEncoded
    @POST("manage/comment/get_comment_detail.json")
    Call<CommentsDetalisListEntity> commentsDetalisService(@Field("numPerPage") int numPerPage,
                                                              @Field("pageNum") int pageNum,
                                                              @Field("lastRecordId") int lastRecordId,
                                                              @Field("productId") String productId,
                                                              @Query("appType") String sdfa

    );

    /**
     * 卖家版回复评论
     */
    @FormUrlEncoded
    @POST("manage/comment/reply_comment.json")
    Call<OnlyDataEntity> replyComment(@Field("commentId") String commentId,
                                         @Field("content") String content);

    /**
     * 卖家版获取店铺的评论列表
     */
    @FormUrlEncoded
    @POST("manage/comment/get_comment_list.json")
    Call<ManagerCommentsEntity> commentsListService(@Field("numPerPage") int numPerPage,
                                                       @Field("pageNum") int pageNum,
                                                       @Field("lastRecordId") int lastRecordId,
                                                       @Field("sortType") int sortType,
                                                       @Field("shopType") int shopType,
                                                       @Query("appType") String sdfa

    );

    /**
     * 订单确认收货 ( 买家 )
     *
     * @param orderId
     * @param actionId
     */
    @GET("order/confirm_receive.json")
    Call<MResponse> confirmReceiveGoods(
            @Query("orderId") long orderId,
            @Query("actionId") String actionId
    );

    /**
     * 申请售后
     *
     * @param bean
     */
    @POST("/v2/trade/afterSalesOrder")
    Call<MResponse> applyForAfterSales(@Body ApplyForAfterSalesBean bean);

    /**
     * 订单延长收货日期
     *
     * @param orderId
     */

    @FormUrlEncoded
    @POST("order/delay_confirm.json")
    Call<MResponse> delayConfirmReceive(@Field("orderId") Long orderId);

    /**
     * 获取订单详情
     *
     * @param orderId  : 订单id
     */
    @GET("/v2/trade/buyerOrderDetail")
    Call<MineBuyerOrderDetailsBean> getOrderDetails(@Query("id") long orderId);

    /**
     * 获取子母单列表
     *
     * @param orderId  : 订单id
     */
    @GET("/v2/trade/mergerOrder")
    Call<MineBuyerOrderDetailsBean> getNoPayOrderDetails(@Query("id") long orderId);


    /**
     * 取消合并订单unifiedOrderId
     */
    @POST("/v2/trade/mergerOrderCancelAction")
    Call<MResponse> cancelMergerOrder(@Body OrderId orderId);

    /**
     * 取消正向单orderId
     */
    @POST("/v2/trade/orderCancelAction")
    Call<MResponse> cancelOrder(@Body OrderId orderId);
    /**
     * 确认收货orderId
     */
    @POST("/v2/trade/deliveryConfirmationAction")
    Call<MResponse> confirmatReceiveGoods(@Body OrderId orderId);

    /**
     * 延长收货期限
     */
    @POST("/v2/trade/delayConfirmAction")
    Call<MResponse> delayConfirmatReceiveGoods(@Body OrderId orderId);

    /**
     * 买家申请售后-待确认发货
     */
    @POST("/v2/trade/buyerDeliveryConfirmationForAfterSalesAction")
    Call<MResponse> applyForAfterSalesConfirmatGood(@Body BuyafterSaleRequestBody orderId);

    /**
     * 买家确认收款
     */
    @POST("/v2/trade/buyerCollectionConfirmation")
    Call<MResponse> confirmBuyerCollection(@Body ConfirmBuyerCollectionRequest request);

    /**
     * 订单列表提醒卖家发货接口
     */
    @FormUrlEncoded
    @POST("order/order_send_message.json")
    Call<MResponse> remindAfterSaleOrderState(
            @Field("messageType") int messageType,
            @Field("sellerId") long sellerId,
            @Field("afterSaleId") long afterSaleId,
            @Field("buyerId") long buyerId,
            @Field("orderId") long orderId,
            @Field("returnMoney") String returnMoney
    );

    /**
     * 订单提醒发货
     */
    @GET("/order/order_send_message.json")
    Call<MResponse> mindOrderMessage(
            @Query("messageType") String messageType,
            @Query("sellerId") String sellerId,
            @Query("orderId") String orderId

    );

    /**
     * 订单发布评价
     * 查询信息
     * paramJson的格式
     * type	属性	是否必须	类型	字段描述说明	示例
     * long	tradeId	NO	Long	子订单id	123456
     * long	skuId	NO	Long	商品skuId	666
     * long	productId	NO	Long	商品productId	666
     */
    @FormUrlEncoded
    @POST("order/comment_product_commentlist.json")
    Call<MResponse> EvaluateOrderGoods(@Field("paramJson") String paramJson);

    /**
     * 订单详情
     *
     * @param orderId : 子母单id
     * @param shopType: 店铺类型
     */
    @GET("order/order_detail.json")
    Call<MineOrderDetailsBean> getEvaluateOrderGoods(
            @Query("orderId") Long orderId,
            @Query("shopType") Integer shopType
    );

    /**
     * 获取电影订单详情
     */
    @GET("movieTicket/myOrder?")
    Call<MovieOrderDetail> getMovieOrderDetail(
            @Query("orderId") String orderId
    );

    /**
     * 获取电影票 帖子地址
     */
    @GET("movieTicket/thirdPage?")
    Call<WeipiaoAddress> getWeipiaoAddress(
    );

    /**
     * 订单中心 - 已完成订单 获取评论成功后recommend list
     */
    @GET("ext/recommendation/items4EvaluationCompleted")
    Call<MyOrderEvaluateSucceedForRecommend> getOrderEvaluateSucceedRecomend(
            @Query("pageSize") int pageSize
    );

    /**
     * 确认收货后的推荐列表
     *
     * @param pageNum
     * @param numPerPage
     */
    @GET("carefulChoose/careful_choose_list.json")
    Call<MineConfimGoodRecommendDataResponse> getConfirmOrderRecommendData(
            @Query("pageNum") int pageNum,
            @Query("numPerPage") int numPerPage
    );


    /**
     * 订单中心待付款支付倒计时
     *
     * @param pageNum
     * @param numPerPage
     */
    @GET("order/buyer_order_tobe_paid.json")
    Call<MineNoPayOrder> getNoPayOders(
            @Query("pageNum") int pageNum,
            @Query("numPerPage") int numPerPage
    );


    /**
     * 待付款的订单取消
     *
     * @param orderId:     : 订单ID
     * @param orderStatus: 订单状态
     */
    @GET("order/order_cancel.json")
    Call<MResponse> canceleNoPayOrder(@Query("orderIdOrMergerId") long orderId, @Query("orderStatus") int orderStatus);

    /**
     * 取消订单
     *
     * @param orderId:     : 订单ID
     * @param orderStatus: 订单状态
     */
    @GET("order/order_cancel.json")
    Call<MyOrderCancelBean> canceleOrder(@Query("orderIdOrMergerId") long orderId, @Query("orderStatus") int orderStatus);

}

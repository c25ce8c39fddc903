/*
 * Lets a buyer rate each product of an order that has not yet been reviewed, attach up to five
 * photos to each, and submit one product or all of them at once. On creation it loads the order's
 * products, keeps only the unreviewed ones, gives each a default score of 5 and marks the last one
 * as the holder of the shop service and courier grades. Adding photos records the chosen product,
 * opens the image selector, compresses the picked files on a background thread into the FileUtils
 * cache folder, and then uploads them through the handler, appending the returned URLs to that
 * product. A successful submit removes the single product or, when nothing is left, opens the
 * success screen; returning from it finishes this screen.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.databinding.ActivityMineOrderGoodsEvaluateBinding;

import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.bean.mine.MineOrderDetailsBean;
import cn.com.cyroza.meixin.bean.mine.OrderEvaluateProductList;
import cn.com.cyroza.meixin.ui.mine.adapter.EvaluateGoodsHolder;
import cn.com.cyroza.meixin.ui.mine.pic.BitmapUtils2;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.UpLoadPicEntity;
import cn.com.cyroza.meixin.utils.FileUtils;
import cn.com.cyroza.meixin.utils.PhoneStatusUtils;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.base.adapter.AdapterClickListener;
import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.selectpic.view.ImageSelectorActivity;
import com.mx.widget.GCommonDialog;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Retrofit;
import retrofit.Response;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MineOrderGoodsEvaluateActivity extends GBaseActivity implements View.OnClickListener, AdapterClickListener, GCommonTitleBar.OnTitleBarListener {

    private ActivityMineOrderGoodsEvaluateBinding binding;

    /**
     * Wraps the same list object as productList, so changing the list and calling setItems or
     * notifyDataSetChanged refreshes the rows.
     */
    private GBaseAdapter<OrderEvaluateProductList> adapter = null;
    /**
     * Must match the literal 123 that onActivityResult compares against when the success screen
     * returns.
     */
    private final int requestCode = 123;//  跳转到评价成功界面

	/**
	 * Key under which the product list is handed to the success screen.
	 */
	private final String paramJsonsKey = "paramJsons";

    /**
     * Rows shown on screen; only the last element carries the service and courier grades and the
     * last-row flag.
     */
    List<OrderEvaluateProductList> productList;
    /**
     * Holds the whole-order payload built for the most recent full submit.
     */
    private String paramJson;

    /**
     * Read from the intent, and 0 when the extra is missing.
     */
    private Long orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView, which reads its title bar, list and button.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mine_order_goods_evaluate);
        initView();
    }

    private void initView(){
        binding.titleBar.setListener(this);

        productList = new ArrayList<>();
        adapter = new GBaseAdapter<>(mContext, EvaluateGoodsHolder.class, productList);
        binding.recyclerView.setAdapter(adapter);
        adapter.setClickListener(this);

        binding.publishButton.setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getLongExtra("orderId", 0);
        }

        // The product list is requested only when the network is available; otherwise a toast is
        // shown and the list stays empty.
        if(PhoneStatusUtils.isNetAvailable(this)){
            Call<MineOrderDetailsBean> call = ServiceFactory.getInstance().getOrderService().getEvaluateOrderGoods(orderId, 0);
            // The loading dialog is dismissed on each callback path, including failure and non-200
            // codes.
            showLoadingDialog();
            call.enqueue(new Callback<MineOrderDetailsBean>() {
                            @Override
                            public void onResponse(Response<MineOrderDetailsBean> response, Retrofit info) {
                                dismissLoadingDialog();
                                // Non-200 replies only close the dialog and leave the list
                                // unchanged.
                                if (response.code() == 200) {
                                    MineOrderDetailsBean data = response.body();
                                    if (data.isSuccess()) {
                                        productList.clear();
                                        // Only products without a comment are kept, each with a
                                        // score of 5, the only-one flag cleared and the order's
                                        // shop id copied in.
                                        for(int i = 0;i < data.getData().getProductList().size();i++){
                                            if(!data.getData().getProductList().get(i).getHasComment()){
                                                data.getData().getProductList().get(i).setEvaluateGoodsScore(5);//初始化评分
                                                data.getData().getProductList().get(i).setIsOlnyOneData(false);//当前只有一条数据
                                                data.getData().getProductList().get(i).setShopId(data.getData().getShopId());//商家店id
                                                productList.add(data.getData().getProductList().get(i));
                                            }
                                        }
                                        // For example, with three unreviewed products, index 2
                                        // gets grades of 5 and the last-row flag; with one
                                        // product, that row is also flagged as the only one. With
                                        // none, the adapter is not updated.
                                        if(productList.size() > 0) {
                                            productList.get(productList.size() - 1).setServiceGrade(5);//初始化商家服务评分
                                            productList.get(productList.size() - 1).setExpressService(5);//初始化快递小哥评分
                                            productList.get(productList.size() - 1).setIsLastData(true);//最后一条数据
                                            if(productList.size()==1){
                                                productList.get(0).setIsOlnyOneData(true);//当前只有一条数据
                                            }
                                            adapter.setItems(productList);
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(data.getMessage())) {
                                            GCommonToast.show(MineOrderGoodsEvaluateActivity.this.mContext, data.getMessage());
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                dismissLoadingDialog();
                            }
                        });
        } else {
		    GCommonToast.show(mContext, getString(R.string.comm_request_network_unavaliable));
		}
    }

    @Override
    public void onClick(View view, int position) {
        switch (view.getId()){
            case R.id.iv_evaluate_order_goods_add://添加图片
                // Stored so that the upload handler knows which product receives the returned
                // URLs.
                currentProduct = productList.get(position);
                if(currentProduct.getImageUrlArray() != null && currentProduct.getImageUrlArray().size() > 0) {
                    // Asks only for the remaining slots out of five, so a product with 2 pictures
                    // allows 3 more.
                    ImageSelectorActivity.start(this, 5-currentProduct.getImageUrlArray().size(), 1, true, true, false);
                }else{
                    ImageSelectorActivity.start(this, 5, 1, true, true, false);
                }
                break;
            case R.id.iv_evaluate_order_goods_delete:
                currentProduct = productList.get(position);
                String fileName = (String) view.getTag();
                // The view's tag holds the URL string, which is removed from the list by value.
                currentProduct.getImageUrlArray().remove(fileName);
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_evaluate_goods_submit://单个商品评价提交按钮
                // A single submit omits the service and courier grades and passes its position, so
                // a success removes just that row.
                submitEvaluate(toSingleEvaluateJson(productList.get(position)).toString(), position);
                break;
            default:
                break;
        }
    }

    /**
     * A position of -1 marks a whole-order submit, which on success always leads to the success
     * screen.
     */
    private void submitEvaluate(String paramJson, final int postion){
        if(PhoneStatusUtils.isNetAvailable(this)){
            Call<MResponse> call = ServiceFactory.getInstance().getOrderService().EvaluateOrderGoods(paramJson);
            showLoadingDialog();
            call.enqueue(new Callback<MResponse>() {
                @Override
                public void onResponse(Response<MResponse> response, Retrofit info) {
                    dismissLoadingDialog();
                    if (response.code() == 200) {
                        MResponse data = response.body();
                        if (data.isSuccess()) {
                            // A row is removed only for a single submit while more than one row
                            // remains; otherwise the success screen opens.
                            if(productList.size()>1 && postion != -1) {
                                OrderEvaluateProductList removed = productList.remove(postion);
                                // When the removed row was last, the new last row takes over its
                                // grades and flag. For example, removing index 2 from three rows
                                // leaves two, so index 1 receives them.
                                if (postion == productList.size()) {
                                    productList.get(postion - 1).setServiceGrade(removed.getServiceGrade());//商家服务评分
                                    productList.get(postion - 1).setExpressService(removed.getExpressService());//快递小哥评分
                                    productList.get(postion - 1).setIsLastData(true);//最后一条数据
                                }
                                if (productList.size() == 1) {
                                    productList.get(0).setIsOlnyOneData(true);//当前只有一条数据
                                }
                                adapter.setItems(productList);
                            }else{
                                Intent intent = new Intent(MineOrderGoodsEvaluateActivity.this.mContext, MyOrderEvaluateSucceedActivity.class);
                                Bundle bundle = new Bundle();
                                // The cast relies on productList being the ArrayList created in
                                // initView.
                                bundle.putSerializable(paramJsonsKey, (Serializable) productList);
                                intent.putExtras(bundle);
                                MineOrderGoodsEvaluateActivity.this.startActivityForResult(intent, requestCode);
                            }
                            GCommonToast.show(MineOrderGoodsEvaluateActivity.this.mContext, data.getMessage());
                        } else {
                            if (!TextUtils.isEmpty(data.getMessage())) {
                                GCommonToast.show(MineOrderGoodsEvaluateActivity.this.mContext, data.getMessage());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    dismissLoadingDialog();
                }
            });
        } else {
            GCommonToast.show(mContext, getString(R.string.comm_request_network_unavaliable));
        }
    }

    /**
     * 将 商品列表 转换为 提交评价商品 的 json 串
     */
    private static JSONArray toEvaluateJsonArray(List<OrderEvaluateProductList> list) {
        // The grades are read from the last element and copied into every object, so the list must
        // not be empty; the button handler checks this.
        JSONArray jsonArray = new JSONArray();
        try {
            int serviceGrade = list.get(list.size()-1).getServiceGrade();
            int expressService = list.get(list.size()-1).getExpressService();
            for (int i = 0; i < list.size(); i++) {
                OrderEvaluateProductList data = list.get(i);
                JSONObject object = new JSONObject();
                object.put("productId", data.getOrderItemId());
                object.put("commentScore", data.getEvaluateGoodsScore());
                object.put("commentContent", data.getEvaluatEoodsDescribe());
                object.put("serviceGrade",serviceGrade);//商家服务评分
                object.put("expressService",expressService);//快递小哥评分
                //json图片数组
                JSONArray array = new JSONArray();
                // A product without pictures is sent with an empty image array.
                if (data.getImageUrlArray() != null && data.getImageUrlArray().size() > 0) {
                    for (int j = 0; j < data.getImageUrlArray().size(); j++) {
                        array.put(data.getImageUrlArray().get(j));
                    }
                }
                object.put("imageUrlArray", array);

                jsonArray.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return jsonArray;
    }


    /**
     * 将 单个商品列表 转换为 提交评价商品 的 json 串
     */
    private static JSONArray toSingleEvaluateJson(OrderEvaluateProductList product) {
        // Unlike the whole-order payload, this omits serviceGrade and expressService.
        JSONArray jsonArray = new JSONArray();
        try {

            JSONObject object = new JSONObject();
            object.put("productId", product.getOrderItemId());
            object.put("commentScore", product.getEvaluateGoodsScore());
            object.put("commentContent", product.getEvaluatEoodsDescribe());
            //json图片数组
            JSONArray array = new JSONArray();
            if (product.getImageUrlArray() != null && product.getImageUrlArray().size() > 0) {
                for (int j = 0; j < product.getImageUrlArray().size(); j++) {
                    array.put(product.getImageUrlArray().get(j));
                }
            }
            object.put("imageUrlArray", array);

            jsonArray.put(object);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return jsonArray;
    }

    /**
     * Set by the add and delete clicks and read by the upload callbacks; a new add click redirects
     * any later upload replies to the newly chosen product.
     */
    OrderEvaluateProductList currentProduct;
    /**
     * 选种图片后压缩图片并上传图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 66 carries the paths chosen in the image selector under outputList.
        if (resultCode == RESULT_OK && requestCode ==66) {
            if (data != null) {
                final List<String> paths = (List<String>) data.getSerializableExtra("outputList");
                if (!ListUtils.isEmpty(paths)) {
                    // Compression runs off the main thread, and the handler moves the upload step
                    // back to the thread it was created on.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing the cache first means the handler uploads only this batch's
                            // compressed files.
                            FileUtils.deleteDir();//每次压缩前先删除缓存

                            Message message = new Message();

                            for (int i = 0; i < paths.size(); i++) {
                                try {
                                    String picPath = paths.get(i);
                                    Bitmap bitmap = BitmapUtils2.loadScaledBitmap(picPath);
                                    // For "/a/b/photo.jpg" the name is "photo"; when there is no
                                    // dot after the last slash, the whole tail from the slash is
                                    // used.
                                    int nameStart = picPath.lastIndexOf("/") + 1, nameEnd = picPath.lastIndexOf(".");
                                    // A saved picture moves on to the next path, while a null
                                    // bitmap or failed save ends the loop; an IOException only
                                    // logs and continues.
                                    if (bitmap != null && FileUtils.saveBitmap(bitmap, picPath.substring(nameStart, nameEnd >= nameStart ? nameEnd : picPath.length()), mContext)) continue;
                                    // 压缩失败时停止处理剩余图片
                                    break;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The message is sent even after an early stop, so only the files
                            // saved before it are uploaded.
                            message.what = 0;

                            handler.sendMessage(message);

                        }

                    }).start();

                }
            }
        }else if(requestCode == 123){
            //评价成功界面返回关闭当前页面
            Log.e("aaa","评价成功页返回关闭");
            // Reports success to the screen that opened this one.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 压缩完成图片添加到队列，提交图片到服务器
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Each file in the cache folder is uploaded with its own request.
                File[] files = new File(FileUtils.SDPATH).listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].exists()) {
                            final File file = files[i];
                            if (PhoneStatusUtils.isNetAvailable(MineOrderGoodsEvaluateActivity.this.mContext)) {
                                Call<UpLoadPicEntity> call = ServiceFactory.getInstance().getUpLoadPicService().upLoadPicService(RequestBody.create(MediaType.parse("image/*"), file));

                                // Each file shows the loading dialog, and each reply or failure
                                // dismisses it.
                                showLoadingDialog();
                                if (PhoneStatusUtils.isNetAvailable(MineOrderGoodsEvaluateActivity.this.mContext)) {
                                    call.enqueue(new retrofit.Callback<UpLoadPicEntity>() {
                                        @Override
                                        public void onResponse(Response<UpLoadPicEntity> response, Retrofit info) {
                                            dismissLoadingDialog();
                                            if (response.code() == 200) {
                                                UpLoadPicEntity data = response.body();
                                                if (data.isSuccess()) {
                                                    // The size check happens before adding, so a reply
                                                    // that arrives while five URLs are held is dropped
                                                    // without a refresh.
                                                    if (currentProduct.getImageUrlArray() == null) {
                                                        currentProduct.setImageUrlArray(data.getData());
                                                    } else if (currentProduct.getImageUrlArray().size() > 4) {
                                                        return;
                                                    } else {
                                                        currentProduct.getImageUrlArray().addAll(data.getData());
                                                    }
                                                    adapter.notifyDataSetChanged();
                                                } else {
                                                    // The number in the toast is the current picture
                                                    // count plus one, so with two stored it names the
                                                    // third.
                                                    if (currentProduct.getImageUrlArray() != null)
                                                        GCommonToast.show(mContext, "第" + (currentProduct.getImageUrlArray().size() + 1) + "张图片格式错误，上传失败，请重新选择");
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Throwable t) {
                                            dismissLoadingDialog();
                                        }
                                    });
                                }

                            } else {
                                GCommonToast.show(mContext, getString(R.string.comm_request_network_unavaliable));
                            }
                        }
                    }
                }
            }

        }
    };



    @Override
    public void onClicked(View view, int action, String extra) {
        // Asks for confirmation like the back key.
        if(action == GCommonTitleBar.ACTION_LEFT_BUTTON){
            showExitConfirmDialog();
        }
    }

    /**
     * 退出确认dialog
     */
    private void showExitConfirmDialog(){
        // Confirming returns RESULT_CANCELED and finishes; cancelling only closes the dialog.
        new GCommonDialog.Builder(mContext)
                .setTitle("您的评价还没有完成，确定要离开？")
                .setNegativeName(getResources().getString(R.string.cancel))
                .setPositiveName(getResources().getString(R.string.common_sure))
                .setCancelable(true)
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                })
                .build().show();
    }

    /**
     * back key
     *
     */
    @Override
    public void onBackPressed() {
        // The default back behaviour is not called, so the screen closes only through the dialog.
        showExitConfirmDialog();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_publish_evaluate://整体评价提交
                // The non-empty check protects toEvaluateJsonArray, which reads the last element.
                if(productList!=null && productList.size()>0) {
                    paramJson = toEvaluateJsonArray(productList).toString();
                    submitEvaluate(paramJson,-1);
                }
                break;
        }
    }

}

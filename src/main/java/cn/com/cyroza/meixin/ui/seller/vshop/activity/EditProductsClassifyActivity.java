/*
 * Lets a seller browse, add and delete the product categories of the shop whose id arrives in the
 * "vshop_id" extra. Every resume reloads the categories from the server into classifyEntities, the
 * same list instance the adapter displays, so changes are made to that list in place and then the
 * adapter is notified. Adding a category posts the typed name, inserts the new entry locally and
 * broadcasts "change_classify". editMode switches between 0 and 1 as the two header views swap
 * visibility, and the adapter is refreshed each time. Tapping a row opens
 * ClassifyProductListActivity for that category.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.logic.seller.model.api.SellerService;
import cn.com.cyroza.meixin.ui.seller.vshop.adapter.ProductClassifyAdapter;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.UpLoadNewClassifyEntity;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.VShopProductClassify;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.VShopProductClassifyEntity;

import api.client.ServiceFactory;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.base.adapter.GBaseAdapter;
import com.mx.network.MApi;
import com.mx.widget.GCommonDialog;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.ContainsEmojiEditText;
import org.cyroza.widget.GCommonTitleBar;

/**
 * 首页-分类编辑
 */
public class EditProductsClassifyActivity extends GBaseActivity implements View.OnClickListener, GCommonTitleBar.OnTitleBarListener {

    ListView listView;

    /**
     * Header shown outside edit mode; it is hidden while editCompleteView is visible, and the two
     * always swap together.
     */
    View newOrEditView;
    View editCompleteView;

    /**
     * Read once in onCreate and sent with every category request and with the row-click intent;
     * null if the extra is absent.
     */
    String vshopId;
    GBaseAdapter<VShopProductClassifyEntity> adapter;
    private List<String> classifyNames = new ArrayList<>();
    // 0 :新建或编辑模式  1:编辑模式
    public int editMode = 0;

    /**
     * Backing list shared with the adapter; positions here are the positions passed to onItemClick
     * and to the delete paths.
     */
    List<VShopProductClassifyEntity> classifyEntities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.products_classify_activity_layout);
        vshopId = getIntent().getStringExtra("vshop_id");
        GCommonTitleBar titleBar = (GCommonTitleBar) findViewById(R.id.edittitlebar);
        titleBar.setListener(this);

        findViewById(R.id.new_classify).setOnClickListener(this);
        findViewById(R.id.edit_classify).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.list_view);
        newOrEditView = findViewById(R.id.new_or_eidt);
        editCompleteView = findViewById(R.id.edit_complete);
        editCompleteView.setOnClickListener(this);


        // The adapter is given this list reference, which is why loadClassifyList clears and
        // refills it instead of assigning a new list.
        adapter = new GBaseAdapter<>(EditProductsClassifyActivity.this,ProductClassifyAdapter.class,classifyEntities);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position indexes classifyEntities directly because the list view has
                // no header rows.
                Intent intent = new Intent(EditProductsClassifyActivity.this, ClassifyProductListActivity.class);
                intent.putExtra("classify_id", classifyEntities.get(i).getVcategoryId());
                intent.putExtra("classify_name", classifyEntities.get(i).getVcategoryName());
                intent.putExtra("vshop_id",vshopId);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading here rather than in onCreate also refreshes the list after returning from
        // ClassifyProductListActivity; it runs on first display too.
        loadClassifyList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_classify:
                //新建分类，弹出对话框
                View content = View.inflate(this, R.layout.new_classify_dialog_layout, null);
                final ContainsEmojiEditText editText = (ContainsEmojiEditText)content.findViewById(R.id.new_name);
                new GCommonDialog.Builder(this)
                        .setTitle(mContext.getResources().getString(R.string.create_new_category_name))
                        .setCustomView(content)
                        .setPositiveName(mContext.getResources().getString(R.string.confirm))
                        .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                            @Override
                            public void onClick(View v) {
                                // TextUtils.isEmpty does not trim, so a name of only spaces passes
                                // this check and is sent to the server.
                                if (TextUtils.isEmpty(editText.getText().toString())) {
                                    Toast.makeText(EditProductsClassifyActivity.this, mContext.getResources().getString(R.string.category_name_cannot_be_empty), Toast.LENGTH_SHORT).show();
                                } else {
                                    final String name = editText.getText().toString();
                                    Call<UpLoadNewClassifyEntity> requestCall = ServiceFactory.getInstance().getVShopService().addNewClassifyTask(vshopId, name);
                                    // Shown before the request is queued; both onResponse and
                                    // onFailure dismiss it.
                                    showLoadingDialog();
                                    requestCall.enqueue(new Callback<UpLoadNewClassifyEntity>() {
                                        @Override
                                        public void onResponse(Response<UpLoadNewClassifyEntity> response, Retrofit requestInfo) {
                                            dismissLoadingDialog();
                                            // A null body, an unsuccessful result or missing data
                                            // only closes the loading dialog, with no message.
                                            if (response.body() != null && response.body().isSuccess() && response.body().data != null) {
                                                if (response.body().getCode() == 0) {
                                                    // The server id goes through a string and back to a
                                                    // Long, e.g. 42 becomes "42" and then 42L.
                                                    String classifyId = response.body().data.getVcategoryId() + "";
                                                    VShopProductClassifyEntity vShopProductClassifyEntity = new VShopProductClassifyEntity();
                                                    vShopProductClassifyEntity.setVcategoryName(name);
                                                    vShopProductClassifyEntity.setVcategoryId(Long.valueOf(classifyId));
                                                    // A category that has just been created holds no
                                                    // products, so its count starts at "0".
                                                    vShopProductClassifyEntity.setCountByVcategory("0");
                                                    // The new entry goes in at index 1 so the first
                                                    // entry stays on top: [A, B] becomes [A, New, B],
                                                    // while an empty list simply becomes [New].
                                                    classifyEntities.add(classifyEntities.size() == 0 ? 0 : 1, vShopProductClassifyEntity);
                                                    adapter.setItems(classifyEntities);
                                                    //在首页重新请求分类数据
                                                    Intent refreshIntent = new Intent("change_classify");
                                                    sendBroadcast(refreshIntent);

                                                    Toast.makeText(EditProductsClassifyActivity.this, mContext.getResources().getString(R.string.add_category_success), Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(EditProductsClassifyActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Throwable error) {
                                            dismissLoadingDialog();
                                            // Reports the transport error with the exception's own
                                            // message.
                                            Toast.makeText(mContext, error.getMessage().toString(), Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                }
                            }
                        })
                        .setNegativeName(mContext.getResources().getString(R.string.cancel))
                        .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                            // Cancel runs no extra work here.
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .build()
                        .show();
                break;
            case R.id.edit_classify:
                showEditMode();
                break;
            // Reverses showEditMode: the header views swap back and editMode returns to 0.
            case R.id.edit_complete:
                newOrEditView.setVisibility(View.VISIBLE);
                editCompleteView.setVisibility(View.GONE);
                editMode = 0;
                adapter.notifyDataSetChanged();
                break;
            case R.id.left_iv:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Sets edit mode 1 and notifies the adapter so the rows are rebuilt after the mode change;
     * also called after a delete through DeleteClassifyCallback.
     */
    final void showEditMode() {
        newOrEditView.setVisibility(View.GONE);
        editCompleteView.setVisibility(View.VISIBLE);
        editMode = 1;//编辑模式
        adapter.notifyDataSetChanged();
    }

    /**
     * Fetches the shop's full category list. On success the list contents are replaced in place;
     * on failure or an unsuccessful reply the current contents are kept.
     */
    final void loadClassifyList() {
        Call<VShopProductClassify> requestCall = ServiceFactory.getInstance().getVShopService().getProductClassify(vshopId);
        showLoadingDialog();
        requestCall.enqueue(new Callback<VShopProductClassify>() {
            @Override
            public void onResponse(Response<VShopProductClassify> response, Retrofit requestInfo) {
                dismissLoadingDialog();
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    // A reply counts as usable only when isSuccess holds and the code is 0; any
                    // other code shows the server's message.
                    if (response.body().getCode() == 0) {
                        ArrayList<VShopProductClassifyEntity> data = response.body().getData();
                        classifyEntities.clear();
                        classifyEntities.addAll(data);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(EditProductsClassifyActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                dismissLoadingDialog();
            }
        });
    }


    /**
     * Deletes the shop category at position; on success it leaves the list, otherwise the server's
     * message is shown.
     */
    public void deleteClassifyTask(final int position, String categoryId, String shopId) {
        // Uses the retrofit2 client obtained through MApi, whereas the other requests here use the
        // older retrofit Callback with a Retrofit argument.
        showLoadingDialog();
        MApi.instance().getServiceV2(SellerService.class).deleteClassifyTask(categoryId, shopId)
                .enqueue(new retrofit2.Callback<MResponse>() {
                    @Override
                    public void onResponse(retrofit2.Call<MResponse> call, retrofit2.Response<MResponse> response) {
                        dismissLoadingDialog();
                        // Success is judged by isSuccess alone, without the code check the other
                        // callbacks make; position must still index the entry in classifyEntities
                        // when the reply arrives.
                        if (response.body() != null && response.body().isSuccess()) {
                            // remove(int) drops the entry by index, so the rows after it move up
                            // by one.
                            classifyEntities.remove(position);
                            adapter.notifyDataSetChanged();
                        } else if (response.body() != null) {
                            Toast.makeText(EditProductsClassifyActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<MResponse> call, Throwable t) {
                        // A transport failure leaves the list unchanged and shows nothing.
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     *  通过标题栏回调的类型来判断监听类型，2 为左侧返回按钮
     */
    @Override
        public void onClicked(View view, int action,String extra) {
            // Only the left button is handled; every other title bar action is ignored.
            switch (action) {
                case GCommonTitleBar.ACTION_LEFT_BUTTON:
                    finish();
                    break;
                default:
                    break;
            }

        }

    /**
     * 首页-分类编辑：删除分类的回调
     */
    static final class DeleteClassifyCallback implements Callback<MResponse> {
        /**
         * The callback holds the activity directly and uses its package-visible list and adapter.
         */
        final EditProductsClassifyActivity activity;
        /**
         * Index into activity.classifyEntities, fixed when the callback is created.
         */
        final int position;

        public DeleteClassifyCallback(EditProductsClassifyActivity activity, int position) {
            this.activity = activity;
            this.position = position;
        }

        @Override
        public final void onResponse(Response<MResponse> response, Retrofit requestInfo) {
            activity.dismissLoadingDialog();
            // Requires both isSuccess and code 0 before anything is removed; a null or
            // unsuccessful body only dismisses the dialog.
            if (response.body() != null && response.body().isSuccess()) {
                if (response.body().getCode() == 0) {
                    // Removes the entry locally first so the row disappears at once, before the
                    // server reload below replaces the list again.
                    activity.classifyEntities.remove(position);
                    activity.adapter.setItems(activity.classifyEntities);
                    //在首页重新请求分类数据
                    Intent refreshIntent = new Intent("change_classify");
                    activity.sendBroadcast(refreshIntent);

                    //重新加载列表
                    activity.loadClassifyList();
                    // Keeps the screen in edit mode after a delete.
                    activity.showEditMode();

                    Toast.makeText(activity, activity.mContext.getResources().getString(R.string.delete_category_success), Toast.LENGTH_SHORT).show();
                } else {
                    // A successful reply with a nonzero code shows a fixed failure text instead of
                    // the server's message.
                    Toast.makeText(activity, activity.mContext.getResources().getString(R.string.delete_category_failed), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public final void onFailure(Throwable error) {
            // A transport failure leaves the list and the mode as they were.
            activity.dismissLoadingDialog();
        }

    }
    }

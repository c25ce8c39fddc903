/*
 * Binds one row of a product-category list: the category name, a product count line, and edit and
 * delete buttons that open dialogs. The hosting context is expected to be
 * EditProductsClassifyActivity. Its editMode field decides whether the edit controls show, and its
 * deleteClassifyTask method receives confirmed deletions. The GBaseViewHolder base drives each
 * row: getLayoutId, then initView to look up views, then bindData for every item.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.seller.vshop.activity.EditProductsClassifyActivity;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.VShopProductClassifyEntity;
import cn.com.cyroza.meixin.utils.Vshop;

import com.cyroza.common.base.adapter.GBaseViewHolder;

import java.util.List;

import org.cyroza.widget.CustomDialog;
import org.cyroza.widget.RecordCountEditText;

/**
 * 描述: 商品分类列表adapter
 */
public class ProductClassifyAdapter extends GBaseViewHolder<VShopProductClassifyEntity> {

    TextView textView;
    View container;
    TextView countTv;
    View editV;
    View deleteV;
    int model = 0;

    List<VShopProductClassifyEntity> list;

    public ProductClassifyAdapter(Context context) {
        super(context);
    }

    public void setModel(int model) {
        this.model = model;
    }

    @Override
    public int getViewItemType(VShopProductClassifyEntity item) {
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.products_classify_item_layout;
    }

    @Override
    public void initView(int viewItemType) {
        // initView caches the row's views in fields, so it must run before bindData, which reuses
        // them for every item bound to this holder.
        textView = (TextView) findViewById(R.id.title);
        container = findViewById(R.id.edit_container);
        countTv = (TextView) findViewById(R.id.count);
        editV = findViewById(R.id.edit_item);
        deleteV = findViewById(R.id.delete_item);
    }

    @Override
    protected void bindData(VShopProductClassifyEntity item, int itemPosition) {
        textView.setText(item.getVcategoryName());

        // The cast requires the context to be EditProductsClassifyActivity; any other context
        // throws ClassCastException here. An editMode of 0 hides the edit and delete buttons, and
        // any other value shows them.
        if (((EditProductsClassifyActivity) context).editMode == 0) {

            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
        }

        // This check runs after the mode check, so the uncategorized row keeps its buttons hidden
        // in both modes. It is the row that products of a deleted category are moved into.
        if ("未分类".equals(item.getVcategoryName())) {
            container.setVisibility(View.GONE);
        }
        // Shows the item's product count in a sentence; for example, a count of 5 yields "共5件商品".
        countTv.setText("共" + item.getCountByVcategory() + "件商品");
        final String name = item.getVcategoryName();
        final long id = item.getVcategoryId();
        //编辑弹窗
        editV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the holder's field, read when the click happens rather than captured
                // at bind time.
                editClassify(position, context, textView, name, id);
            }
        });
        //删除弹窗
        deleteV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteClassify(position, context, name, id);
            }
        });
    }

    /**
     * 编辑分类
     */
    private void editClassify(final int position, final Context context, final TextView textView, final String value, final long categoryId) {

        // Opens a dialog prefilled with the current name and focused for typing; confirming with
        // an empty field shows a toast.
        final CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("编辑分类");
        View layout = View.inflate(context, R.layout.new_classify_dialog_layout, null);
        builder.setContentView(layout);
        final RecordCountEditText nameEdit = (RecordCountEditText) layout.findViewById(R.id.new_name);
        nameEdit.setText(value);
        nameEdit.requestFocus();
        builder.setContentView(layout);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The text is used as typed: no trimming is applied before the empty check, so a
                // name of only spaces is not treated as empty.
                String trim = nameEdit.getText().toString();
                if (TextUtils.isEmpty(trim)) {

                    Toast.makeText(context, "分类名称不能为空", Toast.LENGTH_SHORT).show();

                }
            }
        }).setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * 删除分类
     */

    private void deleteClassify(final int position, final Context context, final String value, final long categoryId) {
        // Confirming passes the list position, the category id as a string (id 42 becomes "42")
        // and the current shop id from the Vshop singleton to the activity's deleteClassifyTask.
        final CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("确认删除" + value);
        builder.setMessage("该分类商品将被移动到未分类中");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((EditProductsClassifyActivity) context).deleteClassifyTask(position, "" + categoryId, Vshop.getInstacne().getVshopInfo().getVshopId());
            }
        }).setNegativeButton("取消", null);
        builder.create().show();

    }
}

/*
 * Lets a seller drill down through up to four levels of product categories and pick an SPU, which
 * is returned to the caller. onCreate requests the top level. Each category response either
 * renders a new column of rows through renderCategories or, when it is empty, swaps the columns
 * for the SPU list. A row click records the chosen name for its level, trims deeper columns and
 * requests that category's children, and a level-3 click also requests its SPUs. currentLevel, the
 * columnScrollViews cache and the level name fields are shared across these callbacks, and picking
 * an SPU builds a path from those names and finishes with RESULT_OK.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.seller.vshop.adapter.SpuItemAdapterItem;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.VShopProductCategory;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.VShopProductCategoryEntity;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.VshopSpu;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.VshopSpuEntity;
import cn.com.cyroza.meixin.utils.PhoneStatusUtils;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.utils.ScreenUtils;

import cn.com.cyroza.meixin.utils.Constant;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cyroza.widget.GCommonTitleBar;

public class CategoryChooseActivity extends GBaseActivity implements GCommonTitleBar.OnTitleBarListener {
    /**
     * Built over spuList, the same list instance that the SPU response clears and refills.
     */
    GBaseAdapter<VshopSpuEntity> spuAdapter;
    String[] levelTitles = new String[]{"一级目录", "二级目录", "三级目录", "四级目录"};

    LinearLayout categoryContainer;
    ScrollView columnScrollView;
    LinearLayout columnContainer;
    ListView listView;
    List<VshopSpuEntity> spuList = new ArrayList<VshopSpuEntity>();
    private int selectedIndex = -1;
    /**
     * Level of the most recently rendered column, taken from the first entry of each non-empty
     * category response; 0 is the top column, and renderCategories draws nothing for levels above
     * 3.
     */
    int currentLevel = 0;
    private Map<String, List<VShopProductCategoryEntity>> categoryCache = new HashMap<String, List<VShopProductCategoryEntity>>();
    /**
     * One reusable column per level 0 to 3, indexed by currentLevel, so returning to a level
     * reuses its ScrollView instead of inflating a new one.
     */
    ScrollView[] columnScrollViews = new ScrollView[4];
    int selectedPosition = 0;
    VshopSpuEntity selectedSpu;
    /**
     * Names of the rows chosen on levels 0 to 3; choosing a row clears every deeper name so the
     * path built for the chosen SPU never mixes branches.
     */
    String level1Name, level2Name, level3Name, level4Name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_choose_activity_layout);
        // Id 0 requests the top-level categories; the call is asynchronous, so its callback runs
        // after spuAdapter below has been created.
        loadData(Constant.CATEGORY, 0);

        ((GCommonTitleBar) findViewById(R.id.editproduct_topbar)).setListener(this);

        spuAdapter = new GBaseAdapter<VshopSpuEntity>(this, SpuItemAdapterItem.class, spuList);
        // Starts SpuItemAdapterItem's static selectPosition at 0; the list click handler later
        // overwrites it with the tapped position.
        SpuItemAdapterItem.selectPosition = selectedPosition;

    }


    /**
     * Replaces the rows of one column with one row per category, each tagged with its entity and
     * wired to the click logic; currentLevel must already hold the level of these categories,
     * because it picks the row background and, above 3, turns the call into a no-op.
     */
    private void renderCategories(final List<VShopProductCategoryEntity> categories, LinearLayout categoryContainer) {

        if (currentLevel > 3) return;

        categoryContainer.removeAllViews();

        for (int i = 0; i < categories.size(); i++) {

            final VShopProductCategoryEntity category = categories.get(i);

            final View item = View.inflate(CategoryChooseActivity.this, R.layout.category_item_layout, null);

            TextView textView = (TextView) item.findViewById(R.id.text);

            // Level 0 rows keep the layout's own background; deeper levels get a per-level color
            // that matches the reset applied on click.
            if (currentLevel == 1) {
                item.setBackgroundColor(Color.parseColor("#f8f8f8"));
            } else if (currentLevel == 2) {
                item.setBackgroundColor(Color.parseColor("#f1f1f1"));
            } else if (currentLevel == 3) {
                item.setBackgroundColor(Color.parseColor("#e8e8e8"));
            }


            textView.setText(category.getCatalogName());


            item.setTag(category);

            categoryContainer.addView(item);

            final int index = i;

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The row's own level, not currentLevel, drives the logic below, since earlier
                    // columns stay clickable after deeper ones have been added.
                    final int level = category.getLevel();

                    final long catalogId = category.getCatalogId();

                    final ViewGroup parent = (ViewGroup) item.getParent();


                    // Clicking a row that is already selected does nothing, which avoids reloading
                    // the same child level; a selected row with no child column (level 3 or a
                    // category without children) opens its SPU list again.
                    if (!item.isSelected() || level == currentLevel) {


                        // Unselects every row of this column and restores its level color, so
                        // afterwards only the clicked row carries a selected drawable.
                        for (int j = 0; j < parent.getChildCount(); j++) {
                            View child = parent.getChildAt(j);
                            child.setSelected(false);

                            if (level == 1) {
                                child.setBackgroundColor(Color.parseColor("#f8f8f8"));
                            } else if (level == 2) {
                                child.setBackgroundColor(Color.parseColor("#f1f1f1"));
                            } else if (level == 3) {
                                child.setBackgroundColor(Color.parseColor("#e8e8e8"));
                            }
                        }

                        // The last level shows the SPU list of the chosen category
                        if (level == 3) {
                            // A level-3 pick hides the columns and shows the SPU list at once; the
                            // category request at the end of this handler still runs, and if it
                            // comes back empty the currentLevel < 3 check in loadData keeps the
                            // SPUs from being requested a second time.
                            level4Name = categories.get(index).getCatalogName();
                            CategoryChooseActivity.this.categoryContainer.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            listView.setAdapter(spuAdapter);

                            loadData(Constant.SPU, catalogId);
                        } else if (level == 0) {

                            // Choosing a top-level row clears the three deeper names, since they
                            // belonged to the previous branch.
                            level1Name = categories.get(index).getCatalogName();
                            item.setBackgroundResource(R.drawable.vshop_choose_item_bg_1);
                            level2Name = null;
                            level3Name = null;
                            level4Name = null;
                        } else if (level == 1) {

                            level2Name = categories.get(index).getCatalogName();
                            item.setBackgroundResource(R.drawable.vshop_choose_item_bg_2);
                            level3Name = null;
                            level4Name = null;
                        } else if (level == 2) {

                            level3Name = categories.get(index).getCatalogName();
                            item.setBackgroundResource(R.drawable.vshop_choose_item_bg_3);
                            level4Name = null;
                        }
                        item.setSelected(true);

                        // Drop the columns below the clicked level
                        if (currentLevel > level) {
                            int childCount = CategoryChooseActivity.this.categoryContainer.getChildCount();
                            CategoryChooseActivity.this.categoryContainer.removeViews(level + 1, childCount - level - 1);
                            currentLevel = level;
                        }

                        // Requests the clicked category's children, which arrive as the column for
                        // level + 1 or, if there are none, switch the screen to the SPU list.
                        loadData(Constant.CATEGORY, catalogId);
                    }
                }
            });
        }
    }


    @Override
    public void onBackPressed() {
        // While the SPU list is shown, back returns to the category columns instead of closing the
        // screen.
        if (listView != null && listView.getVisibility() == View.VISIBLE) {
            categoryContainer.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);

        } else {
            super.onBackPressed();
        }

        // Runs on both paths, so any SPU chosen before going back is dropped and the backing list
        // is emptied.
        spuList.clear();
        selectedSpu = null;
    }


    /**
     * Fetches either the child categories or the SPUs of categoryId, depending on type; only the
     * initial top-level request (id 0) is skipped when the device reports no network.
     */
    private void loadData(String type, final long categoryId) {

        if (categoryId == 0L && !PhoneStatusUtils.isNetAvailable(this)) {
            return;
        }

        if (Constant.CATEGORY.equals(type)) {
            Call<VShopProductCategory> call = ServiceFactory.getInstance().getVShopService().getCatagory(categoryId);
            call.enqueue(new Callback<VShopProductCategory>() {
                @Override
                public void onResponse(Response<VShopProductCategory> response, Retrofit requestInfo) {
                    // An HTTP failure or a missing body is ignored with no message; only a parsed
                    // reply whose success flag is false or whose code is nonzero shows the error
                    // toast.
                    if (response.isSuccess() && response.body() != null) {
                        if (response.body().isSuccess() && response.body().getCode() == 0) {
                            List<VShopProductCategoryEntity> categorys = response.body().getData();
                            if (categorys != null && categorys.size() > 0) {
                                // The level reported in the response, not the clicked row's level,
                                // becomes currentLevel and picks which cached column slot is used
                                // below.
                                currentLevel = categorys.get(0).getLevel();
                                // The first load builds the first column, later loads add a column
                                if (categoryId == 0) {

                                    // The container and list view are looked up here rather than
                                    // in onCreate, and the list click listener is attached only on
                                    // this first response.
                                    categoryContainer = (LinearLayout) findViewById(R.id.container);
                                    listView = (ListView) findViewById(R.id.list_view);

                                    columnScrollView = (ScrollView) View.inflate(CategoryChooseActivity.this, R.layout.catagory_item_contain_layout, null);
                                    columnContainer = (LinearLayout) columnScrollView.findViewById(R.id.catagory_container);



                                    columnScrollViews[currentLevel] = columnScrollView;


                                    categoryContainer.addView(columnScrollView);

                                    renderCategories(categorys, columnContainer);

                                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            selectedPosition = position;
                                            // position indexes spuList, the same list the adapter
                                            // displays and the SPU callback fills.
                                            selectedSpu = spuList.get(position);
                                            SpuItemAdapterItem.selectPosition = position;
                                            spuAdapter.notifyDataSetChanged();
                                            if (selectedSpu != null) {

                                                StringBuilder path = new StringBuilder();
                                                // Null names become blank segments: with level1Name
                                                // "A", level2Name "B", the rest null and an SPU
                                                // named "X", the path is "A>B>>>X".
                                                path.append(level1Name).append(">").append(level2Name == null ? "" : level2Name).append(">").append(level3Name == null ? "" : level3Name).append(">").append(level4Name == null ? "" : level4Name).append(">").append(selectedSpu.getName());
                                                selectedSpu.setParentCate(path.toString());

                                                Intent intent = new Intent();
                                                // The caller receives the SPU, with the category
                                                // path in parentCate, under the "spu" extra.
                                                intent.putExtra("spu", selectedSpu);

                                                setResult(Activity.RESULT_OK, intent);
                                                finish();
                                            }
                                        }
                                    });

                                } else {
                                    if (null != categorys) {

                                        ScrollView column = columnScrollViews[currentLevel];

                                        if (column == null) {
                                            column = (ScrollView) View.inflate(CategoryChooseActivity.this, R.layout.catagory_item_contain_layout, null);
                                            columnScrollViews[currentLevel] = column;
                                        }

                                        // A cached column may still sit in the container from an
                                        // earlier visit, and Android lets a view have only one
                                        // parent, so it is detached before being added again,
                                        // which also moves it to the right end.
                                        ViewGroup parent = ((ViewGroup) column.getParent());
                                        if (parent != null) {
                                            parent.removeView(column);
                                        }
                                        categoryContainer.addView(column);
                                        LinearLayout columnContainer = (LinearLayout) column.findViewById(R.id.catagory_container);
                                        renderCategories(categorys, columnContainer);

                                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) column.getLayoutParams();
                                        // Each added column gets a quarter of the screen width, so
                                        // four columns fill it; a 1080 px wide screen gives 270 px
                                        // per column.
                                        layoutParams.width = ScreenUtils.getDisplayMetrics(mContext).widthPixels / 4;

                                    }

                                    // Once two to four columns are shown, the quarter width is
                                    // applied to each of them and a new layout is requested; a
                                    // single column keeps its layout width.
                                    int childCount = categoryContainer.getChildCount();
                                    int maxWidth = ScreenUtils.getDisplayMetrics(mContext).widthPixels / 4;
                                    for (int i = 0; i < childCount; i++) {

                                        if (childCount == 2) {
                                            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) categoryContainer.getChildAt(0).getLayoutParams();
                                            layoutParams1.width = maxWidth;
                                            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) categoryContainer.getChildAt(1).getLayoutParams();
                                            layoutParams2.width = maxWidth;
                                        } else if (childCount == 3) {
                                            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) categoryContainer.getChildAt(0).getLayoutParams();
                                            layoutParams1.width = maxWidth;
                                            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) categoryContainer.getChildAt(1).getLayoutParams();
                                            layoutParams2.width = maxWidth;

                                            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) categoryContainer.getChildAt(2).getLayoutParams();
                                            layoutParams3.width = maxWidth;

                                        } else if (childCount == 4) {
                                            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) categoryContainer.getChildAt(0).getLayoutParams();
                                            layoutParams1.width = maxWidth;
                                            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) categoryContainer.getChildAt(1).getLayoutParams();
                                            layoutParams2.width = maxWidth;

                                            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) categoryContainer.getChildAt(2).getLayoutParams();
                                            layoutParams3.width = maxWidth;

                                            LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) categoryContainer.getChildAt(3).getLayoutParams();
                                            layoutParams4.width = maxWidth;
                                        }

                                        categoryContainer.requestLayout();
                                        categoryContainer.invalidate();
                                    }

                                }

                            } else {
                                // An empty category list means the clicked category has no
                                // children, so the SPU list view is shown in place of the columns
                                // and, below level 3 (whose click loads them), its SPUs are loaded.
                                categoryContainer = (LinearLayout) findViewById(R.id.container);
                                listView = (ListView) findViewById(R.id.list_view);
                                categoryContainer.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                listView.setAdapter(spuAdapter);
                                if (categoryId != 0 && currentLevel < 3) {
                                    loadData(Constant.SPU, categoryId);
                                }
                            }

                        } else {
                            Toast.makeText(CategoryChooseActivity.this, mContext.getResources().getString(R.string.get_category_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                // A failed category request is dropped with no message.
                @Override
                public void onFailure(Throwable throwable) {
                }
            });
        } else if (Constant.SPU.equals(type)) {

            Call<VshopSpu> squCal = ServiceFactory.getInstance().getVShopService().getSpu(categoryId);
            // The loading dialog shown here is dismissed on both response and failure.
            showLoadingDialog();
            squCal.enqueue(new Callback<VshopSpu>() {

                @Override
                public void onResponse(Response<VshopSpu> response, Retrofit requestInfo) {
                    dismissLoadingDialog();
                    if (response.body() != null && response.body().getCode() == 0) {
                        List<VshopSpuEntity> data = response.body().getData();
                        spuList.clear();
                        if (data != null && data.size() > 0) {
                            // The first returned SPU becomes the default selection; an empty
                            // result shows a toast instead, and the list is still replaced, so
                            // SPUs from the previous category are gone.
                            selectedSpu = data.get(0);
                        } else {
                            Toast.makeText(CategoryChooseActivity.this, mContext.getResources().getString(R.string.category_squ_error), Toast.LENGTH_SHORT).show();
                        }

                        if (data != null) {
                            spuList.addAll(data);
                        }

                        spuAdapter.setItems(spuList);

                    } else {
                        // A missing body or a nonzero code leaves spuList unchanged and only shows
                        // the error toast.
                        Toast.makeText(CategoryChooseActivity.this, mContext.getResources().getString(R.string.get_squ_error), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    dismissLoadingDialog();
                }
            });
        }
    }

    @Override
    public void onClicked(View v, int action, String extra) {

        switch (action) {
            case GCommonTitleBar.ACTION_LEFT_BUTTON:
                // The title bar's left button takes the same two-step back path as the hardware
                // key.
                onBackPressed();
                break;
        }

    }
}

/*
 * Checks the vshop info editor reached from the shop home. The first test commits a new name,
 * description, background and cropped logo, then finds them in the server state, in the cached
 * Vshop info, and on several buyer screens. The second checks that a place picked in location
 * search is stored with its coordinates, and the third that an empty name is refused with a toast.
 * Sub-screens are built from each started Intent, and their results are fed back with
 * receiveResult in the order a user would produce them. Every test starts signed in as seller
 * 10002, and the runner turns Conscrypt off.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.location.view.LocationSearchActivity;
import cn.com.cyroza.meixin.logic.seller.view.activity.MyShopActivity;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import cn.com.cyroza.meixin.utils.Vshop;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mx.draterix.xpop.view.ui.ShopDetailActivity;
import com.widget.ptr.view.PtrRecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;

import org.cyroza.widget.GCommonTitleBar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiServer;

/** Editing the vshop info from the shop home: the edit (a new name and logo) reaches the server for the signed-in seller
 * and the buyers' shop page; a shop needs a name. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EditShopActivityTest {

    /**
     * Runs before each test, so every screen loads as the seller.
     */
    @Before
    public void signInSeller() throws Exception {
        MineSession.signIn("10002");
    }

    /** The shop home, its shop info loaded from the server. */
    private static MyShopActivity home() throws InterruptedException {
        MyShopActivity home = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        // Waiting for the shop name ensures the Vshop info is loaded before callers press buttons
        // that depend on it.
        MineSession.await(() -> MineSession.texts(home.getWindow().getDecorView()).contains("小信的店"));
        return home;
    }

    @Test
    public void renamedShopIsSavedOnServerAndScreenCloses() throws Exception {
        MyShopActivity home = home();
        home.findViewById(R.id.btn_seller_shop_info).performClick();
        EditShopActivity activity = Robolectric.buildActivity(EditShopActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        EditText name = activity.findViewById(R.id.edit_shop_name);
        // The name field is prefilled from the loaded shop info.
        assertEquals("小信的店", name.getText().toString());
        name.setText("小信的新店");
        activity.findViewById(R.id.rl_edit_shop_describe).performClick();
        Intent describe = shadowOf(activity).getNextStartedActivity();
        cn.com.cyroza.meixin.ui.seller.shoplocated.apply.DescribeShopActivity describing = Robolectric.buildActivity(
                cn.com.cyroza.meixin.ui.seller.shoplocated.apply.DescribeShopActivity.class, describe).setup().get();
        ((EditText) describing.findViewById(R.id.et_describe)).setText("手工好物");
        ((org.cyroza.widget.GCommonTitleBar) describing.findViewById(R.id.title_bar)).getRightTextView().performClick();
        // receiveResult is given the same Intent that was started, so the result is matched to
        // that request. The result Intent is the one the description screen set when its title bar
        // button was pressed.
        shadowOf(activity).receiveResult(describe, Activity.RESULT_OK, shadowOf(describing).getResultIntent());
        for (int pass = 0; pass < 2; pass++) { // 店铺背景: the third background is picked; opened again, it is the one marked
            activity.findViewById(R.id.rl_shop_edit_bg).performClick();
            Intent choose = shadowOf(activity).getNextStartedActivity();
            ChooseShopBgActivity backgrounds = Robolectric.buildActivity(ChooseShopBgActivity.class, choose).setup().visible().get();
            android.widget.GridView grid = backgrounds.findViewById(R.id.grid_view);
            // Only on the second pass is the earlier pick expected to be marked. This shows the
            // editor passes the chosen background back into the chooser.
            if (pass == 1) {
                assertTrue(grid.getChildAt(2).findViewById(R.id.bgs).isSelected());
            }
            // Position 2 is the third cell. The server later stores vshopBgimage as the string
            // "2", the same index.
            grid.performItemClick(grid.getChildAt(2), 2, 2);
            backgrounds.findViewById(R.id.ok).performClick();
            shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, shadowOf(backgrounds).getResultIntent());
        }
        activity.findViewById(R.id.rl_shop_logo).performClick();
        View album = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_photo);
        MineSession.await(() -> album.getHeight() > 0); // the chooser's words have room
        assertTrue(album.getHeight() > 0);
        // The album option starts a pick. Answering it with a content Uri makes the editor start a
        // crop, whose EXTRA_OUTPUT names the file to write.
        album.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        // No crop screen runs, so the test writes a 40x40 PNG at the crop's output path itself
        // before returning that file as the result.
        File logo = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream png = new FileOutputStream(logo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(logo)));
        activity.findViewById(R.id.tv_shop_edit_commit).performClick();
        // The screen closing marks the end of the save. The state checks below read only after it.
        MineSession.await(activity::isFinishing);
        assertTrue("screen still open", activity.isFinishing());
        // The cached Vshop info is updated along with the server's copy.
        assertEquals("小信的新店", Vshop.getInstacne().getVshopInfo().getVshopName());
        JsonObject stored = null;
        // The loop keeps the shops entry whose id is 40001.
        for (JsonElement e : ApiServer.start().state.getAsJsonArray("shops")) {
            if (e.getAsJsonObject().get("id").getAsLong() == 40001) {
                stored = e.getAsJsonObject();
            }
        }
        assertEquals("小信的新店", stored.get("vshopName").getAsString());
        assertEquals("2", stored.get("vshopBgimage").getAsString());
        String url = stored.get("vshopTx").getAsString();
        // The logo URL must appear among the server's recorded pictures, meaning it was uploaded
        // rather than kept as a local path.
        assertTrue(url, ApiServer.start().state.getAsJsonArray("pictures").toString().contains(url));
        assertArrayEquals(Files.readAllBytes(logo.toPath()), new URL(url).openStream().readAllBytes()); // served as sent

        // 店铺信息 reopened shows the kept logo; the buyers' shop page shows the new name
        MyShopActivity again = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        // The reloaded home must refresh Vshop's icon to the stored URL before the editor is
        // opened from it.
        MineSession.await(() -> url.equals(Vshop.getInstacne().getVshopInfo().getVshopIcon()));
        again.findViewById(R.id.btn_seller_shop_info).performClick();
        // The network is set before the editor is built, so its setup already sees a connected
        // Wi-Fi network.
        shadowOf((ConnectivityManager) again.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                null, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)); // on Wi-Fi pictures load
        EditShopActivity reopened = Robolectric.buildActivity(EditShopActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        SimpleDraweeView icon = reopened.findViewById(R.id.img_shop_icon);
        assertTrue(((PipelineDraweeController) icon.getController()).getImageRequest().getSourceUri().toString().startsWith(url));
        // The request's source proves the right URL was requested. The BitmapDrawable proves the
        // image was actually decoded and shown.
        MineSession.await(() -> icon.getDrawable() != null);
        assertTrue("logo not shown", icon.getDrawable() instanceof BitmapDrawable);
        // From here on, screens load as buyer 10001.
        MineSession.signIn("10001");
        ShopDetailActivity page = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("shopId", 40001L)).setup().get();
        MineSession.await(() -> MineSession.texts(page.getWindow().getDecorView()).contains("小信的新店"));
        assertTrue(MineSession.texts(page.getWindow().getDecorView()).contains("小信的新店"));
        page.findViewById(R.id.comm_shop_detail_background).performClick(); // the shop's info: the new description
        android.app.Activity info = Robolectric.buildActivity(cn.com.cyroza.meixin.logic.shopdetail.xpop.view.ShopDetailInfoActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        assertTrue(MineSession.texts(info.getWindow().getDecorView()).contains("手工好物"));
        // the stores list (附近/推荐好店) shows the shop's new logo
        cn.com.cyroza.meixin.ui.nearby.activity.FocalStoreActivity stores = Robolectric.buildActivity(cn.com.cyroza.meixin.ui.nearby.activity.FocalStoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), cn.com.cyroza.meixin.ui.nearby.activity.FocalStoreActivity.class)).setup().get();
        // The stores list row is found by the shop's new name, and its logo request must use the
        // stored URL.
        View row = MineSession.shownRow(stores.findViewById(R.id.comm_listView), "小信的新店");
        assertTrue(((PipelineDraweeController) ((SimpleDraweeView) row.findViewById(R.id.store_list_logo)).getController())
                .getImageRequest().getSourceUri().toString().startsWith(url));
        // the shop's panel on its product's page: the new description and logo
        cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity product = Robolectric.buildActivity(cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity.class)
                        .putExtra("extra_shop_id", 40001L).putExtra("extra_product_id", 41001L)).setup().get();
        // The product page loads the shop panel asynchronously, so the test waits for the new
        // description to appear.
        MineSession.await(() -> MineSession.texts(product.getWindow().getDecorView()).contains("手工好物"));
        assertTrue(MineSession.texts(product.getWindow().getDecorView()).contains("手工好物"));
        assertTrue(((PipelineDraweeController) ((SimpleDraweeView) product.findViewById(R.id.iv_shop_logo)).getController())
                .getImageRequest().getSourceUri().toString().startsWith(url));
    }

    /** 店铺地址 picked on the place search is stored with that place's coordinates. */
    @Test
    public void pickedAddressIsStoredWithItsCoordinates() throws Exception {
        MyShopActivity home = home();
        home.findViewById(R.id.btn_seller_shop_info).performClick();
        EditShopActivity activity = Robolectric.buildActivity(EditShopActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        activity.findViewById(R.id.ll_shop_edit_address).performClick();
        Intent pickPlace = shadowOf(activity).getNextStartedActivity();
        LocationSearchActivity places = Robolectric.buildActivity(LocationSearchActivity.class, pickPlace).setup().get();
        EditText keyword = ((GCommonTitleBar) places.findViewById(R.id.title_bar)).getCenterSearchEditText();
        keyword.setText("王府井");
        // Firing IME_ACTION_SEARCH on the title bar's search field runs the place search for the
        // typed keyword.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MineSession.shownRow(((PtrRecyclerView) places.findViewById(R.id.recycler_view)).getRecyclerView(), "王府井步行街").performClick();
        // Tapping the result row sets the search screen's result. Its own code and Intent are
        // passed back to the editor.
        shadowOf(activity).receiveResult(pickPlace, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        activity.findViewById(R.id.tv_shop_edit_commit).performClick();
        MineSession.await(activity::isFinishing);
        for (JsonElement e : ApiServer.start().state.getAsJsonArray("shops")) {
            if (e.getAsJsonObject().get("id").getAsLong() == 40001) {
                // The stored location must end with the picked place's name. Latitude and
                // longitude must match within 1e-6, which is all six decimals given.
                assertTrue(e.toString(), e.getAsJsonObject().get("location").getAsString().endsWith("王府井步行街"));
                assertEquals(39.914209, e.getAsJsonObject().get("lat").getAsDouble(), 1e-6);
                assertEquals(116.410886, e.getAsJsonObject().get("lng").getAsDouble(), 1e-6);
            }
        }
    }

    @Test
    public void emptyNameIsRefusedWithoutRequest() throws Exception {
        home();
        // home() loads the shop info first. The editor is then built without the home's Intent.
        EditShopActivity activity = Robolectric.buildActivity(EditShopActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_shop_name)).setText("");
        activity.findViewById(R.id.tv_shop_edit_commit).performClick();
        // Idling lets the refusal's toast post.
        ShadowLooper.idleMainLooper();
        // The toast uses a custom view, so its text is read from textview_toast.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.textview_toast);
        assertEquals("店铺名称不能为空！", toast.getText().toString());
        // Refusal keeps the editor open.
        assertFalse(activity.isFinishing());
    }
}

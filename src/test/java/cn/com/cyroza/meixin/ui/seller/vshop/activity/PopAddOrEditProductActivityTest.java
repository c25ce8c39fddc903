package cn.com.cyroza.meixin.ui.seller.vshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.config.AppShare;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.api.ApiServer;

/** Editing a POP product: the form is filled from the product the server holds. */
@RunWith(RobolectricTestRunner.class)
public class PopAddOrEditProductActivityTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @Test
    public void editFormIsFilledFromServerProduct() throws Exception {
        AppShare.set("USERID", "10002");
        AppShare.set("token", "token-10002");
        PopAddOrEditProductActivity activity = Robolectric.buildActivity(PopAddOrEditProductActivity.class,
                new Intent().putExtra("deal_type", 1).putExtra("item_id", "50001")).setup().get();
        EditText name = activity.findViewById(R.id.et_input_product_name);
        for (int i = 0; i < 500 && name.getText().length() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("手工香皂", name.getText().toString());
        assertEquals("包邮", ((TextView) activity.findViewById(R.id.tv_yunfei)).getText().toString());
        assertEquals("香皂", ((TextView) activity.findViewById(R.id.tv_classify_result)).getText().toString());
        assertTrue(((CheckBox) activity.findViewById(R.id.check_can_sale)).isChecked());
    }
}

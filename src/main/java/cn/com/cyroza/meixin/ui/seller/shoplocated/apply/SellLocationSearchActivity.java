/*
 * Opens the location search once, turns the chosen place into an address with street, longitude
 * and latitude, and returns it to the caller before finishing.
 */
package cn.com.cyroza.meixin.ui.seller.shoplocated.apply;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.cyroza.meixin.logic.location.LocationSearchResult;
import cn.com.cyroza.meixin.logic.location.view.LocationSearchActivity;
import cn.com.cyroza.meixin.ui.seller.shoplocated.apply.bean.AddressInfo;

import com.cyroza.common.base.GBaseActivity;

/**
 * 开店申请手动选择店铺位置：由位置搜索选出地点，作为 AddressInfo（extra "location"）返回。
 */
public class SellLocationSearchActivity extends GBaseActivity {

    private static final int REQUEST_SEARCH = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; after the activity is re-created the earlier search is still
        // pending, and launching again would stack a second one.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, LocationSearchActivity.class), REQUEST_SEARCH);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored here and leave this screen open.
        if (requestCode != REQUEST_SEARCH) {
            return;
        }
        // On cancel or a missing result no result is set, so the caller receives RESULT_CANCELED
        // and no location.
        if (resultCode == RESULT_OK && data != null && data.getSerializableExtra("locationResult") != null) {
            LocationSearchResult result = (LocationSearchResult) data.getSerializableExtra("locationResult");
            AddressInfo addressInfo = new AddressInfo();
            // The detail address wins; when it is null or empty the place name is used, so detail
            // "" with name "Park" gives street "Park".
            addressInfo.setStreet(TextUtils.isEmpty(result.addressDetail) ? result.name : result.addressDetail);
            addressInfo.setLongitude(result.longitude);
            addressInfo.setLatitued(result.latitude);
            setResult(RESULT_OK, new Intent().putExtra("location", addressInfo));
        }
        finish();
    }
}

/*
 * Retrofit interface for delivery addresses: child regions, listing, deletion, default choice,
 * adding and updating. The GETs send query parameters, and the three POSTs send a request body.
 * Results other than the two lists arrive as MResponse.
 */
package cn.com.cyroza.meixin.api.service;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * API接口
 */
public interface DeliveryAddressService {

    /**
     * parentId selects which region's children are listed.
     */
    @GET("delivery_address/get_child_address_v2")
    Call<cn.com.cyroza.meixin.entity.response.mine.entity.AddressNotesResponse> getChildAddressV2(@Query("parentId") long parentId);

    @GET("delivery_address/get_address_list_v2")
    Call<cn.com.cyroza.meixin.bean.mine.DeliveryAdressListResponse> getAddressListV2();

    /**
     * Deletion is a GET with the id in the query string.
     */
    @GET("delivery_address/del_delivery_address_v2")
    Call<cn.com.cyroza.meixin.api.response.MResponse> delDeliveryAddressV2(@Query("id") long id);

    @POST("delivery_address/set_default_address_v2")
    Call<cn.com.cyroza.meixin.api.response.MResponse> setDefaultAddressV2(@Body cn.com.cyroza.meixin.bean.mine.DefaultDeliveryAddressRequest request);

    @POST("delivery_address/add_delivery_address_v2")
    Call<cn.com.cyroza.meixin.api.response.MResponse> addDeliveryAddressV2(@Body cn.com.cyroza.meixin.bean.mine.DeliveryAddressInfo address);

    /**
     * The id goes in the query string while the address fields go in the body.
     */
    @POST("delivery_address/update_delivery_address_v2")
    Call<cn.com.cyroza.meixin.api.response.MResponse> updateDeliveryAddressV2(@Query("id") long id, @Body cn.com.cyroza.meixin.bean.mine.DeliveryAddressInfo address);
}

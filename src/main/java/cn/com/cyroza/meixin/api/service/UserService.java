/*
 * Declares the account endpoints as a Retrofit interface: registration, phone binding, nickname
 * and referrer checks, image and phone verification for password recovery, password and SNS login,
 * third-party binding and profile lookups. Each method returns a Call that performs one request.
 * Requests with structured input post a converted body, and the rest put their arguments in the
 * query string. Steps such as getting a code, checking it and resetting the password are separate
 * calls whose order is kept by the caller.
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
public interface UserService {

    /**
     * This returns the MBean type rather than MResponse, as resetPassWord does, so callers read a
     * different wrapper type for these two.
     */
    @GET("user/just_recommend")
    Call<com.mx.network.MBean> justRecommend(@Query("code") String code, @Query("p2") String p2);

    @POST("user/regist_get_phone_check_code_v2")
    Call<cn.com.cyroza.meixin.bean.mine.RegisterGetPoneCodeResponse> registGetPhoneCheckCodeV2(@Body cn.com.cyroza.meixin.bean.mine.RegisterGetPhoneCodeRequest codeRequest);

    @POST("user/regist_complete_v2")
    Call<cn.com.cyroza.meixin.bean.mine.LoginUserInforResponse> registCompleteV2(@Body cn.com.cyroza.meixin.bean.mine.RegisterCompleteRequest request);

    @GET("user/get_bind_phone_check_code")
    Call<cn.com.cyroza.meixin.bean.mine.GetBindPhoneCheckCode> getBindPhoneCheckCode(@Query("phone") String phone);

    /**
     * The phone, the code (sent as p2) and verifyToken all travel in the URL as query parameters.
     */
    @GET("user/complete_bind_phone")
    Call<cn.com.cyroza.meixin.api.response.MResponse> completeBindPhone(@Query("phone") String phone, @Query("p2") String code, @Query("verifyToken") String verifyToken);

    @GET("user/check_user_recommond_id")
    Call<cn.com.cyroza.meixin.api.response.MResponse> checkUserRecommondId(@Query("recommendUserId") String recommendUserId);

    /**
     * Phone, nickname and code are all query parameters, so they appear in the request URL.
     */
    @GET("user/regist_perfect_infor")
    Call<cn.com.cyroza.meixin.api.response.Login> registPerfectInfor(@Query("mobileEdt") String mobileEdt, @Query("nicknameEdt") String nicknameEdt, @Query("codeEdt") String codeEdt);

    @GET("user/check_user_nick_name")
    Call<cn.com.cyroza.meixin.api.response.MResponse> checkUserNickName(@Query("nickname") String nickname);

    @GET("user/store_user_find_password")
    Call<cn.com.cyroza.meixin.api.response.MResponse> storeUserFindPassword(@Query("cardNo") String cardNo, @Query("mobile") String mobile);

    /**
     * The body parameter is typed Object, so the converter serializes whatever the caller passes
     * and the compiler checks nothing about its shape.
     */
    @POST("user/up_one_account_open")
    Call<cn.com.cyroza.meixin.api.response.MResponse> upOneAccountOpen(@Body Object body);

    @POST("user/unite_login_get_infor")
    Call<cn.com.cyroza.meixin.bean.mine.UniteLoginGetInforResponse> uniteLoginGetInfor(@Body cn.com.cyroza.meixin.bean.mine.UntiteLoginGetInforRequest unTiteRequest);

    @GET("user/judge_need_image_verification")
    Call<cn.com.cyroza.meixin.bean.mine.JudgeNeedImageVerificationResponse> judgeNeedImageVerification();

    @GET("user/get_image_verifition")
    Call<cn.com.cyroza.meixin.bean.mine.LoginImageVerifitionResponse> getImageVerifition();

    @POST("user/perfect_user_infor_check_nick_name")
    Call<cn.com.cyroza.meixin.bean.mine.PerfectUserInforCheckNicknameResponse> perfectUserInforCheckNickName(@Body cn.com.cyroza.meixin.bean.mine.PerfectUserInforCheckNicknameRequst requst);

    @POST("user/find_pass_word_check_image_verifition_code")
    Call<cn.com.cyroza.meixin.bean.mine.FindPassWordCheckImageVerifitionResponse> findPassWordCheckImageVerifitionCode(@Body cn.com.cyroza.meixin.bean.mine.RegisterCheckImageVerifitionRequest request);

    @POST("user/get_secure_find_pass_word_phone_cede")
    Call<cn.com.cyroza.meixin.bean.mine.FindPassWordGetPhoneCodeResponse> getSecureFindPassWordPhoneCede(@Body cn.com.cyroza.meixin.bean.mine.FindPassWordGetPhoneCodeRequst phoneCodeRequst);

    @POST("user/check_find_pass_word_phone_cede")
    Call<cn.com.cyroza.meixin.bean.mine.FindPasswordCheckPhoneCodeResponse> checkFindPassWordPhoneCede(@Body cn.com.cyroza.meixin.bean.mine.FindPasswordCheckPhoneCodeRequst requst);

    @POST("user/reset_pass_word")
    Call<com.mx.network.MBean> resetPassWord(@Body cn.com.cyroza.meixin.bean.mine.FindPasswordResetRequset resetRequest);

    /**
     * The secure and plain logins take the same LoginRequest body and return the same response
     * type. Only the path differs, so which one runs is the caller's choice.
     */
    @POST("user/login_secure_v2")
    Call<cn.com.cyroza.meixin.bean.mine.LoginUserInforResponse> loginSecureV2(@Body cn.com.cyroza.meixin.bean.mine.LoginRequest loginRequest);

    @POST("user/login_v2")
    Call<cn.com.cyroza.meixin.bean.mine.LoginUserInforResponse> loginV2(@Body cn.com.cyroza.meixin.bean.mine.LoginRequest loginRequest);

    /**
     * openId, unionId and the sns name are query parameters, and a null String among them is left
     * out of the URL.
     */
    @GET("user/login_sns_v2")
    Call<cn.com.cyroza.meixin.bean.mine.LoginUserInforResponse> loginSnsV2(@Query("openId") String openId, @Query("unionId") String unionId, @Query("sns") String sns);

    @GET("user/get_other_user_info")
    Call<com.cyroza.fxbim.domain.entity.im_entity.UserInfoResponse> getOtherUserInfo(@Query("otherUserId") long otherUserId);

    @POST("user/third_party_account_binding")
    Call<cn.com.cyroza.meixin.api.response.MResponse> thirdPartyAccountBinding(@Body com.cyroza.fxbim.domain.entity.AddAuthorBody body);

    @GET("user/check3rd_account_binding")
    Call<com.cyroza.fxbim.domain.response.Check3rdAccountBindingResponse> check3rdAccountBinding(@Query("p1") String thirdPartyType);

    /**
     * Unlike getOtherUserInfo, this lookup also sends the current user's id as p2. It returns the
     * same UserInfoResponse type.
     */
    @GET("user/get_other_user_info_with_friend")
    Call<com.cyroza.fxbim.domain.entity.im_entity.UserInfoResponse> getOtherUserInfoWithFriend(@Query("userId") long userId, @Query("p2") long currentUserId);
}

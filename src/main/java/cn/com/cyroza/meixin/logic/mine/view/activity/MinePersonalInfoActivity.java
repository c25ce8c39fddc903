/*
 * Shows and edits the signed-in user's profile. onCreate binds the views and fetches the user's
 * interest categories once, while onResume reloads the profile each time the screen comes back, so
 * edits made on the nickname screen show on return. Taps open the nickname editor, the interest
 * picker (request code 10, whose result replaces the held interests in onActivityResult) or the
 * photo album. A picked photo is uploaded, its URL is saved as the new avatar and the profile is
 * reloaded. Profile and avatar failures show a toast, but the interests fetch fails silently.
 */
package cn.com.cyroza.meixin.logic.mine.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.mine.MineModule;
import cn.com.cyroza.meixin.logic.mine.MineTranslateUtils;
import cn.com.cyroza.meixin.logic.mine.model.MineUseCase;
import cn.com.cyroza.meixin.logic.mine.model.bean.ComboPersonInfoResponse;
import cn.com.cyroza.meixin.logic.mine.model.bean.InterestListResponse;
import cn.com.cyroza.meixin.logic.mine.viewmodel.viewbean.PersonalInfoViewBean;
import cn.com.cyroza.meixin.ui.mine.activity.MineNickNameActivity;
import cn.com.cyroza.meixin.utils.Constant;

import cn.com.cyroza.meixin.logic.mine.model.RequestBean.PersonalInfoRequest;
import cn.com.cyroza.meixin.ui.mine.activity.BaseSelectPicActivity;
import com.mx.network.MBean;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.view.GCommonToast;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mx.engine.utils.SubscriberResult;

/**
 * The user's own profile: avatar, nickname, gender, birthday and recommender; the nickname opens
 * MineNickNameActivity, the interests entry opens the interest picker and the avatar row picks, uploads
 * and saves a new avatar.
 */
public class MinePersonalInfoActivity extends BaseSelectPicActivity implements View.OnClickListener {

    private MineUseCase mineUseCase;
    /**
     * The last profile loaded. It stays null until the first getPersonalInfo success, and the
     * nickname click allows for that.
     */
    private PersonalInfoViewBean viewBean;

    private SimpleDraweeView ivAvatar;
    private TextView tvNickName;
    private TextView tvGender;
    private TextView tvBirthday;
    private TextView tvRecommendCode;
    private TextView tvRecommendPerson;
    /** The user's interests, which the interest picker opens with already selected and hands back once saved. */
    private java.util.ArrayList<InterestListResponse.InterestListData.InterestCategoryBean> interests;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_personal_info);
        ivAvatar = (SimpleDraweeView) findViewById(R.id.iv_personal_info_avatar);
        tvNickName = (TextView) findViewById(R.id.tv_personal_info_nickname);
        tvGender = (TextView) findViewById(R.id.tv_personal_info_gender);
        tvBirthday = (TextView) findViewById(R.id.tv_personal_info_birthday);
        tvRecommendCode = (TextView) findViewById(R.id.tv_personal_info_recommend_code);
        tvRecommendPerson = (TextView) findViewById(R.id.tv_personal_info_recommend_person);
        tvNickName.setOnClickListener(this);
        findViewById(R.id.ll_personal_info_avatar).setOnClickListener(this);
        findViewById(R.id.tv_personal_info_interest).setOnClickListener(this);
        // Obtained here because onResume's loadPersonalInfo uses it, and Android calls onResume
        // only after onCreate.
        mineUseCase = MineModule.getInstance().getUserCaseManager().obtainUseCase(MineUseCase.class);
        mineUseCase.getMyInterestCategories(new SubscriberResult<InterestListResponse>() {
            @Override
            public void onSuccess(InterestListResponse response) {
                // A response without data leaves interests null, and so do both error callbacks,
                // which do nothing. The picker is then opened with a null selectedInterest extra.
                interests = response.getData() == null ? null : response.getData().getInterestCategories();
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadPersonalInfo();
    }

    /**
     * Fetches the profile and fills every field from a PersonalInfoViewBean converted from the
     * user. Called from onResume and again after an avatar is saved.
     */
    private void loadPersonalInfo() {
        mineUseCase.getPersonalInfo(new SubscriberResult<ComboPersonInfoResponse.User>() {
            @Override
            public void onSuccess(ComboPersonInfoResponse.User user) {
                // A null user keeps the previous viewBean and texts as they were.
                if (user == null) {
                    return;
                }
                viewBean = MineTranslateUtils.translateUser2PersonalInfo(user);
                com.cyroza.common.config.AppShare.set("GOMEUSERIMAGEURL", viewBean.icon); // the own chat rows' avatar
                GImageLoader.displayUrl(mContext, ivAvatar, viewBean.icon);
                tvNickName.setText(viewBean.nickName);
                // Gender codes: 1 shows 女, 2 shows 男, and any other value, 0 included, shows 保密.
                tvGender.setText(viewBean.gender == 1 ? "女" : viewBean.gender == 2 ? "男" : "保密");
                tvBirthday.setText(viewBean.birthday);
                tvRecommendCode.setText(viewBean.recommendCode);
                tvRecommendPerson.setText(viewBean.recommendPersonName);
            }

            // A server-side error shows the server's own message, while a transport failure below
            // shows the no-network text.
            @Override
            public void onError(int code, String message) {
                GCommonToast.show(mContext, message);
            }

            @Override
            public void onFailure(Throwable throwable) {
                GCommonToast.show(mContext, getString(R.string.common_title_no_network));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_personal_info_nickname) {
            Intent intent = new Intent(this, MineNickNameActivity.class);
            intent.putExtra("nick_recommend_id", getString(R.string.im_search_nick_name));
            // Before the first profile arrives viewBean is null, so an empty nickname is passed
            // instead.
            intent.putExtra("NickName", viewBean == null ? "" : viewBean.nickName);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_personal_info_interest) {
            Intent intent = new Intent(this, MineInterestActivity.class);
            intent.putExtra(Constant.ENTER_INTEREST_FROM, Constant.INTEREST_FROM_MINEINFO);
            // Passes the held interests so the picker opens with them already checked. The
            // ArrayList travels as a Serializable extra.
            intent.putExtra("selectedInterest", interests);
            // Request code 10 must match the check in onActivityResult.
            startActivityForResult(intent, 10);
        } else if (v.getId() == R.id.ll_personal_info_avatar) {
            startPhotoAlbum(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result keeps the interests already held.
        if (requestCode == 10 && resultCode == RESULT_OK && data != null) {
            interests = (java.util.ArrayList<InterestListResponse.InterestListData.InterestCategoryBean>) data.getSerializableExtra("selectedInterest");
        }
    }

    /**
     * Called with the photo picked from the album. The file at path is uploaded first, and the
     * profile is updated only after the upload returns its URL.
     */
    @Override
    public void onPictureReady(int index, android.graphics.Bitmap bitmap, String path) {
        super.onPictureReady(index, bitmap, path);
        // Shared by both steps, so an upload error and a save error are reported the same way. On
        // success the profile is reloaded so the new avatar shows.
        final SubscriberResult<MBean> saved = new SubscriberResult<MBean>() {
            @Override
            public void onSuccess(MBean result) {
                loadPersonalInfo();
            }

            @Override
            public void onError(int code, String message) {
                GCommonToast.show(mContext, message);
            }

            @Override
            public void onFailure(Throwable throwable) {
                GCommonToast.show(mContext, getString(R.string.common_title_no_network));
            }
        };
        mineUseCase.uploadFile(new java.io.File(path), new SubscriberResult<String>() {
            @Override
            public void onSuccess(String url) {
                // The request carries only facePicUrl, and it can be built only here because it
                // needs the uploaded file's URL.
                PersonalInfoRequest request = new PersonalInfoRequest();
                request.facePicUrl = url;
                mineUseCase.updatePersonInfo(request, saved);
            }

            @Override
            public void onError(int code, String message) {
                saved.onError(code, message);
            }

            @Override
            public void onFailure(Throwable throwable) {
                saved.onFailure(throwable);
            }
        });
    }
}

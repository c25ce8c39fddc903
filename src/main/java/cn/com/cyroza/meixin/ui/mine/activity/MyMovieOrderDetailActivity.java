/*
 * Shows one movie order's details, fetched once in onCreate from OrderService by the order id
 * passed in the intent extra. The async callback fills the bound layout, builds a QR bitmap from
 * the order's code, and keeps it and the detail page URL in fields for later clicks. Clicks then
 * use that stored state: the QR image opens an enlarged dialog whose long press offers saving the
 * bitmap, the phone row offers calling the number shown, and the cinema row opens the detail URL
 * in a web activity. A failed request or an empty response hides the content layout and shows a
 * toast.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;

import app.databinding.ActivityMyMovieOrderDetailBinding;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.OrderService;
import cn.com.cyroza.meixin.ui.h5.WebviewActivityWithCloseAndRightText;
import cn.com.cyroza.meixin.utils.BitmapUtils;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.utils.ScreenUtils;
import com.cyroza.common.view.GCommonToast;
import com.google.zxing.WriterException;

import retrofit.Response;
import retrofit.Retrofit;

import cn.com.cyroza.meixin.bean.mine.MovieOrderBean;
import cn.com.cyroza.meixin.bean.mine.MovieOrderDetail;

import qrcode.QrCodeGenerator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 我的电影订单详情
 */
public class MyMovieOrderDetailActivity extends GBaseActivity implements View.OnClickListener {

    ActivityMyMovieOrderDetailBinding binding;
    private String orderId;
    /**
     * Stays null unless a QR code was generated, and both the QR click and the save action skip
     * their work while it is null.
     */
    Bitmap qrBitmap;
    /**
     * Detail page URL from the loaded order; null until the request succeeds with data.
     */
    String detailUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_movie_order_detail);

        // Key is orderid; with no id, no request is made and the layout keeps its initial state.
        orderId = getIntent().getStringExtra("orderid");

        binding.phoneLayout.setOnClickListener(this);
        binding.qrCodeImage.setOnClickListener(this);

        binding.titleBar.getCenterTextView().setText("订单详情");
        binding.titleBar.setListener(titleBarListener);

        binding.cinemaDetailLayout.setOnClickListener(this);

        if (!TextUtils.isEmpty(orderId)) {
            String orderId = this.orderId;
            ServiceFactory.getInstance()
                    .createService(OrderService.class)
                    .getMovieOrderDetail(orderId)
                    .enqueue(new ApiCallback<MovieOrderDetail>() {

                        @Override
                        protected void onSuccess(Response<MovieOrderDetail> result, Retrofit requestInfo) {

                            // Three failure shapes end the same way, content hidden plus a toast:
                            // a non-200 status, a null body, and a body whose data is null, which
                            // toasts only if the server sent a message.
                            if (result.code() == 200) {
                                MovieOrderDetail movieOrderDetail;
                                if ((movieOrderDetail = result.body()) != null) {
                                    // Content is made visible before the data check; the null-data
                                    // branch below hides it again.
                                    binding.contentLayout.setVisibility(View.VISIBLE);//数据不为空，显示内容
                                    MovieOrderBean data = movieOrderDetail.getData();
                                    if (data != null) {
                                        binding.movieNameText.setText(data.getMovie().getName());
                                        binding.movieExtraView.setVisibility(View.INVISIBLE);
                                        binding.hallText.setText(data.getHall().getName());
                                        binding.hallExtraView.setVisibility(View.INVISIBLE);
                                        binding.seatsText.setText(data.getSeats());
                                        // Shown as year-month-day hours:minutes:seconds in the
                                        // device's default time zone and locale.
                                        Date date = new Date(data.getShowTime());
                                        SimpleDateFormat sdf6 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        binding.showTimeText.setText(sdf6.format(date));
                                        binding.ticketCinemaText.setText(data.getCinema().getName());
                                        // The original code is shown when present; the ticket code
                                        // is the fallback.
                                        if (!TextUtils.isEmpty(data.getOriginalCode())) {
                                            binding.ticketCodeText.setText(data.getOriginalCode());
                                        } else {
                                            binding.ticketCodeText.setText(data.getTicketCode());
                                        }
                                        try {
                                            // The QR layout is shown only for a non-empty combined
                                            // code; if encoding throws WriterException the trace
                                            // is printed, the layout stays visible and no new
                                            // image is set.
                                            if (!TextUtils.isEmpty(data.getQrAllCode())) {
                                                binding.qrCodeLayout.setVisibility(View.VISIBLE);
                                                qrBitmap = QrCodeGenerator.generate(data.getQrAllCode());
                                                binding.qrCodeImage.setImageBitmap(qrBitmap);
                                            } else {
                                                binding.qrCodeLayout.setVisibility(View.INVISIBLE);
                                            }
                                        } catch (WriterException e) {
                                            e.printStackTrace();
                                        }
                                        // A null or empty address hides its row; otherwise the
                                        // address row is made visible.
                                        if (data.getExchangeAddress() == null || data.getExchangeAddress().length() == 0) {
                                            binding.exchangeAddressText.setText(mContext.getResources()
                                                    .getText(R.string.mine_movie_order_default_get_ticket_address));
                                            binding.exchangeAddressLayout.setVisibility(View.GONE);
                                        } else {
                                            binding.exchangeAddressText.setText(data.getExchangeAddress());
                                            binding.exchangeAddressLayout.setVisibility(View.VISIBLE);
                                        }
                                        binding.exchangeAddressText.setText(data.getExchangeAddress());

                                        binding.cinemaNameText.setText(data.getCinema().getName());
                                        binding.cinemaAddressText.setText(data.getCinema().getAddress());
                                        binding.cinemaPhoneText.setText(data.getCinema().getPhone());
                                        // Amount is in cents (fen) and is shown with two decimal
                                        // places; for example, 2550 shows as "25.50元".
                                        binding.amountText.setText(String.format(Locale.US, "%.2f", data.getAmount() / 100.0) + "元（" + data.getTicketQuantity() + "张）");
                                        binding.orderIdText.setText(data.getOrderId());
                                        // Kept for the cinema-detail click handler.
                                        detailUrl = data.getDetailURL();
                                    } else {
                                        binding.contentLayout.setVisibility(View.GONE);
                                        if (!TextUtils.isEmpty(movieOrderDetail.getMessage())) {
                                            GCommonToast.show(mContext, movieOrderDetail.getMessage());
                                        }
                                    }
                                } else {
                                    binding.contentLayout.setVisibility(View.GONE);
                                    GCommonToast.show(mContext, R.string.comm_request_network_unavaliable);
                                }
                            } else {
                                binding.contentLayout.setVisibility(View.GONE);
                                GCommonToast.show(mContext, R.string.comm_request_network_unavaliable);
                            }
                        }

                        @Override
                        protected void onError(int errCode, String errMsg, Retrofit requestInfo) {
                            // Both error paths show a toast and hide the content; onError uses a
                            // fixed message.
                            GCommonToast.show(mContext, "获取数据失败，请稍后重试");
                            binding.contentLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            GCommonToast.show(mContext, R.string.comm_request_network_unavaliable);
                            binding.contentLayout.setVisibility(View.GONE);
                        }

                    });
        }

    }

    private GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View v, int which, String label) {
            if (which == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                MyMovieOrderDetailActivity.this.onBackPressed();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_movie_order_detail_qrAllCode:
                //弹窗
                if (qrBitmap != null) {
                    View mView = LayoutInflater.from(this).inflate(R.layout.popwindow_movie_two_dimensinal_code, null);
                    final Dialog dialog = new AlertDialog.Builder(this, R.style.dialog_style).create();
                    ImageView iv_movie_two_dimensinal_pop_code = (ImageView) mView.findViewById(R.id.iv_movie_two_dimensinal_pop_code);
                    iv_movie_two_dimensinal_pop_code.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // A long press on the enlarged code opens the action dialog in save
                            // mode, where no phone number is needed.
                            showActionDialog(true, null);
                            return false;
                        }
                    });
                    Window window = dialog.getWindow();
                    // The dialog width is 100 dp converted to pixels for this screen.
                    int width = ScreenUtils.dip2px(this, 100);
                    window.setGravity(Gravity.CENTER);
                    window.setLayout(width, LayoutParams.WRAP_CONTENT);
                    iv_movie_two_dimensinal_pop_code.setImageBitmap(qrBitmap);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                    // Content is set after show(), since AlertDialog installs its own layout when
                    // first shown and would replace a view set earlier.
                    window.setContentView(mView);
                }
                break;
            case R.id.ll_movie_order_detail_cinema_detail:
                // Opens the stored detail URL with the right-hand title text taken from resources.
                WebviewActivityWithCloseAndRightText.start4(mContext, detailUrl,
                        mContext.getResources().getText(R.string.mine_movie_order_title_right_text).toString(),
                        0);
                break;
            case R.id.ll_movie_order_detail_phone:
                // The number is read back from the cinema phone text that the response filled in.
                showActionDialog(false, binding.cinemaPhoneText.getText().toString());
                break;
        }
    }

    /**
     * 弹出保存二维码或拨打电话的选择框
     *
     * @param isScanImageMode 是否是选择保存二维码模式
     * @param phoneNumber 电话号码
     */
    final void showActionDialog(final boolean isScanImageMode, final String phoneNumber) {
        // One layout serves both modes; only the first button's text, colors and action differ
        // between saving the QR image and calling.
        final Dialog dialog = new Dialog(mContext, R.style.dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_choise_save_two_code_image);
        Button btnSaveQrCodeImage = (Button) dialog.findViewById(R.id.tv_movie_order_save_two_code_image);
        Button btnCancel = (Button) dialog.findViewById(R.id.tv_movie_order_cancel);
        // Save mode uses dark gray buttons and fixed text; call mode uses blue buttons and labels
        // the first button with the call prefix followed by the number.
        if (isScanImageMode) {
            btnSaveQrCodeImage.setTextColor(Color.parseColor("#333333"));
            btnCancel.setTextColor(Color.parseColor("#333333"));
            btnSaveQrCodeImage.setText("保存二维码至手机");
        } else {
            btnSaveQrCodeImage.setTextColor(Color.parseColor("#4a9dfa"));
            btnCancel.setTextColor(Color.parseColor("#4a9dfa"));
            btnSaveQrCodeImage.setText("呼叫 " + phoneNumber);
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSaveQrCodeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither action dismisses this dialog; only the cancel button does.
                if (isScanImageMode) {
                    if (qrBitmap != null) {
                        // BitmapUtils reports success as a boolean, which picks the toast text.
                        if (BitmapUtils.saveBitmap(mContext, qrBitmap)) {
                            GCommonToast.show(mContext, "已保存到相册");
                        } else {
                            GCommonToast.show(mContext, "保存失败，稍后重试");
                        }
                    }
                } else {
                    // An ACTION_CALL intent with a tel: URI is started only for a non-empty
                    // number; with an empty number the button does nothing.
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                        startActivity(intent);
                    }

                }

            }
        });

        Window win = dialog.getWindow();
        // Anchored to the bottom at full width, the dialog sits like an action sheet under the
        // content.
        win.setGravity(Gravity.BOTTOM);
        win.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

}

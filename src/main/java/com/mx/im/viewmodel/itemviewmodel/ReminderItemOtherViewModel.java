/*
 * Copies one reminder list item's bean into fields that the list row binds to, and builds the
 * row's click and long-press commands. onItemChange casts the new bean to
 * ReminderListItemOtherViewBean, copies its values through getItemToVM, and then calls
 * notifyChange so the bound views refresh. Both commands read the fields only when they fire, so
 * they act on the bean bound most recently. A long press offers a menu whose first entry posts a
 * DeleteReminderDateEvent. A click routes on type and then reminderType to a web page or an expert
 * screen.
 */
package com.mx.im.viewmodel.itemviewmodel;

import android.content.DialogInterface;
import android.content.Intent;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.MineService;
import cn.com.cyroza.meixin.bean.mine.Expert;
import cn.com.cyroza.meixin.ui.lifestyle.activity.GWebViewActivity;
import cn.com.cyroza.meixin.ui.mine.activity.ExpertActivity;
import cn.com.cyroza.meixin.ui.mine.activity.ExpertRightActivity;
import cn.com.cyroza.meixin.utils.H5SchemeUtils;

import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.Drawee;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.fxbim.utils.UIHelper;
import com.mx.engine.event.EventProxy;
import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.framework2.viewmodel.command.OnLongCommand;
import com.mx.im.event.DeleteReminderDateEvent;
import com.mx.im.viewmodel.viewbean.ReminderListBaseViewBean;
import com.mx.im.viewmodel.viewbean.ReminderListItemOtherViewBean;

import config.UrlConfig;

import retrofit.Response;
import retrofit.Retrofit;

/**功能：消息提醒item other
 */
public class ReminderItemOtherViewModel extends RecyclerItemViewModel<ReminderListBaseViewBean> {
    private String time;
    private String content;
    private String title;
    private boolean unSupport;
    private String picUrl;
    private String reminderType;
    private Drawee ivPic;
    /**
     * Static, so one value is shared by every instance: getPicRes() returns the resource id from
     * whichever item was bound last, not from this item.
     */
    private static int picRes;
    private String productId;
    private String type;
    private String h5Url;
    private int itemId;


    @Override
    protected void onItemChange(ReminderListBaseViewBean oldBean, ReminderListBaseViewBean newBean) {
        // The cast throws ClassCastException if the adapter hands this view model any other
        // ReminderListBaseViewBean subclass.
        getItemToVM((ReminderListItemOtherViewBean) newBean);
        notifyChange();
    }

    private void getItemToVM(ReminderListItemOtherViewBean bean) {
        time = bean.getTime();
        unSupport = bean.isUnSupport();
        picUrl = bean.getPicUrl();
        title = bean.getTitle();
        content = bean.getContent();
        reminderType = bean.getReminderType();
        picRes = bean.getPicRes();
        type=bean.getType();
        h5Url=bean.getH5Url();
        productId=bean.getProductId();
        itemId=bean.getItemId();
        // picUrl must be non-null here, or isEmpty() throws. A URL wins over a resource id; with
        // neither, ivPic is cleared.
        if(!picUrl.isEmpty()){
            // Both image branches use the same width and 71:35 ratio, so rows keep one size
            // whichever source is used.
            ivPic=Drawee.newBuilder()
                    .setUrl(picUrl)
                    .setImageWidth(ImageWidth.IMAGE_WIDTH_1)
                    .setAspectRatio(AspectRatio.RATIO_71_35)
                    .build();
        }else if(picRes!=0){
            ivPic=Drawee.newBuilder()
                    .setResourceId(picRes)
                    .setImageWidth(ImageWidth.IMAGE_WIDTH_1)
                    .setAspectRatio(AspectRatio.RATIO_71_35)
                    .build();
        }else{
            ivPic=null;
        }
    }
    public static int getPicRes() {
        return picRes;
    }

    public String getTime() {return time;}

    public String getContent() {return content;}

    public String getTitle() {return title;}

    public String getPicUrl() {return picUrl;}

    public String getReminderType() {return reminderType;}

    public boolean isUnSupport() {return unSupport;}

    public Drawee getIvPic() {return ivPic;}

    public String getType() {return type;}

    /**
     * 长点击事件
     */
    public OnLongCommand onLongCommand() {
        return new OnLongCommand() {
            @Override
            public boolean onLongCommand(int position) {
                // The menu text comes from a string array resource; only the entry at index 0 has
                // an action.
                String[] items = getContext().getResources().getStringArray(R.array.op_message_notify);
                UIHelper.showListItemDialog(getContext(), getContext().getString(com.mx.pay.R.string.title_chat_context_menu), items, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        dialog.dismiss();
                        // Any index other than 0 only closes the dialog.
                        switch (item) {
                            case 0:
                                DeleteReminderDateEvent deleteReminderDateEvent=new DeleteReminderDateEvent();
                                // The event carries itemId and type, which are the values the
                                // delete handler gets to identify the reminder.
                                deleteReminderDateEvent.setItemId(itemId);
                                deleteReminderDateEvent.setType(type);
                                EventProxy.getDefault().post(deleteReminderDateEvent);
                                break;

                        }
                    }
                });
                // Returns false right away, whatever is chosen; the dialog result arrives later
                // through the listener.
                return false;
            }
        };
    }
    /**
     * 点击事件
     */
    public OnClickCommand clickCommand() {
       return new OnClickCommand() {
           @Override
           public void execute(int position) {
               // Matches type as a String, so a null type throws NullPointerException; types other
               // than "5" and "7" do nothing.
               switch (type) {
                   case "5":
                       // parseInt throws NumberFormatException for an empty or non-numeric
                       // reminderType; codes other than 521 and 531 do nothing.
                       switch (Integer.parseInt(reminderType)) {
                           case 521:
                               // A false result means the scheme parser did not handle h5Url, so
                               // the link falls back to the in-app web view.
                               if(!H5SchemeUtils.parseUrl(null, h5Url, getContext(), null)){
                                   String String_h5Url = ((!h5Url.startsWith("http://") && !h5Url.startsWith("https://")) ? "http://" + h5Url : h5Url);
                                   GWebViewActivity.start(getContext(),String_h5Url, "", 0);
                               }
                               break;
                           case 531:
                               // The product id is appended directly to the base detail URL, with
                               // no encoding.
                               GWebViewActivity.start(getContext(), UrlConfig.PRODUCT_DETAIL_URL + productId);
                               break;
                       }
                       break;
                   case "7":
                       // equals is called on reminderType, so a null value throws here, and any
                       // other code does nothing.
                       if (reminderType.equals("601")) {// 申请升级专家
                           Intent intent = new Intent(getContext(), ExpertRightActivity.class);
                           getContext().startActivity(intent);
                       } else if (reminderType.equals("602")) { // 提示开通
                           // The request runs asynchronously, so the click returns before any
                           // screen opens.
                           ServiceFactory.getInstance()
                                   .createService(MineService.class)
                                   .getExpertInfo()
                                   .enqueue(new ApiCallback<Expert.ExperInfo>() {
                                       @Override
                                       protected void onSuccess(Response<Expert.ExperInfo> response, Retrofit requestInfo) {
                                           Expert experInfo = response.body().data;
                                           // Only auditStatus 2 opens ExpertActivity; any other
                                           // status, an error response or a failure ends with
                                           // nothing shown.
                                           if (experInfo.auditStatus == 2) {
                                               ExpertActivity.launch(getContext(),true);
                                           }
                                       }

                                       @Override
                                       protected void onError(int code, String message, Retrofit requestInfo) {
                                       }

                                       @Override
                                       public void onFailure(Throwable throwable) {
                                       }
                                   });
                       }

                       break;
               }
           }
       };
    }

}

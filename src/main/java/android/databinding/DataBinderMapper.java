/*
 * Maps data-binding layouts to their generated binding classes. getLayoutId turns a tag string of
 * the form "layout/<name>_0" into an R.layout id, and returns 0 for null or unknown tags.
 * getDataBinder switches on such an id and passes the root View and the DataBindingComponent to
 * the matching binding's static bind or bindView method; it returns null for an id it does not
 * list. The overload that takes a View array returns null for any input, so every layout here is
 * bound through a single root view. convertBrIdToString maps an integer property id back to its
 * name by indexing a fixed name array sorted by String order; the class keeps no per-instance
 * state, so calls can come in any order.
 */
package android.databinding;

import android.view.View;

import cn.com.cyroza.meixin.R;

import app.databinding.ActivityAccountDealDetailBinding;
import app.databinding.ActivityAccountGomeDollarBinding;
import app.databinding.ActivityAccountWithdrawBinding;
import app.databinding.ActivityAddDeliveryAddressBinding;
import app.databinding.ActivityAddFriendVerifyBinding;
import app.databinding.ActivityAddFriendsBinding;
import app.databinding.AddProductActivityBinding;
import app.databinding.ApplyForAfterSalesBinding;
import app.databinding.ActivityCashierDeskBinding;
import app.databinding.ActivityCategoryResultBinding;
import app.databinding.ChatMsgForwardBinding;
import app.databinding.ChatNewFrameBinding;
import app.databinding.ActivityChatNewFrameBinding;
import app.databinding.ImUserSearchBarBinding;
import app.databinding.ImUserListEmptyBinding;
import app.databinding.ImMessageSearchBarBinding;
import app.databinding.CircleHomepageBinding;
import app.databinding.ActivityCircleShareBinding;
import app.databinding.ActivityDeliveryInfoBinding;
import app.databinding.ActivityDescribeShopBinding;
import app.databinding.ActivityExpertShopEnterAndSetBinding;
import app.databinding.ActivityFindPassWorderLastStepBinding;
import app.databinding.ActivityFindPasswordBinding;
import app.databinding.ActivityFindPasswordVerifyImageCodeBinding;
import app.databinding.ActivityFindcheapEarnmoreMoneyBinding;
import app.databinding.ActivityFindcheapGetticketCentreBinding;
import app.databinding.ActivityFindcheapGetticketCentreTitleBinding;
import app.databinding.ActivityFindcheapStoreTicketsBinding;
import app.databinding.ActivityFocalStoreBinding;
import app.databinding.ActivityGomeUserLoginBindPhoneBinding;
import app.databinding.TopicDetailBinding;
import app.databinding.ActivityGroupCircleTopicReplyDetailBinding;
import app.databinding.ActivityGroupFavourBinding;
import app.databinding.ActivityGroupMoreSplendidBinding;
import app.databinding.ActivityImFilePreviewBinding;
import app.databinding.ActivityImFileSelectorBinding;
import app.databinding.ActivityImGroupChatSettingBinding;
import app.databinding.ActivityImLocalFileSelectorBinding;
import app.databinding.ActivityImaddCommonSearchBinding;
import app.databinding.ImAddLayoutBinding;
import app.databinding.ActivityImaddShakeBinding;
import app.databinding.ActivityImaddShakeHistoryBinding;
import app.databinding.ActivityImsearchBinding;
import app.databinding.ActivityInvoiceInfoBinding;
import app.databinding.LocationOnMapBinding;
import app.databinding.LocationSearchBinding;
import app.databinding.LocationSelectBinding;
import app.databinding.ActivityLoginV2Binding;
import app.databinding.ActivityMainBinding;
import app.databinding.ActivityManagerDeliveryAddressBinding;
import app.databinding.CommentsDetailsBinding;
import app.databinding.ActivityMineAccountBinding;
import app.databinding.ActivityMineAccountManagementBinding;
import app.databinding.ActivityMineAddbankcardLayoutBinding;
import app.databinding.MineNickNameBinding;
import app.databinding.ActivityMineBankcarddeleteLayoutBinding;
import app.databinding.MineBankCardManagerBinding;
import app.databinding.CardDeleteItemBinding;
import app.databinding.CardManagerItemBinding;
import app.databinding.ActivityMineChoicebankcardtypeLayoutBinding;
import app.databinding.CardTypeItemBinding;
import app.databinding.ActivityMineEditpersonLayoutBinding;
import app.databinding.ActivityMineExpertBinding;
import app.databinding.ActivityMineFavoritesBinding;
import app.databinding.MineFeedBackListBinding;
import app.databinding.ActivityMineFeedbackPublishBinding;
import app.databinding.ActivityMineFriendsBinding;
import app.databinding.MineInterestBinding;
import app.databinding.MineMerchantsInvitationRecordBinding;
import app.databinding.MineMerchantsRecordDetailBinding;
import app.databinding.ActivityMineNewFriendsBinding;
import app.databinding.ActivityMineOrderBinding;
import app.databinding.ActivityMineOrderDetailsBinding;
import app.databinding.ActivityMineOrderGoodsEvaluateBinding;
import app.databinding.MinePersonalInfoBinding;
import app.databinding.ActivityMineRecommendFriendBinding;
import app.databinding.ActivityMineSearchBinding;
import app.databinding.MineShareProductBinding;
import app.databinding.MineSpreadActivityBinding;
import app.databinding.MineTopicListBinding;
import app.databinding.ActivityMinehomepageBinding;
import app.databinding.ActivityModifyGroupNicknameBinding;
import app.databinding.ActivityMoreGoodStoreBinding;
import app.databinding.MshopCategoryBinding;
import app.databinding.MShopSearchBinding;
import app.databinding.MShopProductManagerBinding;
import app.databinding.ActivityMshopProductInClassifyBinding;
import app.databinding.ActivityMshopSearchResultBinding;
import app.databinding.ActivityMyGoodsAndMovieOrderBinding;
import app.databinding.ActivityMyMovieOrderDetailBinding;
import app.databinding.MyOrderEvaluateSucceedBinding;
import app.databinding.MineQRCodeActivityBinding;
import app.databinding.NoGomeCodeBinding;
import app.databinding.OneAccountOpenAgreementBinding;
import app.databinding.ActivityOneAcountOpenBinding;
import app.databinding.ActivityOrderConfirmBinding;
import app.databinding.OrderConfirmV2Binding;
import app.databinding.ActivityPayResultBinding;
import app.databinding.ActivityPcLoginAuthorizationBinding;
import app.databinding.ActivityPerfectUserInforBinding;
import app.databinding.ActivityPersonalInfoBinding;
import app.databinding.ActivityPersonalReMarkBinding;
import app.databinding.ActivityPopVerifyingBinding;
import app.databinding.ProductCategoryBinding;
import app.databinding.ActivityProductDetailBinding;
import app.databinding.ProductDetailBinding;
import app.databinding.ProductSearchMoreBinding;
import app.databinding.ProductSizeBinding;
import app.databinding.RedPackageSelectBinding;
import app.databinding.RegisterBinding;
import app.databinding.ActivityRegisterVerifyImageCodeBinding;
import app.databinding.ActivityRelevancePhoneBinding;
import app.databinding.SearchDetailBinding;
import app.databinding.ActivitySearchLayoutBinding;
import app.databinding.SelectedShopOrProductBinding;
import app.databinding.AfterSalesOrderDetailBinding;
import app.databinding.SellerListBinding;
import app.databinding.SellerOrderSearchBinding;
import app.databinding.SellerOrderListBinding;
import app.databinding.SellerEnterBinding;
import app.databinding.SellerEnterFirstBinding;
import app.databinding.SettingBinding;
import app.databinding.ActivityShareToUserBinding;
import app.databinding.ShopDetailBeautifulLayoutBinding;
import app.databinding.ActivityShopDetailBinding;
import app.databinding.ShopDetailCategoryBinding;
import app.databinding.ActivityShopDetailF2Binding;
import app.databinding.ShopDetailHeaderTopLayoutBinding;
import app.databinding.ShopDetailItemListBinding;
import app.databinding.ShopDetailTopbarRightCustomBinding;
import app.databinding.ShopDetailSearchBinding;
import app.databinding.ShopDetailInfoBinding;
import app.databinding.ActivityStartTopicNewBinding;
import app.databinding.ActivityStoreUserFindPasswordBinding;
import app.databinding.ActivityTopicReplyBinding;
import app.databinding.ActivityTopicSearchShopOrProductBinding;
import app.databinding.ActivityUserAndGroupSearchBinding;
import app.databinding.UserAndGroupSearchChatsDetailBinding;
import app.databinding.UserAndGroupSearchDetailBinding;
import app.databinding.ActivityUserAttentionBinding;
import app.databinding.ActivityUserFansorphoneBinding;
import app.databinding.ActivityVideoListBinding;
import app.databinding.ActivityViewAllOrderBinding;
import app.databinding.ActivityVoiceSearchBinding;
import app.databinding.SearchHistoryBinding;
import app.databinding.SearchKeywordBinding;
import app.databinding.SearchProductBigItemBinding;
import app.databinding.SearchProductSmallItemBinding;
import app.databinding.BuySearchActivityLayoutBinding;
import app.databinding.HomepageEssenceTopicBinding;
import app.databinding.ClassifyProductListBinding;
import app.databinding.CommomListviewFooterTipBinding;
import app.databinding.CommonSearchTvLayoutBinding;
import app.databinding.CommonTbarVpindicatorBinding;
import app.databinding.CommonTbarXlistviewBinding;
import app.databinding.CommonXlistviewLayoutBinding;
import app.databinding.CustomImKeyboardBinding;
import app.databinding.CustomImMessageAdvReceiveBinding;
import app.databinding.CustomImMessageAdvSendBinding;
import app.databinding.EmotionReceiveItemBinding;
import app.databinding.EmotionSendItemBinding;
import app.databinding.FileReceiveItemBinding;
import app.databinding.FileSendMessageBinding;
import app.databinding.GroupNotifyReceiveBinding;
import app.databinding.GroupVisitReceiveMessageBinding;
import app.databinding.GroupVisitCardSendBinding;
import app.databinding.ImageReceiveBinding;
import app.databinding.ImageSendBinding;
import app.databinding.LocationReceiveBinding;
import app.databinding.LocationSendBinding;
import app.databinding.OrderReceiveBinding;
import app.databinding.OrderSendBinding;
import app.databinding.CustomImMessagePersonalVisitingCardReceiveBinding;
import app.databinding.CustomImMessagePersonalVisitingCardSendBinding;
import app.databinding.CustomImMessageSendProductBinding;
import app.databinding.CustomImMessageShareReceiveBinding;
import app.databinding.ShareSendBinding;
import app.databinding.TextReceiveBinding;
import app.databinding.TextSendBinding;
import app.databinding.CustomImMessageTopicReceiveBinding;
import app.databinding.CustomImMessageTopicSendBinding;
import app.databinding.CustomImMessageVideoReceiveBinding;
import app.databinding.CustomImMessageVideoSendBinding;
import app.databinding.CustomImMessageVoiceReceiveBinding;
import app.databinding.CustomImMessageVoiceSendBinding;
import app.databinding.SearchProductFooterBinding;
import app.databinding.SearchProductSpellBinding;
import app.databinding.CircleShareBinding;
import app.databinding.ShopSearchDialogBinding;
import app.databinding.RedPacketDialogBinding;
import app.databinding.ApplyAfterSaleDialogBinding;
import app.databinding.CategoryCustomDialogBinding;
import app.databinding.DialogItemMshopClassifyToBinding;
import app.databinding.DialogMainAdvBinding;
import app.databinding.DialogMshopClassifyBinding;
import app.databinding.DialogProductCategoryPanelBinding;
import app.databinding.DialogProductSkuPanelBinding;
import app.databinding.DialogRecommendFriendBinding;
import app.databinding.DialogRegisterRedPacketBinding;
import app.databinding.DialogRegisterRedPacketSucceedBinding;
import app.databinding.DialogShoppingCartQuantityEditBinding;
import app.databinding.DialogStoreUserFindPasswordSucceedBinding;
import app.databinding.EditShopActivityLayoutBinding;
import app.databinding.FragRemindAllF2Binding;
import app.databinding.FragSearchShopItemBinding;
import app.databinding.CircleHomeFragmentBinding;
import app.databinding.FragmentFavoritesCommodityBinding;
import app.databinding.FragmentFindcheapMainNetworkBinding;
import app.databinding.FragmentFindcheapMoreEarnMoneyBinding;
import app.databinding.FragmentGroupCircleBinding;
import app.databinding.FragmentHomeBestBinding;
import app.databinding.FragmentHomeLifestyleH5Binding;
import app.databinding.ImTabFragmentBinding;
import app.databinding.ImTabF2FragmentBinding;
import app.databinding.MineFavoritesShopFragmentBinding;
import app.databinding.MineFavoritesTopicFragmentBinding;
import app.databinding.MineMainF2FragmentBinding;
import app.databinding.MineMerchantsInvitationRecordFragmentBinding;
import app.databinding.MineOrderFragmentBinding;
import app.databinding.MshopProductManagerBinding;
import app.databinding.MShopProductClassifyBinding;
import app.databinding.MShopSearchResultBinding;
import app.databinding.MyGoodsOrderFragmentBinding;
import app.databinding.FragmentMyMovieOrderBinding;
import app.databinding.FragmentPlatformRedpackageBinding;
import app.databinding.FragmentProductCategoryBinding;
import app.databinding.SearchDeliveryCityBinding;
import app.databinding.FragmentSearchFilterBinding;
import app.databinding.SearchFilterBrandBinding;
import app.databinding.SearchFilterBrandListBinding;
import app.databinding.FragmentSearchFilterBrandSideBinding;
import app.databinding.FragmentSearchProductLayoutBinding;
import app.databinding.FragmentSearchShopBinding;
import app.databinding.ShopBeautyNewPageFragmentBinding;
import app.databinding.ShopBeautyProductListFragmentBinding;
import app.databinding.ShopDetailHomePageF2Binding;
import app.databinding.ShopProductManagerClassifyBinding;
import app.databinding.ShopProductManagerOutSaleFragmentBinding;
import app.databinding.ShopProductManagerSaleFragmentBinding;
import app.databinding.FragmentShopRedpackageBinding;
import app.databinding.FragmentShopXpopNewPageProductBinding;
import app.databinding.ShopXpopSaleVolumeProductBinding;
import app.databinding.ShopXpopTotalProductBinding;
import app.databinding.FragmentShoppingCartV2Binding;
import app.databinding.FragmentShoppingCouponPickBinding;
import app.databinding.FragmentTopicElementBinding;
import app.databinding.FragmentTopicElementProductBinding;
import app.databinding.FragmentTopicSearchDetailBinding;
import app.databinding.FragmentSearchHistoryBinding;
import app.databinding.HeaderAttentionListBinding;
import app.databinding.HeadviewMessageListBinding;
import app.databinding.MessageListHeaderBinding;
import app.databinding.ImChatCommRemindLayoutBinding;
import app.databinding.ChatRecycleBinding;
import app.databinding.ImChatVoiceRecordingBinding;
import app.databinding.VoiceRecordingIncludeBinding;
import app.databinding.ImFragmentUserListBinding;
import app.databinding.ImTopicDetailAdLayoutBinding;
import app.databinding.TopicGroupLinkItemBinding;
import app.databinding.ImTopicDetailImageLayoutBinding;
import app.databinding.ImTopicDetailProductLayoutBinding;
import app.databinding.TopicProductItemBinding;
import app.databinding.ImTopicDetailShopLayoutBinding;
import app.databinding.TopicShopItemBinding;
import app.databinding.TopicTextItemBinding;
import app.databinding.ImTopicDetailVideoLayoutBinding;
import app.databinding.ImViewFuncEmoticonBinding;
import app.databinding.ImViewKeyboardXhsBinding;
import app.databinding.IncludeCircleDetailViewMvvmBinding;
import app.databinding.IncludeCircleInfoBinding;
import app.databinding.IncludeCircleItemTimeViewBinding;
import app.databinding.IncludeCirclePictureVerticalViewBinding;
import app.databinding.CirclePublicPicOrGoodsViewBinding;
import app.databinding.CirclePublicViewBinding;
import app.databinding.CircleTabHeaderF2Binding;
import app.databinding.ClearHistoryLayoutBinding;
import app.databinding.CommonImgtvHintBinding;
import app.databinding.CommonNoLocationServiceBinding;
import app.databinding.CommonNoNetworkBinding;
import app.databinding.CommonNosearchResultBinding;
import app.databinding.BradenoMainFloorTitleBinding;
import app.databinding.IncludeFindcheapShopTicketsHeaderBinding;
import app.databinding.IncludeGroupDetailReplyPublicViewBinding;
import app.databinding.IncludeGroupReplyProductBinding;
import app.databinding.IncludeGroupReplyShopBinding;
import app.databinding.IncludeTopicElementNetErrorBinding;
import app.databinding.IncludeHeaderAccountGomeDollarBinding;
import app.databinding.IncludeHeaderAddFriendsBinding;
import app.databinding.IncludeImGroupLostLayoutBinding;
import app.databinding.ImsearchHistoryBinding;
import app.databinding.LayoutBottomBinding;
import app.databinding.LayoutAppliedBinding;
import app.databinding.IncludeMineExpertTopBinding;
import app.databinding.IncludeMineFriendsFooterBinding;
import app.databinding.IncludeMineFriendsHeaderBinding;
import app.databinding.IncludeMineMainTopBinding;
import app.databinding.IncludeSearchEditLayoutBinding;
import app.databinding.IncludeSearchImessageLayoutBinding;
import app.databinding.IncludeShoppingCartBottomBinding;
import app.databinding.AdLayoutIncludeBinding;
import app.databinding.TopicDetailBottomBarBinding;
import app.databinding.FavourLayoutIncludeBinding;
import app.databinding.TopicDetailProductViewBinding;
import app.databinding.IncludeTopicRecyclerViewBinding;
import app.databinding.IncludeTopicReplyDetailFavourLayoutBinding;
import app.databinding.IncludeTopicReplyDetailViewBinding;
import app.databinding.IncludeUserinfoBinding;
import app.databinding.ItemAddFriendsBinding;
import app.databinding.FileSelectorItemBinding;
import app.databinding.LocalFileSelectorItemBinding;
import app.databinding.CircleHomeReasonToDoBinding;
import app.databinding.CircleHomeGroupItemBinding;
import app.databinding.CircleHomeGroupChildBinding;
import app.databinding.CircleHomeHotTalentItemBinding;
import app.databinding.CircleHomeHotTalentChildBinding;
import app.databinding.HotTopicOneItemBinding;
import app.databinding.FeedTopicItemBinding;
import app.databinding.ItemCircletabHottopicThreeF2Binding;
import app.databinding.QualityLifeItemBinding;
import app.databinding.QualityLifeChildBinding;
import app.databinding.CircleHomeTitleItemBinding;
import app.databinding.DailyRecommendItemBinding;
import app.databinding.DailyChildItemBinding;
import app.databinding.ItemKeyboardShowPhotoBinding;
import app.databinding.LocationSelectItemBinding;
import app.databinding.ItemMessageListBinding;
import app.databinding.MessageItemBinding;
import app.databinding.ItemMineCollectionTopicBinding;
import app.databinding.ItemMineFriendsBinding;
import app.databinding.MineInterestItemBinding;
import app.databinding.MineNewFriendsItemBinding;
import app.databinding.MShopClassifyItemBinding;
import app.databinding.MShopFirstCategoryItemBinding;
import app.databinding.ItemMshopProductBinding;
import app.databinding.ItemMshopSearchResultBinding;
import app.databinding.ItemMshopSecondCategoryBinding;
import app.databinding.ItemRecommendFriendsBinding;
import app.databinding.ReminderItemBinding;
import app.databinding.ReminderGomepayItemBinding;
import app.databinding.ReminderItemOtherBinding;
import app.databinding.SearchFilterCityItemBinding;
import app.databinding.ItemSelectMyFavProductBinding;
import app.databinding.ItemSelectMyFavShopBinding;
import app.databinding.SelectOperateItemBinding;
import app.databinding.TopicFavoriteItemBinding;
import app.databinding.TopicImageItemBinding;
import app.databinding.TopicReplyItemBinding;
import app.databinding.TopicUserInfoItemBinding;
import app.databinding.ItemVideoListBinding;
import app.databinding.LayoutChatActivityTitleCustomCenterBinding;
import app.databinding.LayoutChatActivityTitleCustomRightBinding;
import app.databinding.LayoutCircleHomepageEssenecTopicBinding;
import app.databinding.LayoutCircleReplyDetailCommentListHeadBinding;
import app.databinding.LayoutDetailDistrictBinding;
import app.databinding.GroupDetailKeyboardBinding;
import app.databinding.GroupDetailKeyboardBinding2;
import app.databinding.GwebviewMainTitleRightBinding;
import app.databinding.HomeBestHeaderBinding;
import app.databinding.ImCircleTitleRightBinding;
import app.databinding.ImLocationSearchTitleRightBinding;
import app.databinding.MineCollectTitleRightBinding;
import app.databinding.MineHomePageRightBinding;
import app.databinding.MineShopMainTitleRightBinding;
import app.databinding.MineShopProductMainTitleRightBinding;
import app.databinding.MineShopSingleTitleRightBinding;
import app.databinding.MineSpreadTitleRightBinding;
import app.databinding.LayoutNewsGuideWindowBinding;
import app.databinding.LayoutPlayerContainerBinding;
import app.databinding.LayoutProductCategoryTitleRightBinding;
import app.databinding.ProductWebBinding;
import app.databinding.ProductDetailBottomBinding;
import app.databinding.ProductBottomBarBinding;
import app.databinding.ProductDetailPanelBinding;
import app.databinding.ProductDetailContentBinding;
import app.databinding.ProductDetailContentV2Binding;
import app.databinding.ProductDetailTitleRightBinding;
import app.databinding.ProductDetailTitleRightV2Binding;
import app.databinding.ProductDetailTopBinding;
import app.databinding.ProductListTitleRightBinding;
import app.databinding.RebatePopupWindowBinding;
import app.databinding.RedpackageHeaderBinding;
import app.databinding.SearchErrorBinding;
import app.databinding.SearchFilterItemClickBinding;
import app.databinding.SearchHistoryFooterBinding;
import app.databinding.SearchHistoryHeaderBinding;
import app.databinding.ShopDetailHomeDefaultBinding;
import app.databinding.ShopDetailHomeListItemBinding;
import app.databinding.ShopDetailHomeListMoreBinding;
import app.databinding.ShopDetailHomeListTitleBinding;
import app.databinding.ShopDetailHomeTicketBinding;
import app.databinding.ShopDetailDoubleItemBinding;
import app.databinding.ShopXpopListBottomViewBinding;
import app.databinding.ShopXpopNewPageItemTitleBinding;
import app.databinding.ShopXpopProductItemBinding;
import app.databinding.ShopXpopSaleVolumeTopViewBinding;
import app.databinding.LayoutShoppingCartTitleRightBinding;
import app.databinding.LayoutTopicFaceBinding;
import app.databinding.ListItemFindCheapTicketCentreBinding;
import app.databinding.SearchFilterBrandListBinding2;
import app.databinding.SearchFilterSideItemBinding;
import app.databinding.SearchProductBigItemContentBinding;
import app.databinding.ListitemCircleNormalBinding;
import app.databinding.ListitemCommonDoubleProductListBinding;
import app.databinding.ListitemCommonDoubleProductListItemBinding;
import app.databinding.ListitemCommonSingleProductListBinding;
import app.databinding.ListitemGroupDetailReplyBinding;
import app.databinding.ListitemGroupDetailSecondCommentBinding;
import app.databinding.TopicCommentItemBinding;
import app.databinding.ListitemGroupFavourBinding;
import app.databinding.ListitemOrderConformProductBinding;
import app.databinding.OrderConformProviderBinding;
import app.databinding.ProductCategoryGridBinding;
import app.databinding.ProductCategoryGridItemBinding;
import app.databinding.ProductCategoryHeaderBinding;
import app.databinding.ProductCategoryPanelBinding;
import app.databinding.ProductCouponListBinding;
import app.databinding.ProductEvaluationImageListBinding;
import app.databinding.RedpackageSelectBinding;
import app.databinding.ListItemSellerCommentsDetailBinding;
import app.databinding.ListItemSellerCommentsBinding;
import app.databinding.ListItemSellerOrderBinding;
import app.databinding.ListItemShopXpopProductItemBinding;
import app.databinding.ListItemShoppingCartCollectBinding;
import app.databinding.ListItemShoppingCartCollectHeaderBinding;
import app.databinding.ListitemShoppingCartCollectRecyclerItemBinding;
import app.databinding.ListitemShoppingCartCollectRecyclerMoreBinding;
import app.databinding.ListitemShoppingCartCollectRecyclerviewBinding;
import app.databinding.ListitemShoppingCartCouponPickBinding;
import app.databinding.ListitemShoppingCartEmptyBinding;
import app.databinding.ListitemShoppingCartRecommandBinding;
import app.databinding.ListitemShoppingCartRecommandFooterBinding;
import app.databinding.ListitemShoppingCartRecommandHeaderBinding;
import app.databinding.ListitemShoppingCartShopV2Binding;
import app.databinding.CartSkuItemBinding;
import app.databinding.MainMeBinding;
import app.databinding.CommentsListBinding;
import app.databinding.MineOrderDetailsFootBinding;
import app.databinding.MineOrderDetailsHeadBinding;
import app.databinding.MsgListTitleBarRightBinding;
import app.databinding.NearbySearchPopupWindowBinding;
import app.databinding.NomoreReminderF2Binding;
import app.databinding.PopupShopDetailBinding;
import app.databinding.PopupwinTopicDetailBinding;
import app.databinding.PopupwindowCircleTabF2Binding;
import app.databinding.PopupwindowMessageListMoreBinding;
import app.databinding.PopupwindowMessageListMoreF2Binding;
import app.databinding.SearchDoubleItemBinding;
import app.databinding.SearchProductItemBinding;
import app.databinding.SearchTitleLayoutBinding;
import app.databinding.SellerProductDeleteItemBinding;
import app.databinding.SellerStoreMainBinding;
import app.databinding.ShopDetailCouponNewLayoutBinding;
import app.databinding.ShopDetailHomepageProductItemBinding;
import app.databinding.ShopDoubleItemCellBinding;
import app.databinding.ShopNewPageTitleBinding;
import app.databinding.ShowClassifyDialogLayoutBinding;
import app.databinding.ViewFuncEmoticonBinding;
import app.databinding.VshopSearchDetailBinding;

/**
 * The class has no fields except the constant below, so its answers depend only on the arguments.
 * One instance can serve every caller, and calls need no set-up step or order. The class is
 * package-private, so code outside android.databinding cannot reach the type or any of its four
 * lookup methods directly.
 */
class DataBinderMapper {
    /**
     * This is a static final int with a constant initializer, so Java copies the value 14 into any
     * class of this package that reads it. Changing it therefore means rebuilding those readers,
     * not just this class. No method in this class reads it.
     */
    final static int TARGET_MIN_SDK = 14;

    /**
     * The constructor is empty because there is nothing to initialise. Every instance gives
     * identical lookups, so creating several costs only the objects themselves.
     */
    public DataBinderMapper() {
    }

    /**
     * Single-root lookup: selects the generated binding for layoutId and returns whatever that
     * class's static bind or bindView method returns for view and bindingComponent. Neither
     * argument is inspected here, only forwarded, so any rule about a null view or component
     * belongs to the called method. layoutId must be one of the R.layout constants listed below;
     * any other value falls through to the null return at the end, including the 0 that
     * getLayoutId returns for an unknown tag.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
                                          int layoutId) {
        // Each case returns at once, so no break is needed and no case can fall through into the
        // next. Java requires every case label to be a compile-time constant and all labels to be
        // distinct, so two entries that resolve to the same layout id stop the build instead of
        // shadowing each other. The order of the cases has no effect on which one matches.
        switch(layoutId) {
                // Worked path: getLayoutId("layout/activity_account_deal_detail_0") returns
                // R.layout.activity_account_deal_detail, and passing that id here selects
                // ActivityAccountDealDetailBinding for the given root view. Most cases below are
                // grouped by layout-name prefix, but nothing depends on that grouping.
                case R.layout.activity_account_deal_detail:
                    return ActivityAccountDealDetailBinding.bind(view, bindingComponent);
                case R.layout.activity_account_gome_dollar:
                    return ActivityAccountGomeDollarBinding.bind(view, bindingComponent);
                case R.layout.activity_account_withdraw:
                    return ActivityAccountWithdrawBinding.bind(view, bindingComponent);
                case R.layout.activity_add_delivery_address:
                    return ActivityAddDeliveryAddressBinding.bind(view, bindingComponent);
                case R.layout.activity_add_friend_verify:
                    return ActivityAddFriendVerifyBinding.bind(view, bindingComponent);
                // activity_add_friends, item_add_friends and include_header_add_friends are three
                // separate layouts, each with its own binding class and case. Renaming one of them
                // means changing its case here and its tag in getLayoutId together. The tag is
                // plain text the compiler cannot check, so a stale tag makes getLayoutId return 0
                // and this method return null.
                case R.layout.activity_add_friends:
                    return ActivityAddFriendsBinding.bind(view, bindingComponent);
                // The binding class drops the Activity prefix and the _layout suffix, so
                // AddProductActivityBinding is reached from activity_add_product_activity_layout.
                // The tag "layout/activity_add_product_activity_layout_0" resolves to the same id.
                case R.layout.activity_add_product_activity_layout:
                    return AddProductActivityBinding.bind(view, bindingComponent);
                // activity_apply_for_after_sales binds ApplyForAfterSalesBinding. The similarly
                // named dialog_apply_for_after_sales further down binds
                // ApplyAfterSaleDialogBinding. They are distinct layouts with distinct ids, so
                // changing one case leaves the other untouched.
                case R.layout.activity_apply_for_after_sales:
                    return ApplyForAfterSalesBinding.bind(view, bindingComponent);
                case R.layout.activity_cashier_desk:
                    return ActivityCashierDeskBinding.bind(view, bindingComponent);
                case R.layout.activity_category_result:
                    return ActivityCategoryResultBinding.bind(view, bindingComponent);
                // ChatMsgForwardBinding is the class for activity_chat_msg_forward. The class name
                // lacks the Activity prefix, so trace this binding by layout id, not by class
                // name.
                case R.layout.activity_chat_msg_forward:
                    return ChatMsgForwardBinding.bind(view, bindingComponent);
                // These three im_ layouts sit among the activity_chat cases rather than with the
                // other im_ layouts further down. Their tags in getLayoutId likewise sit next to
                // activity_main and activity_chat_new_frame. Position in either switch has no
                // effect on matching.
                case R.layout.im_message_search_bar:
                    return ImMessageSearchBarBinding.bind(view, bindingComponent);
                case R.layout.im_user_list_empty:
                    return ImUserListEmptyBinding.bind(view, bindingComponent);
                case R.layout.im_user_search_bar:
                    return ImUserSearchBarBinding.bind(view, bindingComponent);
                // There are two chat screens: activity_chat_new_frame binds
                // ActivityChatNewFrameBinding, and activity_chat_new_frame_f2 binds
                // ChatNewFrameBinding. The shorter class name belongs to the f2 layout, so the two
                // returns are easy to swap by mistake.
                case R.layout.activity_chat_new_frame:
                    return ActivityChatNewFrameBinding.bind(view, bindingComponent);
                case R.layout.activity_chat_new_frame_f2:
                    return ChatNewFrameBinding.bind(view, bindingComponent);
                // activity_circle_homepage binds CircleHomepageBinding. Two other layouts share
                // the homepage wording and have their own cases and tags:
                // circle_homepage_essenec_topic (HomepageEssenceTopicBinding) and
                // layout_circle_homepage_essenec_topic (LayoutCircleHomepageEssenecTopicBinding).
                case R.layout.activity_circle_homepage:
                    return CircleHomepageBinding.bind(view, bindingComponent);
                // activity_circle_share binds ActivityCircleShareBinding. custom_share_circle
                // further down binds CircleShareBinding, a different class for a different layout.
                case R.layout.activity_circle_share:
                    return ActivityCircleShareBinding.bind(view, bindingComponent);
                case R.layout.activity_delivery_info:
                    return ActivityDeliveryInfoBinding.bind(view, bindingComponent);
                case R.layout.activity_describe_shop:
                    return ActivityDescribeShopBinding.bind(view, bindingComponent);
                case R.layout.activity_expert_shop_enter_and_set:
                    return ActivityExpertShopEnterAndSetBinding.bind(view, bindingComponent);
                // The case label and the tag "layout/activity_find_pass_worder_last_step_0" both
                // use the layout file's spelling. The R field and the tag text must match it
                // exactly, and the binding class follows the same spelling.
                case R.layout.activity_find_pass_worder_last_step:
                    return ActivityFindPassWorderLastStepBinding.bind(view, bindingComponent);
                case R.layout.activity_find_password:
                    return ActivityFindPasswordBinding.bind(view, bindingComponent);
                case R.layout.activity_find_password_verify_image_code:
                    return ActivityFindPasswordVerifyImageCodeBinding.bind(view, bindingComponent);
                // The four activity_bradeno_ layouts bind classes named ActivityFindcheap..., so
                // the class names and layout names share no prefix. Example: the tag
                // "layout/activity_bradeno_store_tickets_0" gives
                // R.layout.activity_bradeno_store_tickets, and this switch sends that id to
                // ActivityFindcheapStoreTicketsBinding.
                case R.layout.activity_bradeno_earnmore_money:
                    return ActivityFindcheapEarnmoreMoneyBinding.bind(view, bindingComponent);
                case R.layout.activity_bradeno_getticket_centre:
                    return ActivityFindcheapGetticketCentreBinding.bind(view, bindingComponent);
                case R.layout.activity_bradeno_getticket_centre_title:
                    return ActivityFindcheapGetticketCentreTitleBinding.bind(view, bindingComponent);
                case R.layout.activity_bradeno_store_tickets:
                    return ActivityFindcheapStoreTicketsBinding.bind(view, bindingComponent);
                case R.layout.activity_focal_store:
                    return ActivityFocalStoreBinding.bind(view, bindingComponent);
                case R.layout.activity_gome_user_login_bind_phone:
                    return ActivityGomeUserLoginBindPhoneBinding.bind(view, bindingComponent);
                // activity_group_circle_topic_detail_mvvm binds TopicDetailBinding, whose name
                // keeps neither the prefix nor the _mvvm suffix. Its tag in getLayoutId is
                // "layout/activity_group_circle_topic_detail_mvvm_0".
                case R.layout.activity_group_circle_topic_detail_mvvm:
                    return TopicDetailBinding.bind(view, bindingComponent);
                // The reply-detail screen keeps the full layout name in its binding,
                // ActivityGroupCircleTopicReplyDetailBinding, unlike the topic-detail case just
                // above.
                case R.layout.activity_group_circle_topic_reply_detail:
                    return ActivityGroupCircleTopicReplyDetailBinding.bind(view, bindingComponent);
                case R.layout.activity_group_favour:
                    return ActivityGroupFavourBinding.bind(view, bindingComponent);
                case R.layout.activity_group_more_splendid:
                    return ActivityGroupMoreSplendidBinding.bind(view, bindingComponent);
                case R.layout.activity_im_file_preview:
                    return ActivityImFilePreviewBinding.bind(view, bindingComponent);
                // activity_im_file_selector and activity_im_local_file_selector are separate
                // screens. Their row layouts, item_chat_file_selector and
                // item_chat_local_file_selector, are bound further down by FileSelectorItemBinding
                // and LocalFileSelectorItemBinding.
                case R.layout.activity_im_file_selector:
                    return ActivityImFileSelectorBinding.bind(view, bindingComponent);
                case R.layout.activity_im_group_chat_setting:
                    return ActivityImGroupChatSettingBinding.bind(view, bindingComponent);
                case R.layout.activity_im_local_file_selector:
                    return ActivityImLocalFileSelectorBinding.bind(view, bindingComponent);
                case R.layout.activity_imadd_common_search:
                    return ActivityImaddCommonSearchBinding.bind(view, bindingComponent);
                // activity_imadd_layout binds ImAddLayoutBinding, without an Activity prefix. Its
                // neighbours activity_imadd_common_search, activity_imadd_shake and
                // activity_imadd_shake_history keep the prefix in their class names.
                case R.layout.activity_imadd_layout:
                    return ImAddLayoutBinding.bind(view, bindingComponent);
                case R.layout.activity_imadd_shake:
                    return ActivityImaddShakeBinding.bind(view, bindingComponent);
                case R.layout.activity_imadd_shake_history:
                    return ActivityImaddShakeHistoryBinding.bind(view, bindingComponent);
                case R.layout.activity_imsearch:
                    return ActivityImsearchBinding.bind(view, bindingComponent);
                case R.layout.activity_invoice_info:
                    return ActivityInvoiceInfoBinding.bind(view, bindingComponent);
                // Three location layouts bind classes without the Activity prefix:
                // activity_location_on_map binds LocationOnMapBinding, activity_location_search
                // binds LocationSearchBinding, and activity_location_search_with_map_new binds
                // LocationSelectBinding. The row layout item_location_on_map further down binds
                // LocationSelectItemBinding.
                case R.layout.activity_location_on_map:
                    return LocationOnMapBinding.bind(view, bindingComponent);
                case R.layout.activity_location_search:
                    return LocationSearchBinding.bind(view, bindingComponent);
                case R.layout.activity_location_search_with_map_new:
                    return LocationSelectBinding.bind(view, bindingComponent);
                case R.layout.activity_login_v2:
                    return ActivityLoginV2Binding.bind(view, bindingComponent);
                // Worked path for the main screen: getLayoutId("layout/activity_main_0") returns
                // R.layout.activity_main, and that id reaches this case, which returns
                // ActivityMainBinding for the root.
                case R.layout.activity_main:
                    return ActivityMainBinding.bind(view, bindingComponent);
                case R.layout.activity_manager_delivery_address:
                    return ActivityManagerDeliveryAddressBinding.bind(view, bindingComponent);
                // activity_managercomments_commentsdetails_layout binds CommentsDetailsBinding.
                // Its list counterpart by name, managerorder_commentslist_layout, binds
                // CommentsListBinding much further down. The two cases are far apart because the
                // switch groups by layout name, not by class name.
                case R.layout.activity_managercomments_commentsdetails_layout:
                    return CommentsDetailsBinding.bind(view, bindingComponent);
                case R.layout.activity_mine_account:
                    return ActivityMineAccountBinding.bind(view, bindingComponent);
                case R.layout.activity_mine_account_management:
                    return ActivityMineAccountManagementBinding.bind(view, bindingComponent);
                case R.layout.activity_mine_addbankcard_layout:
                    return ActivityMineAddbankcardLayoutBinding.bind(view, bindingComponent);
                // activity_mine_alert_nickname binds MineNickNameBinding. The class name does not
                // contain the layout name, so the pairing is only visible in this case and the
                // matching tag.
                case R.layout.activity_mine_alert_nickname:
                    return MineNickNameBinding.bind(view, bindingComponent);
                // The two bank-card screens follow different naming.
                // activity_mine_bankcarddelete_layout keeps a layout-derived class,
                // ActivityMineBankcarddeleteLayoutBinding, while
                // activity_mine_bankcardmanager_layout binds MineBankCardManagerBinding.
                case R.layout.activity_mine_bankcarddelete_layout:
                    return ActivityMineBankcarddeleteLayoutBinding.bind(view, bindingComponent);
                case R.layout.activity_mine_bankcardmanager_layout:
                    return MineBankCardManagerBinding.bind(view, bindingComponent);
                // Three item layouts carry the activity_mine_ prefix but bind item classes.
                // activity_mine_carddelete_item binds CardDeleteItemBinding,
                // activity_mine_cardmanager_item binds CardManagerItemBinding, and
                // activity_mine_choicecardtype_item binds CardTypeItemBinding. The activity_
                // prefix therefore says nothing about what kind of binding a layout gets.
                case R.layout.activity_mine_carddelete_item:
                    return CardDeleteItemBinding.bind(view, bindingComponent);
                case R.layout.activity_mine_cardmanager_item:
                    return CardManagerItemBinding.bind(view, bindingComponent);
                case R.layout.activity_mine_choicebankcardtype_layout:
                    return ActivityMineChoicebankcardtypeLayoutBinding.bind(view, bindingComponent);
                case R.layout.activity_mine_choicecardtype_item:
                    return CardTypeItemBinding.bind(view, bindingComponent);
                case R.layout.activity_mine_editperson_layout:
                    return ActivityMineEditpersonLayoutBinding.bind(view, bindingComponent);
                case R.layout.activity_mine_expert:
                    return ActivityMineExpertBinding.bind(view, bindingComponent);
                case R.layout.activity_mine_favorites:
                    return ActivityMineFavoritesBinding.bind(view, bindingComponent);
                // activity_mine_feed_back_list binds MineFeedBackListBinding, while the publish
                // screen beside it keeps the full ActivityMineFeedbackPublishBinding name. The two
                // layouts spell feedback differently, and each case must keep its own layout's
                // spelling.
                case R.layout.activity_mine_feed_back_list:
                    return MineFeedBackListBinding.bind(view, bindingComponent);
                case R.layout.activity_mine_feedback_publish:
                    return ActivityMineFeedbackPublishBinding.bind(view, bindingComponent);
                case R.layout.activity_mine_friends:
                    return ActivityMineFriendsBinding.bind(view, bindingComponent);
                // activity_mine_interest binds MineInterestBinding. Its row layout,
                // item_mine_interest, binds MineInterestItemBinding further down.
                case R.layout.activity_mine_interest:
                    return MineInterestBinding.bind(view, bindingComponent);
                // The merchants invitation record exists as a screen here and as a fragment layout
                // further down. The fragment, fragment_mine_merchants_invitation_record, binds
                // MineMerchantsInvitationRecordFragmentBinding. The record-detail screen binds
                // MineMerchantsRecordDetailBinding.
                case R.layout.activity_mine_merchants_invitation_record:
                    return MineMerchantsInvitationRecordBinding.bind(view, bindingComponent);
                case R.layout.activity_mine_merchants_record_detail:
                    return MineMerchantsRecordDetailBinding.bind(view, bindingComponent);
                case R.layout.activity_mine_new_friends:
                    return ActivityMineNewFriendsBinding.bind(view, bindingComponent);
                case R.layout.activity_mine_order:
                    return ActivityMineOrderBinding.bind(view, bindingComponent);
                case R.layout.activity_mine_order_details:
                    return ActivityMineOrderDetailsBinding.bind(view, bindingComponent);
                case R.layout.activity_mine_order_goods_evaluate:
                    return ActivityMineOrderGoodsEvaluateBinding.bind(view, bindingComponent);
                // activity_mine_personal_info binds MinePersonalInfoBinding, while the separate
                // activity_personal_info binds ActivityPersonalInfoBinding. Both classes exist
                // side by side, so choose the case to edit by layout id.
                case R.layout.activity_mine_personal_info:
                    return MinePersonalInfoBinding.bind(view, bindingComponent);
                case R.layout.activity_mine_recommend_friend:
                    return ActivityMineRecommendFriendBinding.bind(view, bindingComponent);
                case R.layout.activity_mine_search:
                    return ActivityMineSearchBinding.bind(view, bindingComponent);
                case R.layout.activity_mine_share_product:
                    return MineShareProductBinding.bind(view, bindingComponent);
                // activity_mine_spread binds MineSpreadActivityBinding, with Activity at the end
                // of the name rather than the start. Its title-bar piece,
                // layout_mine_spread_title_right, is bound further down through bindView.
                case R.layout.activity_mine_spread:
                    return MineSpreadActivityBinding.bind(view, bindingComponent);
                case R.layout.activity_mine_topic_list:
                    return MineTopicListBinding.bind(view, bindingComponent);
                case R.layout.activity_minehomepage:
                    return ActivityMinehomepageBinding.bind(view, bindingComponent);
                case R.layout.activity_modify_group_nickname:
                    return ActivityModifyGroupNicknameBinding.bind(view, bindingComponent);
                case R.layout.activity_more_good_store:
                    return ActivityMoreGoodStoreBinding.bind(view, bindingComponent);
                // activity_mshop_add_product binds MshopCategoryBinding. The mshop classes below
                // use three capitalisations: Mshop, MShop and ActivityMshop. Java identifiers are
                // case-sensitive, so every import and reference must match exactly.
                case R.layout.activity_mshop_add_product:
                    return MshopCategoryBinding.bind(view, bindingComponent);
                // activity_mshop_distribution_search binds MShopSearchBinding. The search result
                // has two layouts, each with its own case: activity_mshop_search_result
                // (ActivityMshopSearchResultBinding) and fragment_mshop_search_result
                // (MShopSearchResultBinding).
                case R.layout.activity_mshop_distribution_search:
                    return MShopSearchBinding.bind(view, bindingComponent);
                // activity_mshop_good_manager binds MShopProductManagerBinding, while
                // fragment_mshop_onsale_list further down binds MshopProductManagerBinding. The
                // two names differ only in the case of one letter, yet they are different classes
                // bound to different layouts.
                case R.layout.activity_mshop_good_manager:
                    return MShopProductManagerBinding.bind(view, bindingComponent);
                case R.layout.activity_mshop_product_in_classify:
                    return ActivityMshopProductInClassifyBinding.bind(view, bindingComponent);
                case R.layout.activity_mshop_search_result:
                    return ActivityMshopSearchResultBinding.bind(view, bindingComponent);
                case R.layout.activity_my_goods_and_movie_order:
                    return ActivityMyGoodsAndMovieOrderBinding.bind(view, bindingComponent);
                case R.layout.activity_my_movie_order_detail:
                    return ActivityMyMovieOrderDetailBinding.bind(view, bindingComponent);
                case R.layout.activity_my_order_evaluate_succeed:
                    return MyOrderEvaluateSucceedBinding.bind(view, bindingComponent);
                // activity_my_qrcode binds MineQRCodeActivityBinding. The layout name uses my
                // while the class uses Mine, so neither name can be derived from the other.
                case R.layout.activity_my_qrcode:
                    return MineQRCodeActivityBinding.bind(view, bindingComponent);
                case R.layout.activity_no_gome_code:
                    return NoGomeCodeBinding.bind(view, bindingComponent);
                case R.layout.activity_one_account_open_agreement:
                    return OneAccountOpenAgreementBinding.bind(view, bindingComponent);
                case R.layout.activity_one_acount_open:
                    return ActivityOneAcountOpenBinding.bind(view, bindingComponent);
                // Two versions of order confirmation coexist: activity_order_confirm binds
                // ActivityOrderConfirmBinding, and activity_order_confirm_v2 binds
                // OrderConfirmV2Binding. Which one a caller gets depends only on the layout id
                // passed in.
                case R.layout.activity_order_confirm:
                    return ActivityOrderConfirmBinding.bind(view, bindingComponent);
                case R.layout.activity_order_confirm_v2:
                    return OrderConfirmV2Binding.bind(view, bindingComponent);
                case R.layout.activity_pay_result:
                    return ActivityPayResultBinding.bind(view, bindingComponent);
                case R.layout.activity_pc_login_authorization:
                    return ActivityPcLoginAuthorizationBinding.bind(view, bindingComponent);
                case R.layout.activity_perfect_user_infor:
                    return ActivityPerfectUserInforBinding.bind(view, bindingComponent);
                case R.layout.activity_personal_info:
                    return ActivityPersonalInfoBinding.bind(view, bindingComponent);
                case R.layout.activity_personal_re_mark:
                    return ActivityPersonalReMarkBinding.bind(view, bindingComponent);
                case R.layout.activity_pop_verifying:
                    return ActivityPopVerifyingBinding.bind(view, bindingComponent);
                // activity_product_category binds ProductCategoryBinding. The other category
                // layouts stay separate: fragment_product_category
                // (FragmentProductCategoryBinding), dialog_product_category_panel
                // (DialogProductCategoryPanelBinding) and listitem_product_category_panel
                // (ProductCategoryPanelBinding).
                case R.layout.activity_product_category:
                    return ProductCategoryBinding.bind(view, bindingComponent);
                // Here the unversioned activity_product_detail binds the Activity-prefixed class,
                // and the v2 layout binds the plain ProductDetailBinding. The shorter class name
                // therefore goes with the v2 layout. The tags "layout/activity_product_detail_0"
                // and "layout/activity_product_detail_v2_0" resolve to these two ids.
                case R.layout.activity_product_detail:
                    return ActivityProductDetailBinding.bind(view, bindingComponent);
                case R.layout.activity_product_detail_v2:
                    return ProductDetailBinding.bind(view, bindingComponent);
                case R.layout.activity_product_search_more:
                    return ProductSearchMoreBinding.bind(view, bindingComponent);
                case R.layout.activity_product_size:
                    return ProductSizeBinding.bind(view, bindingComponent);
                // activity_red_package_select binds RedPackageSelectBinding, and
                // listitem_redpackage_select further down binds RedpackageSelectBinding. The two
                // class names differ only in the case of the letter P, so keep capitalisation
                // exact when touching either.
                case R.layout.activity_red_package_select:
                    return RedPackageSelectBinding.bind(view, bindingComponent);
                // activity_register binds RegisterBinding. The image-code screen next to it keeps
                // the full ActivityRegisterVerifyImageCodeBinding name, and the two
                // dialog_register_user_ dialogs appear further down.
                case R.layout.activity_register:
                    return RegisterBinding.bind(view, bindingComponent);
                case R.layout.activity_register_verify_image_code:
                    return ActivityRegisterVerifyImageCodeBinding.bind(view, bindingComponent);
                case R.layout.activity_relevance_phone:
                    return ActivityRelevancePhoneBinding.bind(view, bindingComponent);
                // activity_search_detail_layout binds SearchDetailBinding. A different layout,
                // vshop_search_detail_layout, binds VshopSearchDetailBinding in the last case of
                // this switch.
                case R.layout.activity_search_detail_layout:
                    return SearchDetailBinding.bind(view, bindingComponent);
                case R.layout.activity_search_layout:
                    return ActivitySearchLayoutBinding.bind(view, bindingComponent);
                case R.layout.activity_selected_shop_or_product:
                    return SelectedShopOrProductBinding.bind(view, bindingComponent);
                // activity_seller_aftersales_orderdetail binds AfterSalesOrderDetailBinding; the
                // class name drops the Seller prefix.
                case R.layout.activity_seller_aftersales_orderdetail:
                    return AfterSalesOrderDetailBinding.bind(view, bindingComponent);
                case R.layout.activity_seller_list:
                    return SellerListBinding.bind(view, bindingComponent);
                // Two seller order screens: activity_sellerorder_search_layout binds
                // SellerOrderSearchBinding, and activity_sellerorderlist binds
                // SellerOrderListBinding. The row layout listitem_sellerorder_layout is bound
                // further down through bindView.
                case R.layout.activity_sellerorder_search_layout:
                    return SellerOrderSearchBinding.bind(view, bindingComponent);
                case R.layout.activity_sellerorderlist:
                    return SellerOrderListBinding.bind(view, bindingComponent);
                // activity_set_up_pop_shop_enter binds SellerEnterBinding, and
                // activity_set_up_shop binds SellerEnterFirstBinding. The class names say Seller
                // where the layouts say set_up, so the pairing can only be read from these cases.
                case R.layout.activity_set_up_pop_shop_enter:
                    return SellerEnterBinding.bind(view, bindingComponent);
                case R.layout.activity_set_up_shop:
                    return SellerEnterFirstBinding.bind(view, bindingComponent);
                // activity_setting binds SettingBinding; its tag in getLayoutId is
                // "layout/activity_setting_0".
                case R.layout.activity_setting:
                    return SettingBinding.bind(view, bindingComponent);
                case R.layout.activity_share_to_user:
                    return ActivityShareToUserBinding.bind(view, bindingComponent);
                // Shop-detail screens come in two forms: activity_shop_detail with
                // ActivityShopDetailBinding, and activity_shop_detail_f2 with
                // ActivityShopDetailF2Binding. Several shop-detail pieces follow.
                case R.layout.activity_shop_detail:
                    return ActivityShopDetailBinding.bind(view, bindingComponent);
                case R.layout.activity_shop_detail_beautiful_layout:
                    return ShopDetailBeautifulLayoutBinding.bind(view, bindingComponent);
                case R.layout.activity_shop_detail_category:
                    return ShopDetailCategoryBinding.bind(view, bindingComponent);
                case R.layout.activity_shop_detail_f2:
                    return ActivityShopDetailF2Binding.bind(view, bindingComponent);
                // activity_shop_detail_header_top_layout_f2 binds
                // ShopDetailHeaderTopLayoutBinding. The class drops both the Activity prefix and
                // the F2 suffix, although the layout name carries them.
                case R.layout.activity_shop_detail_header_top_layout_f2:
                    return ShopDetailHeaderTopLayoutBinding.bind(view, bindingComponent);
                case R.layout.activity_shop_detail_item_list:
                    return ShopDetailItemListBinding.bind(view, bindingComponent);
                // The layout name reads detaul where the class reads Detail. The R field in the
                // case label and the tag "layout/activity_shop_detaul_topbar_right_custom_0" must
                // both keep the layout's spelling; only the class uses Detail.
                case R.layout.activity_shop_detaul_topbar_right_custom:
                    return ShopDetailTopbarRightCustomBinding.bind(view, bindingComponent);
                // activity_shop_search_layout binds ShopDetailSearchBinding, so a Detail class
                // name is used here for a layout whose name has no detail in it.
                case R.layout.activity_shop_search_layout:
                    return ShopDetailSearchBinding.bind(view, bindingComponent);
                case R.layout.activity_shop_xpop_detail_info:
                    return ShopDetailInfoBinding.bind(view, bindingComponent);
                case R.layout.activity_start_topic_new:
                    return ActivityStartTopicNewBinding.bind(view, bindingComponent);
                case R.layout.activity_store_user_find_password:
                    return ActivityStoreUserFindPasswordBinding.bind(view, bindingComponent);
                case R.layout.activity_topic_reply:
                    return ActivityTopicReplyBinding.bind(view, bindingComponent);
                case R.layout.activity_topic_search_shop_or_product:
                    return ActivityTopicSearchShopOrProductBinding.bind(view, bindingComponent);
                case R.layout.activity_user_and_group_search:
                    return ActivityUserAndGroupSearchBinding.bind(view, bindingComponent);
                // The two detail screens for user-and-group search bind
                // UserAndGroupSearchChatsDetailBinding and UserAndGroupSearchDetailBinding. The
                // main search screen above keeps the Activity prefix.
                case R.layout.activity_user_and_group_search_chats_detail:
                    return UserAndGroupSearchChatsDetailBinding.bind(view, bindingComponent);
                case R.layout.activity_user_and_group_search_detail:
                    return UserAndGroupSearchDetailBinding.bind(view, bindingComponent);
                case R.layout.activity_user_attention:
                    return ActivityUserAttentionBinding.bind(view, bindingComponent);
                case R.layout.activity_user_fansorphone:
                    return ActivityUserFansorphoneBinding.bind(view, bindingComponent);
                case R.layout.activity_video_list:
                    return ActivityVideoListBinding.bind(view, bindingComponent);
                case R.layout.activity_view_all_order:
                    return ActivityViewAllOrderBinding.bind(view, bindingComponent);
                case R.layout.activity_voice_search:
                    return ActivityVoiceSearchBinding.bind(view, bindingComponent);
                // The adapter_search_ rows bind classes without the adapter prefix:
                // SearchHistoryBinding, SearchKeywordBinding, SearchProductBigItemBinding and
                // SearchProductSmallItemBinding. SearchHistoryBinding is distinct from
                // FragmentSearchHistoryBinding (fragment_topic_search_history) and from
                // ImsearchHistoryBinding (include_imsearch_history).
                case R.layout.adapter_search_history:
                    return SearchHistoryBinding.bind(view, bindingComponent);
                case R.layout.adapter_search_keyword:
                    return SearchKeywordBinding.bind(view, bindingComponent);
                // adapter_search_product_big_item binds SearchProductBigItemBinding, while
                // list_search_product_big_item near the end binds
                // SearchProductBigItemContentBinding. Both layouts exist, each with its own tag.
                case R.layout.adapter_search_product_big_item:
                    return SearchProductBigItemBinding.bind(view, bindingComponent);
                case R.layout.adapter_search_product_small_item:
                    return SearchProductSmallItemBinding.bind(view, bindingComponent);
                case R.layout.buy_search_activity_layout:
                    return BuySearchActivityLayoutBinding.bind(view, bindingComponent);
                // circle_homepage_essenec_topic binds HomepageEssenceTopicBinding. The layout name
                // and tag keep essenec while the class reads Essence, so renaming the class must
                // not touch the layout name.
                case R.layout.circle_homepage_essenec_topic:
                    return HomepageEssenceTopicBinding.bind(view, bindingComponent);
                case R.layout.classifyproduct_list_activity_layout:
                    return ClassifyProductListBinding.bind(view, bindingComponent);
                // commom_listview_footer_tip keeps the commom spelling in the layout, in the tag
                // and in the class, CommomListviewFooterTipBinding.
                case R.layout.commom_listview_footer_tip:
                    return CommomListviewFooterTipBinding.bind(view, bindingComponent);
                case R.layout.common_search_tv_layout:
                    return CommonSearchTvLayoutBinding.bind(view, bindingComponent);
                // The toolbar layouts common_tbar_vpindicator and common_tbar_xlistview, and the
                // list layout common_xlistview_layout, keep layout-derived class names.
                case R.layout.common_tbar_vpindicator:
                    return CommonTbarVpindicatorBinding.bind(view, bindingComponent);
                case R.layout.common_tbar_xlistview:
                    return CommonTbarXlistviewBinding.bind(view, bindingComponent);
                case R.layout.common_xlistview_layout:
                    return CommonXlistviewLayoutBinding.bind(view, bindingComponent);
                case R.layout.custom_im_keyboard:
                    return CustomImKeyboardBinding.bind(view, bindingComponent);
                // The custom_im_message_ layouts come in receive and send pairs, with one layout
                // and one binding per direction. The adv pair here keeps the full prefix in both
                // class names. Example: the tag "layout/custom_im_message_adv_send_0" resolves to
                // R.layout.custom_im_message_adv_send, which selects
                // CustomImMessageAdvSendBinding.
                case R.layout.custom_im_message_adv_receive:
                    return CustomImMessageAdvReceiveBinding.bind(view, bindingComponent);
                case R.layout.custom_im_message_adv_send:
                    return CustomImMessageAdvSendBinding.bind(view, bindingComponent);
                // The emotion pair drops the prefix and adds Item: EmotionReceiveItemBinding for
                // receive, and EmotionSendItemBinding for send.
                case R.layout.custom_im_message_emotion_receive:
                    return EmotionReceiveItemBinding.bind(view, bindingComponent);
                case R.layout.custom_im_message_emotion_send:
                    return EmotionSendItemBinding.bind(view, bindingComponent);
                // The file pair is not symmetric: receive binds FileReceiveItemBinding and send
                // binds FileSendMessageBinding. One class ends in Item, the other in Message.
                case R.layout.custom_im_message_file_receive:
                    return FileReceiveItemBinding.bind(view, bindingComponent);
                case R.layout.custom_im_message_file_send:
                    return FileSendMessageBinding.bind(view, bindingComponent);
                // Group notifications have only a receive layout in this switch; there is no
                // matching send case.
                case R.layout.custom_im_message_group_notify_receive:
                    return GroupNotifyReceiveBinding.bind(view, bindingComponent);
                // Group visiting cards: receive binds GroupVisitReceiveMessageBinding, and send
                // binds GroupVisitCardSendBinding. The word Card appears only in the send class.
                case R.layout.custom_im_message_group_visiting_card_receive:
                    return GroupVisitReceiveMessageBinding.bind(view, bindingComponent);
                case R.layout.custom_im_message_group_visiting_card_send:
                    return GroupVisitCardSendBinding.bind(view, bindingComponent);
                // Image, location, order and text messages use short class names, such as
                // ImageReceiveBinding and ImageSendBinding. LocationReceiveBinding and
                // LocationSendBinding are separate from the bindings of the activity_location_
                // screens above.
                case R.layout.custom_im_message_image_receive:
                    return ImageReceiveBinding.bind(view, bindingComponent);
                case R.layout.custom_im_message_image_send:
                    return ImageSendBinding.bind(view, bindingComponent);
                case R.layout.custom_im_message_location_receive:
                    return LocationReceiveBinding.bind(view, bindingComponent);
                case R.layout.custom_im_message_location_send:
                    return LocationSendBinding.bind(view, bindingComponent);
                case R.layout.custom_im_message_order_receive:
                    return OrderReceiveBinding.bind(view, bindingComponent);
                case R.layout.custom_im_message_order_send:
                    return OrderSendBinding.bind(view, bindingComponent);
                // The personal visiting card pair keeps the full prefix, unlike the group visiting
                // card pair above. The two card families therefore follow different naming
                // patterns.
                case R.layout.custom_im_message_personal_visiting_card_receive:
                    return CustomImMessagePersonalVisitingCardReceiveBinding.bind(view, bindingComponent);
                case R.layout.custom_im_message_personal_visiting_card_send:
                    return CustomImMessagePersonalVisitingCardSendBinding.bind(view, bindingComponent);
                // custom_im_message_send_product puts send before product in its name, and no
                // receive-product case appears in this switch.
                case R.layout.custom_im_message_send_product:
                    return CustomImMessageSendProductBinding.bind(view, bindingComponent);
                // Share messages: receive keeps the long CustomImMessageShareReceiveBinding name,
                // while send binds the short ShareSendBinding.
                case R.layout.custom_im_message_share_receive:
                    return CustomImMessageShareReceiveBinding.bind(view, bindingComponent);
                case R.layout.custom_im_message_share_send:
                    return ShareSendBinding.bind(view, bindingComponent);
                // Text messages bind TextReceiveBinding and TextSendBinding. Example: the tag
                // "layout/custom_im_message_text_send_0" gives
                // R.layout.custom_im_message_text_send, and that id selects TextSendBinding.
                case R.layout.custom_im_message_text_receive:
                    return TextReceiveBinding.bind(view, bindingComponent);
                case R.layout.custom_im_message_text_send:
                    return TextSendBinding.bind(view, bindingComponent);
                // Topic, video and voice messages keep the full CustomImMessage prefix in both
                // directions.
                case R.layout.custom_im_message_topic_receive:
                    return CustomImMessageTopicReceiveBinding.bind(view, bindingComponent);
                case R.layout.custom_im_message_topic_send:
                    return CustomImMessageTopicSendBinding.bind(view, bindingComponent);
                case R.layout.custom_im_message_video_receive:
                    return CustomImMessageVideoReceiveBinding.bind(view, bindingComponent);
                case R.layout.custom_im_message_video_send:
                    return CustomImMessageVideoSendBinding.bind(view, bindingComponent);
                case R.layout.custom_im_message_voice_receive:
                    return CustomImMessageVoiceReceiveBinding.bind(view, bindingComponent);
                case R.layout.custom_im_message_voice_send:
                    return CustomImMessageVoiceSendBinding.bind(view, bindingComponent);
                // The search-product footer and spell layouts carry a custom_ prefix and a _layout
                // suffix. Their classes, SearchProductFooterBinding and SearchProductSpellBinding,
                // drop both.
                case R.layout.custom_search_product_footer_layout:
                    return SearchProductFooterBinding.bind(view, bindingComponent);
                case R.layout.custom_search_product_spell_layout:
                    return SearchProductSpellBinding.bind(view, bindingComponent);
                // custom_share_circle binds CircleShareBinding, not ActivityCircleShareBinding,
                // which belongs to activity_circle_share above.
                case R.layout.custom_share_circle:
                    return CircleShareBinding.bind(view, bindingComponent);
                // custom_shop_search_dialog_layout binds ShopSearchDialogBinding. The unrelated
                // activity_shop_search_layout binds ShopDetailSearchBinding.
                case R.layout.custom_shop_search_dialog_layout:
                    return ShopSearchDialogBinding.bind(view, bindingComponent);
                // There are three red-packet dialogs. dialog_already_register_user_get_red_packet
                // binds RedPacketDialogBinding, while dialog_register_user_get_red_packet and its
                // _succeed variant bind DialogRegisterRedPacketBinding and
                // DialogRegisterRedPacketSucceedBinding. The layout with the longest name gets the
                // shortest class name.
                case R.layout.dialog_already_register_user_get_red_packet:
                    return RedPacketDialogBinding.bind(view, bindingComponent);
                case R.layout.dialog_apply_for_after_sales:
                    return ApplyAfterSaleDialogBinding.bind(view, bindingComponent);
                // dialog_category_custom binds CategoryCustomDialogBinding, with Dialog moved to
                // the end of the class name.
                case R.layout.dialog_category_custom:
                    return CategoryCustomDialogBinding.bind(view, bindingComponent);
                // dialog_item_mshop_classify_to and dialog_mshop_classify_layout both keep Dialog
                // at the start of their class names: DialogItemMshopClassifyToBinding and
                // DialogMshopClassifyBinding. The second drops the _layout suffix.
                case R.layout.dialog_item_mshop_classify_to:
                    return DialogItemMshopClassifyToBinding.bind(view, bindingComponent);
                case R.layout.dialog_main_adv:
                    return DialogMainAdvBinding.bind(view, bindingComponent);
                case R.layout.dialog_mshop_classify_layout:
                    return DialogMshopClassifyBinding.bind(view, bindingComponent);
                case R.layout.dialog_product_category_panel:
                    return DialogProductCategoryPanelBinding.bind(view, bindingComponent);
                // dialog_product_sku_panel binds DialogProductSkuPanelBinding. The separate
                // activity_product_size screen above binds ProductSizeBinding.
                case R.layout.dialog_product_sku_panel:
                    return DialogProductSkuPanelBinding.bind(view, bindingComponent);
                case R.layout.dialog_recommend_friend:
                    return DialogRecommendFriendBinding.bind(view, bindingComponent);
                case R.layout.dialog_register_user_get_red_packet:
                    return DialogRegisterRedPacketBinding.bind(view, bindingComponent);
                case R.layout.dialog_register_user_get_red_packet_succeed:
                    return DialogRegisterRedPacketSucceedBinding.bind(view, bindingComponent);
                // dialog_shopping_cart_quantity_edit binds DialogShoppingCartQuantityEditBinding.
                // The shopping-cart list rows are listed near the end under
                // listitem_shopping_cart_.
                case R.layout.dialog_shopping_cart_quantity_edit:
                    return DialogShoppingCartQuantityEditBinding.bind(view, bindingComponent);
                case R.layout.dialog_store_user_find_password_succeed:
                    return DialogStoreUserFindPasswordSucceedBinding.bind(view, bindingComponent);
                case R.layout.edit_shop_activity_layout:
                    return EditShopActivityLayoutBinding.bind(view, bindingComponent);
                // frag_remind_all_f2 and frag_search_shop_item use frag_ rather than fragment_,
                // and their classes keep Frag: FragRemindAllF2Binding and
                // FragSearchShopItemBinding. The fragment_search_shop_layout case further down
                // binds FragmentSearchShopBinding.
                case R.layout.frag_remind_all_f2:
                    return FragRemindAllF2Binding.bind(view, bindingComponent);
                case R.layout.frag_search_shop_item:
                    return FragSearchShopItemBinding.bind(view, bindingComponent);
                // fragment_circletab_home_f2 binds CircleHomeFragmentBinding. The circletab row
                // layouts further down map to classes such as CircleHome..., HotTopic...,
                // QualityLife... and Daily..., rather than to names derived from the layout.
                case R.layout.fragment_circletab_home_f2:
                    return CircleHomeFragmentBinding.bind(view, bindingComponent);
                case R.layout.fragment_favorites_commodity:
                    return FragmentFavoritesCommodityBinding.bind(view, bindingComponent);
                // The fragment_bradeno_ layouts bind FragmentFindcheap... classes, like the
                // activity_bradeno_ screens above. Example: the tag
                // "layout/fragment_bradeno_more_earn_money_0" resolves to
                // R.layout.fragment_bradeno_more_earn_money, which selects
                // FragmentFindcheapMoreEarnMoneyBinding.
                case R.layout.fragment_bradeno_main_network:
                    return FragmentFindcheapMainNetworkBinding.bind(view, bindingComponent);
                case R.layout.fragment_bradeno_more_earn_money:
                    return FragmentFindcheapMoreEarnMoneyBinding.bind(view, bindingComponent);
                case R.layout.fragment_group_circle:
                    return FragmentGroupCircleBinding.bind(view, bindingComponent);
                case R.layout.fragment_home_best:
                    return FragmentHomeBestBinding.bind(view, bindingComponent);
                // fragment_home_lifestyle_h5 binds FragmentHomeLifestyleH5Binding, and
                // fragment_home_best binds FragmentHomeBestBinding. The layout_home_best_header
                // layout is bound further down through bindView.
                case R.layout.fragment_home_lifestyle_h5:
                    return FragmentHomeLifestyleH5Binding.bind(view, bindingComponent);
                // The two tab fragments, fragment_imtab and fragment_imtab_f2, bind
                // ImTabFragmentBinding and ImTabF2FragmentBinding. In both, Fragment comes after
                // the tab name.
                case R.layout.fragment_imtab:
                    return ImTabFragmentBinding.bind(view, bindingComponent);
                case R.layout.fragment_imtab_f2:
                    return ImTabF2FragmentBinding.bind(view, bindingComponent);
                // The mine fragments put Fragment at the end of the class name, as in
                // MineFavoritesShopFragmentBinding. fragment_favorites_commodity above keeps
                // FragmentFavoritesCommodityBinding, and activity_mine_favorites has its own case
                // further up.
                case R.layout.fragment_mine_favorites_shop:
                    return MineFavoritesShopFragmentBinding.bind(view, bindingComponent);
                case R.layout.fragment_mine_favorites_topic:
                    return MineFavoritesTopicFragmentBinding.bind(view, bindingComponent);
                // fragment_mine_main_f2 binds MineMainF2FragmentBinding. main_me_layout near the
                // end binds MainMeBinding through bindView.
                case R.layout.fragment_mine_main_f2:
                    return MineMainF2FragmentBinding.bind(view, bindingComponent);
                case R.layout.fragment_mine_merchants_invitation_record:
                    return MineMerchantsInvitationRecordFragmentBinding.bind(view, bindingComponent);
                case R.layout.fragment_mine_order:
                    return MineOrderFragmentBinding.bind(view, bindingComponent);
                // fragment_mshop_onsale_list binds MshopProductManagerBinding, spelled with a
                // lower-case s. It is a different class from MShopProductManagerBinding, which
                // activity_mshop_good_manager uses above.
                case R.layout.fragment_mshop_onsale_list:
                    return MshopProductManagerBinding.bind(view, bindingComponent);
                case R.layout.fragment_mshop_product_classify:
                    return MShopProductClassifyBinding.bind(view, bindingComponent);
                case R.layout.fragment_mshop_search_result:
                    return MShopSearchResultBinding.bind(view, bindingComponent);
                case R.layout.fragment_my_goods_order:
                    return MyGoodsOrderFragmentBinding.bind(view, bindingComponent);
                case R.layout.fragment_my_movie_order:
                    return FragmentMyMovieOrderBinding.bind(view, bindingComponent);
                case R.layout.fragment_platform_redpackage:
                    return FragmentPlatformRedpackageBinding.bind(view, bindingComponent);
                case R.layout.fragment_product_category:
                    return FragmentProductCategoryBinding.bind(view, bindingComponent);
                // fragment_search_delivery_city binds SearchDeliveryCityBinding. Its city row,
                // item_search_filter_address_city, binds SearchFilterCityItemBinding further down.
                case R.layout.fragment_search_delivery_city:
                    return SearchDeliveryCityBinding.bind(view, bindingComponent);
                // Among the search filter fragments, fragment_search_filter and
                // fragment_search_filter_brand_side keep the Fragment prefix, while
                // fragment_search_filter_brand and fragment_search_filter_brand_list drop it.
                // list_search_filter_brand_list near the end binds SearchFilterBrandListBinding2,
                // a class separate from the SearchFilterBrandListBinding used here.
                case R.layout.fragment_search_filter:
                    return FragmentSearchFilterBinding.bind(view, bindingComponent);
                case R.layout.fragment_search_filter_brand:
                    return SearchFilterBrandBinding.bind(view, bindingComponent);
                case R.layout.fragment_search_filter_brand_list:
                    return SearchFilterBrandListBinding.bind(view, bindingComponent);
                case R.layout.fragment_search_filter_brand_side:
                    return FragmentSearchFilterBrandSideBinding.bind(view, bindingComponent);
                // fragment_search_product_layout binds FragmentSearchProductLayoutBinding, while
                // fragment_search_shop_layout binds FragmentSearchShopBinding, which drops
                // _layout.
                case R.layout.fragment_search_product_layout:
                    return FragmentSearchProductLayoutBinding.bind(view, bindingComponent);
                case R.layout.fragment_search_shop_layout:
                    return FragmentSearchShopBinding.bind(view, bindingComponent);
                // The shop beauty fragments bind ShopBeautyNewPageFragmentBinding and
                // ShopBeautyProductListFragmentBinding, with Fragment at the end.
                case R.layout.fragment_shop_beauty_new_page:
                    return ShopBeautyNewPageFragmentBinding.bind(view, bindingComponent);
                case R.layout.fragment_shop_beauty_product_list:
                    return ShopBeautyProductListFragmentBinding.bind(view, bindingComponent);
                case R.layout.fragment_shop_detail_home_page_f2:
                    return ShopDetailHomePageF2Binding.bind(view, bindingComponent);
                // fragment_shop_product_manager_classfy keeps classfy in the layout name and the
                // tag, while its class is ShopProductManagerClassifyBinding. The out-sale and sale
                // fragments after it bind classes ending in FragmentBinding.
                case R.layout.fragment_shop_product_manager_classfy:
                    return ShopProductManagerClassifyBinding.bind(view, bindingComponent);
                case R.layout.fragment_shop_product_manager_out_sale:
                    return ShopProductManagerOutSaleFragmentBinding.bind(view, bindingComponent);
                case R.layout.fragment_shop_product_manager_sale:
                    return ShopProductManagerSaleFragmentBinding.bind(view, bindingComponent);
                // fragment_shop_redpackage and fragment_platform_redpackage above are two
                // red-package fragments, each with its own Fragment-prefixed class. The header
                // piece layout_redpakcage_header is bound further down.
                case R.layout.fragment_shop_redpackage:
                    return FragmentShopRedpackageBinding.bind(view, bindingComponent);
                // Of the three xpop product fragments, the new-page one keeps the Fragment prefix.
                // The sale-volume and total ones bind ShopXpopSaleVolumeProductBinding and
                // ShopXpopTotalProductBinding without it.
                case R.layout.fragment_shop_xpop_new_page_product:
                    return FragmentShopXpopNewPageProductBinding.bind(view, bindingComponent);
                case R.layout.fragment_shop_xpop_sale_volume_product:
                    return ShopXpopSaleVolumeProductBinding.bind(view, bindingComponent);
                case R.layout.fragment_shop_xpop_total_product:
                    return ShopXpopTotalProductBinding.bind(view, bindingComponent);
                // fragment_shopping_cart_v2 binds FragmentShoppingCartV2Binding, and
                // fragment_shopping_coupon_pick binds FragmentShoppingCouponPickBinding. The
                // cart's rows and bottom bar are separate layouts listed later.
                case R.layout.fragment_shopping_cart_v2:
                    return FragmentShoppingCartV2Binding.bind(view, bindingComponent);
                case R.layout.fragment_shopping_coupon_pick:
                    return FragmentShoppingCouponPickBinding.bind(view, bindingComponent);
                // The topic element fragments and the topic search detail fragment keep
                // Fragment-prefixed class names.
                case R.layout.fragment_topic_element:
                    return FragmentTopicElementBinding.bind(view, bindingComponent);
                case R.layout.fragment_topic_element_product:
                    return FragmentTopicElementProductBinding.bind(view, bindingComponent);
                case R.layout.fragment_topic_search_detail_layout:
                    return FragmentTopicSearchDetailBinding.bind(view, bindingComponent);
                // fragment_topic_search_history binds FragmentSearchHistoryBinding, dropping the
                // word topic. Do not confuse it with SearchHistoryBinding, which belongs to
                // adapter_search_history.
                case R.layout.fragment_topic_search_history:
                    return FragmentSearchHistoryBinding.bind(view, bindingComponent);
                // header_attention_list_view binds HeaderAttentionListBinding, dropping the _view
                // suffix.
                case R.layout.header_attention_list_view:
                    return HeaderAttentionListBinding.bind(view, bindingComponent);
                // headview_message_list binds HeadviewMessageListBinding, but its f2 version binds
                // MessageListHeaderBinding. The two versions of the same header use unrelated
                // class names.
                case R.layout.headview_message_list:
                    return HeadviewMessageListBinding.bind(view, bindingComponent);
                case R.layout.headview_message_list_f2:
                    return MessageListHeaderBinding.bind(view, bindingComponent);
                // im_chat_comm_remind_layout keeps its layout-derived class. im_chat_ptr_recycle
                // binds ChatRecycleBinding, dropping im and ptr.
                case R.layout.im_chat_comm_remind_layout:
                    return ImChatCommRemindLayoutBinding.bind(view, bindingComponent);
                case R.layout.im_chat_ptr_recycle:
                    return ChatRecycleBinding.bind(view, bindingComponent);
                // The voice-recording layout has two versions: im_chat_voice_recording binds
                // ImChatVoiceRecordingBinding, and im_chat_voice_recording_f2 binds
                // VoiceRecordingIncludeBinding.
                case R.layout.im_chat_voice_recording:
                    return ImChatVoiceRecordingBinding.bind(view, bindingComponent);
                case R.layout.im_chat_voice_recording_f2:
                    return VoiceRecordingIncludeBinding.bind(view, bindingComponent);
                case R.layout.im_fragment_user_list:
                    return ImFragmentUserListBinding.bind(view, bindingComponent);
                // im_topic_detail_ad_layout binds ImTopicDetailAdLayoutBinding. This is a
                // different class from AdLayoutIncludeBinding, which belongs to
                // include_topic_detail_ad_layout further down.
                case R.layout.im_topic_detail_ad_layout:
                    return ImTopicDetailAdLayoutBinding.bind(view, bindingComponent);
                // The _mvvm topic layouts bind short item classes: group_link binds
                // TopicGroupLinkItemBinding, product binds TopicProductItemBinding, and shop binds
                // TopicShopItemBinding. The non-mvvm product and shop layouts keep
                // ImTopicDetail... names, so product and shop each have two cases.
                case R.layout.im_topic_detail_group_link_layout_mvvm:
                    return TopicGroupLinkItemBinding.bind(view, bindingComponent);
                case R.layout.im_topic_detail_image_layout:
                    return ImTopicDetailImageLayoutBinding.bind(view, bindingComponent);
                case R.layout.im_topic_detail_product_layout:
                    return ImTopicDetailProductLayoutBinding.bind(view, bindingComponent);
                case R.layout.im_topic_detail_product_layout_mvvm:
                    return TopicProductItemBinding.bind(view, bindingComponent);
                case R.layout.im_topic_detail_shop_layout:
                    return ImTopicDetailShopLayoutBinding.bind(view, bindingComponent);
                case R.layout.im_topic_detail_shop_layout_mvvm:
                    return TopicShopItemBinding.bind(view, bindingComponent);
                // im_topic_detail_text_layout has no _mvvm twin in this switch, yet it binds the
                // short TopicTextItemBinding. The image and video layouts beside it keep
                // ImTopicDetail... names.
                case R.layout.im_topic_detail_text_layout:
                    return TopicTextItemBinding.bind(view, bindingComponent);
                case R.layout.im_topic_detail_video_layout:
                    return ImTopicDetailVideoLayoutBinding.bind(view, bindingComponent);
                // im_view_func_emoticon binds ImViewFuncEmoticonBinding. A different layout,
                // view_func_emoticon from another package's R class, is handled near the end by
                // ViewFuncEmoticonBinding.
                case R.layout.im_view_func_emoticon:
                    return ImViewFuncEmoticonBinding.bind(view, bindingComponent);
                case R.layout.im_view_keyboard_xhs:
                    return ImViewKeyboardXhsBinding.bind(view, bindingComponent);
                // The include_circle_ pieces before the bindView block still call bind. The mvvm
                // detail view keeps the Mvvm suffix in IncludeCircleDetailViewMvvmBinding.
                case R.layout.include_circle_detail_view_mvvm:
                    return IncludeCircleDetailViewMvvmBinding.bind(view, bindingComponent);
                case R.layout.include_circle_info:
                    return IncludeCircleInfoBinding.bind(view, bindingComponent);
                case R.layout.include_circle_item_time_view:
                    return IncludeCircleItemTimeViewBinding.bind(view, bindingComponent);
                case R.layout.include_circle_picture_vertical_view:
                    return IncludeCirclePictureVerticalViewBinding.bind(view, bindingComponent);
                // From this case through include_bradeno_main_floor_title, each call goes to a
                // static method named bindView instead of bind, with the same two arguments, and
                // the class names drop the Include prefix. Moving a case from one form to the
                // other only compiles if the target class declares the method name used.
                case R.layout.include_circle_public_pic_or_goods_view:
                    return CirclePublicPicOrGoodsViewBinding.bindView(view, bindingComponent);
                case R.layout.include_circle_public_view:
                    return CirclePublicViewBinding.bindView(view, bindingComponent);
                case R.layout.include_circle_tab_header_f2:
                    return CircleTabHeaderF2Binding.bindView(view, bindingComponent);
                case R.layout.include_clear_history_layout:
                    return ClearHistoryLayoutBinding.bindView(view, bindingComponent);
                // The include_common_ pieces (image-and-text hint, no location service, no
                // network, no search result) bind Common... classes through bindView.
                case R.layout.include_common_imgtv_hint:
                    return CommonImgtvHintBinding.bindView(view, bindingComponent);
                case R.layout.include_common_no_location_service:
                    return CommonNoLocationServiceBinding.bindView(view, bindingComponent);
                case R.layout.include_common_no_network:
                    return CommonNoNetworkBinding.bindView(view, bindingComponent);
                case R.layout.include_common_nosearch_result:
                    return CommonNosearchResultBinding.bindView(view, bindingComponent);
                // include_bradeno_main_floor_title binds BradenoMainFloorTitleBinding and keeps
                // bradeno in the class name. The activity and fragment bradeno layouts use
                // Findcheap instead.
                case R.layout.include_bradeno_main_floor_title:
                    return BradenoMainFloorTitleBinding.bindView(view, bindingComponent);
                // Calls go back to bind from here. include_bradeno_shop_tickets_header binds
                // IncludeFindcheapShopTicketsHeaderBinding, so this include uses Findcheap and
                // also keeps the Include prefix.
                case R.layout.include_bradeno_shop_tickets_header:
                    return IncludeFindcheapShopTicketsHeaderBinding.bind(view, bindingComponent);
                // The group reply includes keep layout-derived class names with the Include
                // prefix.
                case R.layout.include_group_detail_reply_public_view:
                    return IncludeGroupDetailReplyPublicViewBinding.bind(view, bindingComponent);
                case R.layout.include_group_reply_product:
                    return IncludeGroupReplyProductBinding.bind(view, bindingComponent);
                case R.layout.include_group_reply_shop:
                    return IncludeGroupReplyShopBinding.bind(view, bindingComponent);
                case R.layout.include_header_account_gome_dollar:
                    return IncludeHeaderAccountGomeDollarBinding.bind(view, bindingComponent);
                case R.layout.include_header_add_friends:
                    return IncludeHeaderAddFriendsBinding.bind(view, bindingComponent);
                case R.layout.include_im_group_lost_layout:
                    return IncludeImGroupLostLayoutBinding.bind(view, bindingComponent);
                case R.layout.include_imsearch_history:
                    return ImsearchHistoryBinding.bind(view, bindingComponent);
                // The expert bottom bar has two states stored as separate layouts:
                // include_mine_expert_bottom binds LayoutBottomBinding, and
                // include_mine_expert_bottom_failure binds LayoutAppliedBinding. Their tags are
                // "layout/include_mine_expert_bottom_0" and
                // "layout/include_mine_expert_bottom_failure_0".
                case R.layout.include_mine_expert_bottom:
                    return LayoutBottomBinding.bind(view, bindingComponent);
                case R.layout.include_mine_expert_bottom_failure:
                    return LayoutAppliedBinding.bind(view, bindingComponent);
                case R.layout.include_mine_expert_top:
                    return IncludeMineExpertTopBinding.bind(view, bindingComponent);
                case R.layout.include_mine_friends_footer:
                    return IncludeMineFriendsFooterBinding.bind(view, bindingComponent);
                case R.layout.include_mine_friends_header:
                    return IncludeMineFriendsHeaderBinding.bind(view, bindingComponent);
                // These two binding classes are named with their full package instead of an
                // import, so they resolve even though the import list does not name them. The tags
                // "layout/include_imadd_scan_0" and "layout/include_minehomepage_header_0" lead
                // here.
                case R.layout.include_imadd_scan:
                    return app.databinding.IncludeImaddScanBinding.bind(view, bindingComponent);
                case R.layout.include_minehomepage_header:
                    return app.databinding.IncludeMinehomepageHeaderBinding.bind(view, bindingComponent);
                // include_mine_main_top_f2 binds IncludeMineMainTopBinding, without the F2 suffix.
                case R.layout.include_mine_main_top_f2:
                    return IncludeMineMainTopBinding.bind(view, bindingComponent);
                case R.layout.include_search_edit_layout:
                    return IncludeSearchEditLayoutBinding.bind(view, bindingComponent);
                case R.layout.include_search_imessage_layout:
                    return IncludeSearchImessageLayoutBinding.bind(view, bindingComponent);
                case R.layout.include_shopping_cart_bottom:
                    return IncludeShoppingCartBottomBinding.bind(view, bindingComponent);
                // The topic detail includes bind short names. The ad layout binds
                // AdLayoutIncludeBinding, the bottom bar binds TopicDetailBottomBarBinding, the
                // mvvm favour layout binds FavourLayoutIncludeBinding, and the product view binds
                // TopicDetailProductViewBinding.
                case R.layout.include_topic_detail_ad_layout:
                    return AdLayoutIncludeBinding.bind(view, bindingComponent);
                case R.layout.include_topic_detail_bottom_bar:
                    return TopicDetailBottomBarBinding.bind(view, bindingComponent);
                case R.layout.include_topic_detail_favour_layout_mvvm:
                    return FavourLayoutIncludeBinding.bind(view, bindingComponent);
                case R.layout.include_topic_detail_product_view:
                    return TopicDetailProductViewBinding.bind(view, bindingComponent);
                // include_topic_element_net_error binds IncludeTopicElementNetErrorBinding, and
                // the reply-detail and userinfo includes that follow also keep the Include prefix.
                case R.layout.include_topic_element_net_error:
                    return IncludeTopicElementNetErrorBinding.bind(view, bindingComponent);
                case R.layout.include_topic_recycler_view:
                    return IncludeTopicRecyclerViewBinding.bind(view, bindingComponent);
                case R.layout.include_topic_reply_detail_favour_layout:
                    return IncludeTopicReplyDetailFavourLayoutBinding.bind(view, bindingComponent);
                case R.layout.include_topic_reply_detail_view:
                    return IncludeTopicReplyDetailViewBinding.bind(view, bindingComponent);
                case R.layout.include_userinfo:
                    return IncludeUserinfoBinding.bind(view, bindingComponent);
                // item_add_friends binds ItemAddFriendsBinding, separate from
                // ActivityAddFriendsBinding near the top. The chat file selector rows bind
                // FileSelectorItemBinding and LocalFileSelectorItemBinding.
                case R.layout.item_add_friends:
                    return ItemAddFriendsBinding.bind(view, bindingComponent);
                case R.layout.item_chat_file_selector:
                    return FileSelectorItemBinding.bind(view, bindingComponent);
                case R.layout.item_chat_local_file_selector:
                    return LocalFileSelectorItemBinding.bind(view, bindingComponent);
                // The item_circletab_ rows bind classes whose names do not follow the layout
                // names. go_to_do binds CircleHomeReasonToDoBinding, and hotgroup binds
                // CircleHomeGroupItemBinding, with its inner row binding
                // CircleHomeGroupChildBinding. hottalent follows the same Item and Child pattern.
                case R.layout.item_circletab_go_to_do_f2:
                    return CircleHomeReasonToDoBinding.bind(view, bindingComponent);
                case R.layout.item_circletab_hotgroup_f2:
                    return CircleHomeGroupItemBinding.bind(view, bindingComponent);
                case R.layout.item_circletab_hotgroup_inner_f2:
                    return CircleHomeGroupChildBinding.bind(view, bindingComponent);
                case R.layout.item_circletab_hottalent_f2:
                    return CircleHomeHotTalentItemBinding.bind(view, bindingComponent);
                case R.layout.item_circletab_hottalent_inner_f2:
                    return CircleHomeHotTalentChildBinding.bind(view, bindingComponent);
                // The hot-topic rows have the least predictable names. one binds
                // HotTopicOneItemBinding, three_double binds FeedTopicItemBinding, and three keeps
                // ItemCircletabHottopicThreeF2Binding. two and its inner row bind
                // QualityLifeItemBinding and QualityLifeChildBinding.
                case R.layout.item_circletab_hottopic_one_f2:
                    return HotTopicOneItemBinding.bind(view, bindingComponent);
                case R.layout.item_circletab_hottopic_three_double_f2:
                    return FeedTopicItemBinding.bind(view, bindingComponent);
                case R.layout.item_circletab_hottopic_three_f2:
                    return ItemCircletabHottopicThreeF2Binding.bind(view, bindingComponent);
                case R.layout.item_circletab_hottopic_two_f2:
                    return QualityLifeItemBinding.bind(view, bindingComponent);
                case R.layout.item_circletab_hottopic_two_inner_f2:
                    return QualityLifeChildBinding.bind(view, bindingComponent);
                // item_circletab_title_f2 binds CircleHomeTitleItemBinding, and
                // item_circletab_toploop_f2 binds DailyRecommendItemBinding. The inner loop row is
                // spelled item_circletop_loop_inner_f2, with circletop, and binds
                // DailyChildItemBinding; its tag uses the same spelling.
                case R.layout.item_circletab_title_f2:
                    return CircleHomeTitleItemBinding.bind(view, bindingComponent);
                case R.layout.item_circletab_toploop_f2:
                    return DailyRecommendItemBinding.bind(view, bindingComponent);
                case R.layout.item_circletop_loop_inner_f2:
                    return DailyChildItemBinding.bind(view, bindingComponent);
                // item_keyboard_show_photo keeps its layout-derived class. item_location_on_map
                // binds LocationSelectItemBinding, not LocationOnMapBinding, which belongs to the
                // activity_location_on_map screen.
                case R.layout.item_keyboard_show_photo:
                    return ItemKeyboardShowPhotoBinding.bind(view, bindingComponent);
                case R.layout.item_location_on_map:
                    return LocationSelectItemBinding.bind(view, bindingComponent);
                // Message list rows come in two versions: item_message_list binds
                // ItemMessageListBinding, and item_message_list_f2 binds MessageItemBinding.
                case R.layout.item_message_list:
                    return ItemMessageListBinding.bind(view, bindingComponent);
                case R.layout.item_message_list_f2:
                    return MessageItemBinding.bind(view, bindingComponent);
                // Among the mine rows, item_mine_interest binds MineInterestItemBinding and
                // item_mine_new_friends binds MineNewFriendsItemBinding, both without the Item
                // prefix. item_mine_collection_topic and item_mine_friends keep the prefix.
                case R.layout.item_mine_collection_topic:
                    return ItemMineCollectionTopicBinding.bind(view, bindingComponent);
                case R.layout.item_mine_friends:
                    return ItemMineFriendsBinding.bind(view, bindingComponent);
                case R.layout.item_mine_interest:
                    return MineInterestItemBinding.bind(view, bindingComponent);
                case R.layout.item_mine_new_friends:
                    return MineNewFriendsItemBinding.bind(view, bindingComponent);
                // The mshop rows mix capitalisations. MShopClassifyItemBinding and
                // MShopFirstCategoryItemBinding use MShop, while ItemMshopProductBinding,
                // ItemMshopSearchResultBinding and ItemMshopSecondCategoryBinding use Mshop after
                // Item.
                case R.layout.item_mshop_classify:
                    return MShopClassifyItemBinding.bind(view, bindingComponent);
                case R.layout.item_mshop_first_category:
                    return MShopFirstCategoryItemBinding.bind(view, bindingComponent);
                case R.layout.item_mshop_product:
                    return ItemMshopProductBinding.bind(view, bindingComponent);
                case R.layout.item_mshop_search_result:
                    return ItemMshopSearchResultBinding.bind(view, bindingComponent);
                case R.layout.item_mshop_second_category:
                    return ItemMshopSecondCategoryBinding.bind(view, bindingComponent);
                case R.layout.item_recommend_friends:
                    return ItemRecommendFriendsBinding.bind(view, bindingComponent);
                // Among the reminder rows, item_reminder_list_f2 binds ReminderItemBinding and
                // item_reminder_list_other_f2 binds ReminderItemOtherBinding. The payment variant
                // between them binds its own Reminder class.
                case R.layout.item_reminder_list_f2:
                    return ReminderItemBinding.bind(view, bindingComponent);
                case R.layout.item_reminder_list_gome_payment_f2:
                    return ReminderGomepayItemBinding.bind(view, bindingComponent);
                case R.layout.item_reminder_list_other_f2:
                    return ReminderItemOtherBinding.bind(view, bindingComponent);
                // item_search_filter_address_city binds SearchFilterCityItemBinding, dropping the
                // word address from the class name.
                case R.layout.item_search_filter_address_city:
                    return SearchFilterCityItemBinding.bind(view, bindingComponent);
                case R.layout.item_select_my_fav_product:
                    return ItemSelectMyFavProductBinding.bind(view, bindingComponent);
                case R.layout.item_select_my_fav_shop:
                    return ItemSelectMyFavShopBinding.bind(view, bindingComponent);
                // item_select_oprate keeps the oprate spelling in the layout name and the tag,
                // while its class is SelectOperateItemBinding. The two favourites rows before it
                // keep Item-prefixed names.
                case R.layout.item_select_oprate:
                    return SelectOperateItemBinding.bind(view, bindingComponent);
                // Topic rows: the _mvvm favourite and user-info rows bind TopicFavoriteItemBinding
                // and TopicUserInfoItemBinding, while item_topic_image and item_topic_reply bind
                // TopicImageItemBinding and TopicReplyItemBinding. All four put Item at the end.
                case R.layout.item_topic_favorite_mvvm:
                    return TopicFavoriteItemBinding.bind(view, bindingComponent);
                case R.layout.item_topic_image:
                    return TopicImageItemBinding.bind(view, bindingComponent);
                case R.layout.item_topic_reply:
                    return TopicReplyItemBinding.bind(view, bindingComponent);
                case R.layout.item_topic_user_info_mvvm:
                    return TopicUserInfoItemBinding.bind(view, bindingComponent);
                // item_video_list binds ItemVideoListBinding; the activity_video_list screen has
                // its own case above.
                case R.layout.item_video_list:
                    return ItemVideoListBinding.bind(view, bindingComponent);
                // The custom centre and right title layouts for chat keep their layout-derived
                // class names.
                case R.layout.layout_chat_activity_title_custom_center:
                    return LayoutChatActivityTitleCustomCenterBinding.bind(view, bindingComponent);
                case R.layout.layout_chat_activity_title_custom_right:
                    return LayoutChatActivityTitleCustomRightBinding.bind(view, bindingComponent);
                // layout_circle_homepage_essenec_topic keeps essenec in its class,
                // LayoutCircleHomepageEssenecTopicBinding. circle_homepage_essenec_topic above
                // binds HomepageEssenceTopicBinding instead.
                case R.layout.layout_circle_homepage_essenec_topic:
                    return LayoutCircleHomepageEssenecTopicBinding.bind(view, bindingComponent);
                case R.layout.layout_circle_reply_detail_comment_list_head:
                    return LayoutCircleReplyDetailCommentListHeadBinding.bind(view, bindingComponent);
                // layout_detail_district binds LayoutDetailDistrictBinding. Its tag is
                // "layout/layout_detail_district_0": the word layout appears twice because both
                // the tag prefix and the file name contain it.
                case R.layout.layout_detail_district:
                    return LayoutDetailDistrictBinding.bind(view, bindingComponent);
                // The group detail keyboard exists as two layouts. layout_group_detail_keyboard
                // binds GroupDetailKeyboardBinding through bind, and the _mvvm one binds
                // GroupDetailKeyboardBinding2 through bindView. The trailing 2 makes it a separate
                // class.
                case R.layout.layout_group_detail_keyboard:
                    return GroupDetailKeyboardBinding.bind(view, bindingComponent);
                // Second bindView block: from the mvvm keyboard through
                // layout_mine_spread_title_right, each case calls bindView. The layouts in this
                // block all start with layout_, and their classes drop the Layout prefix.
                case R.layout.layout_group_detail_keyboard_mvvm:
                    return GroupDetailKeyboardBinding2.bindView(view, bindingComponent);
                // layout_gwebview_main_title_right binds GwebviewMainTitleRightBinding, and
                // layout_home_best_header binds HomeBestHeaderBinding, both through bindView.
                case R.layout.layout_gwebview_main_title_right:
                    return GwebviewMainTitleRightBinding.bindView(view, bindingComponent);
                case R.layout.layout_home_best_header:
                    return HomeBestHeaderBinding.bindView(view, bindingComponent);
                case R.layout.layout_im_circle_title_right:
                    return ImCircleTitleRightBinding.bindView(view, bindingComponent);
                case R.layout.layout_im_location_search_title_right:
                    return ImLocationSearchTitleRightBinding.bindView(view, bindingComponent);
                // The mine title-right layouts bind MineCollectTitleRightBinding,
                // MineHomePageRightBinding and three MineShop... classes.
                // layout_mine_home_page_right is the one without title in its name.
                case R.layout.layout_mine_collect_title_right:
                    return MineCollectTitleRightBinding.bindView(view, bindingComponent);
                case R.layout.layout_mine_home_page_right:
                    return MineHomePageRightBinding.bindView(view, bindingComponent);
                case R.layout.layout_mine_shop_main_title_right:
                    return MineShopMainTitleRightBinding.bindView(view, bindingComponent);
                case R.layout.layout_mine_shop_product_main_title_right:
                    return MineShopProductMainTitleRightBinding.bindView(view, bindingComponent);
                case R.layout.layout_mine_shop_single_title_right:
                    return MineShopSingleTitleRightBinding.bindView(view, bindingComponent);
                case R.layout.layout_mine_spread_title_right:
                    return MineSpreadTitleRightBinding.bindView(view, bindingComponent);
                // Calls go back to bind here. layout_news_guide_window, layout_player_container
                // and layout_product_category_title_right keep the Layout prefix in their classes,
                // unlike the title-right pieces just above.
                case R.layout.layout_news_guide_window:
                    return LayoutNewsGuideWindowBinding.bind(view, bindingComponent);
                case R.layout.layout_player_container:
                    return LayoutPlayerContainerBinding.bind(view, bindingComponent);
                case R.layout.layout_product_category_title_right:
                    return LayoutProductCategoryTitleRightBinding.bind(view, bindingComponent);
                // layout_product_detail_bottom binds ProductWebBinding, a class name unrelated to
                // the layout name. Its v2 layout binds ProductDetailBottomBinding, so that name
                // belongs to the v2 layout.
                case R.layout.layout_product_detail_bottom:
                    return ProductWebBinding.bind(view, bindingComponent);
                case R.layout.layout_product_detail_bottom_v2:
                    return ProductDetailBottomBinding.bind(view, bindingComponent);
                // The cart panel has two versions: layout_product_detail_cart_panel binds
                // ProductBottomBarBinding, and the v2 binds ProductDetailPanelBinding. Neither
                // class name contains cart.
                case R.layout.layout_product_detail_cart_panel:
                    return ProductBottomBarBinding.bind(view, bindingComponent);
                case R.layout.layout_product_detail_cart_panel_v2:
                    return ProductDetailPanelBinding.bind(view, bindingComponent);
                // The content versions pair clearly: ProductDetailContentBinding for the first
                // layout and ProductDetailContentV2Binding for the v2. The title-right pair below
                // follows the same pattern.
                case R.layout.layout_product_detail_content:
                    return ProductDetailContentBinding.bind(view, bindingComponent);
                case R.layout.layout_product_detail_content_v2:
                    return ProductDetailContentV2Binding.bind(view, bindingComponent);
                case R.layout.layout_product_detail_title_right:
                    return ProductDetailTitleRightBinding.bind(view, bindingComponent);
                case R.layout.layout_product_detail_title_right_v2:
                    return ProductDetailTitleRightV2Binding.bind(view, bindingComponent);
                // layout_product_detail_top binds ProductDetailTopBinding, and
                // layout_product_list_title_right binds ProductListTitleRightBinding; both drop
                // the Layout prefix.
                case R.layout.layout_product_detail_top:
                    return ProductDetailTopBinding.bind(view, bindingComponent);
                case R.layout.layout_product_list_title_right:
                    return ProductListTitleRightBinding.bind(view, bindingComponent);
                // layout_product_rebate_popupwindow binds RebatePopupWindowBinding. The class
                // drops product and writes popup window as two capitalised words.
                case R.layout.layout_product_rebate_popupwindow:
                    return RebatePopupWindowBinding.bind(view, bindingComponent);
                // The layout name and the tag spell redpakcage, while the class is
                // RedpackageHeaderBinding. The case label must keep the layout's spelling because
                // it names the R field.
                case R.layout.layout_redpakcage_header:
                    return RedpackageHeaderBinding.bind(view, bindingComponent);
                // The search pieces bind as follows: layout_search_error binds SearchErrorBinding,
                // layout_search_filter_item_click binds SearchFilterItemClickBinding, and the
                // history footview and header bind SearchHistoryFooterBinding and
                // SearchHistoryHeaderBinding.
                case R.layout.layout_search_error:
                    return SearchErrorBinding.bind(view, bindingComponent);
                case R.layout.layout_search_filter_item_click:
                    return SearchFilterItemClickBinding.bind(view, bindingComponent);
                case R.layout.layout_search_history_footview:
                    return SearchHistoryFooterBinding.bind(view, bindingComponent);
                case R.layout.layout_search_history_header:
                    return SearchHistoryHeaderBinding.bind(view, bindingComponent);
                // The shop-detail home pieces (default, list item, list more, list title and
                // ticket) bind ShopDetailHome... classes, dropping the Layout prefix.
                case R.layout.layout_shop_detail_home_default:
                    return ShopDetailHomeDefaultBinding.bind(view, bindingComponent);
                case R.layout.layout_shop_detail_home_list_item:
                    return ShopDetailHomeListItemBinding.bind(view, bindingComponent);
                case R.layout.layout_shop_detail_home_list_more:
                    return ShopDetailHomeListMoreBinding.bind(view, bindingComponent);
                case R.layout.layout_shop_detail_home_list_title:
                    return ShopDetailHomeListTitleBinding.bind(view, bindingComponent);
                case R.layout.layout_shop_detail_home_ticket:
                    return ShopDetailHomeTicketBinding.bind(view, bindingComponent);
                // layout_shop_double_item binds ShopDetailDoubleItemBinding, while
                // shop_detail_product_item near the end binds ShopDoubleItemCellBinding. The words
                // cross over between the two pairs, so check the layout id rather than the names.
                case R.layout.layout_shop_double_item:
                    return ShopDetailDoubleItemBinding.bind(view, bindingComponent);
                // The xpop pieces bind ShopXpop... classes. layout_shop_xpop_product_item binds
                // ShopXpopProductItemBinding, a different class from
                // ListItemShopXpopProductItemBinding, which belongs to
                // listitem_shop_xpop_product_item and is bound with bindView.
                case R.layout.layout_shop_xpop_list_bottom_view:
                    return ShopXpopListBottomViewBinding.bind(view, bindingComponent);
                case R.layout.layout_shop_xpop_new_page_item_title:
                    return ShopXpopNewPageItemTitleBinding.bind(view, bindingComponent);
                case R.layout.layout_shop_xpop_product_item:
                    return ShopXpopProductItemBinding.bind(view, bindingComponent);
                case R.layout.layout_shop_xpop_sale_volume_top_view:
                    return ShopXpopSaleVolumeTopViewBinding.bind(view, bindingComponent);
                // layout_shopping_cart_title_right keeps the Layout prefix in its class, as does
                // layout_topic_face.
                case R.layout.layout_shopping_cart_title_right:
                    return LayoutShoppingCartTitleRightBinding.bind(view, bindingComponent);
                case R.layout.layout_topic_face:
                    return LayoutTopicFaceBinding.bind(view, bindingComponent);
                // list_item_find_cheap_ticket_centre binds ListItemFindCheapTicketCentreBinding.
                // Here the layout name itself says find_cheap, unlike the bradeno layouts above.
                case R.layout.list_item_find_cheap_ticket_centre:
                    return ListItemFindCheapTicketCentreBinding.bind(view, bindingComponent);
                // list_search_filter_brand_list binds SearchFilterBrandListBinding2. The tag
                // "layout/list_search_filter_brand_list_0" leads here, while
                // "layout/fragment_search_filter_brand_list_0" leads to
                // SearchFilterBrandListBinding.
                case R.layout.list_search_filter_brand_list:
                    return SearchFilterBrandListBinding2.bind(view, bindingComponent);
                case R.layout.list_search_filter_side_item:
                    return SearchFilterSideItemBinding.bind(view, bindingComponent);
                // list_search_product_big_item binds SearchProductBigItemContentBinding. It is
                // kept apart from SearchProductBigItemBinding, which belongs to
                // adapter_search_product_big_item.
                case R.layout.list_search_product_big_item:
                    return SearchProductBigItemContentBinding.bind(view, bindingComponent);
                // From here, the circle, common product list and group detail reply rows keep
                // Listitem-prefixed class names, with a lower-case i.
                case R.layout.listitem_circle_normal:
                    return ListitemCircleNormalBinding.bind(view, bindingComponent);
                case R.layout.listitem_common_double_product_list:
                    return ListitemCommonDoubleProductListBinding.bind(view, bindingComponent);
                case R.layout.listitem_common_double_product_list_item:
                    return ListitemCommonDoubleProductListItemBinding.bind(view, bindingComponent);
                case R.layout.listitem_common_single_product_list:
                    return ListitemCommonSingleProductListBinding.bind(view, bindingComponent);
                case R.layout.listitem_group_detail_reply:
                    return ListitemGroupDetailReplyBinding.bind(view, bindingComponent);
                case R.layout.listitem_group_detail_second_comment:
                    return ListitemGroupDetailSecondCommentBinding.bind(view, bindingComponent);
                // listitem_group_detail_second_comment_mvvm binds TopicCommentItemBinding, while
                // the non-mvvm layout above keeps ListitemGroupDetailSecondCommentBinding.
                case R.layout.listitem_group_detail_second_comment_mvvm:
                    return TopicCommentItemBinding.bind(view, bindingComponent);
                case R.layout.listitem_group_favour:
                    return ListitemGroupFavourBinding.bind(view, bindingComponent);
                // In the order-confirm rows, the product row keeps
                // ListitemOrderConformProductBinding, while the provider row binds
                // OrderConformProviderBinding. Both keep conform from the layout name.
                case R.layout.listitem_order_conform_product:
                    return ListitemOrderConformProductBinding.bind(view, bindingComponent);
                case R.layout.listitem_order_conform_provider:
                    return OrderConformProviderBinding.bind(view, bindingComponent);
                // The product-category rows bind ProductCategory... classes without the Listitem
                // prefix: grid, grid item, header and panel.
                case R.layout.listitem_product_category_grid:
                    return ProductCategoryGridBinding.bind(view, bindingComponent);
                case R.layout.listitem_product_category_grid_item:
                    return ProductCategoryGridItemBinding.bind(view, bindingComponent);
                case R.layout.listitem_product_category_header:
                    return ProductCategoryHeaderBinding.bind(view, bindingComponent);
                case R.layout.listitem_product_category_panel:
                    return ProductCategoryPanelBinding.bind(view, bindingComponent);
                // The coupon list, evaluation image list and redpackage select rows also drop the
                // Listitem prefix. listitem_redpackage_select binds RedpackageSelectBinding, with
                // a lower-case p, unlike RedPackageSelectBinding above.
                case R.layout.listitem_product_coupon_list:
                    return ProductCouponListBinding.bind(view, bindingComponent);
                case R.layout.listitem_product_evaluation_image_list:
                    return ProductEvaluationImageListBinding.bind(view, bindingComponent);
                case R.layout.listitem_redpackage_select:
                    return RedpackageSelectBinding.bind(view, bindingComponent);
                // Third bindView block: the seller comment and order rows, the xpop product row
                // and the two cart collect rows call bindView, and their class names start with
                // ListItem, capital I. This first layout spells detalis, while its class reads
                // Detail.
                case R.layout.listitem_sellercommentsdetalis_layout:
                    return ListItemSellerCommentsDetailBinding.bindView(view, bindingComponent);
                case R.layout.listitem_sellercommentslist:
                    return ListItemSellerCommentsBinding.bindView(view, bindingComponent);
                // listitem_sellerorder_layout binds ListItemSellerOrderBinding through bindView.
                // It is the row type related to the seller order screens near the top.
                case R.layout.listitem_sellerorder_layout:
                    return ListItemSellerOrderBinding.bindView(view, bindingComponent);
                case R.layout.listitem_shop_xpop_product_item:
                    return ListItemShopXpopProductItemBinding.bindView(view, bindingComponent);
                case R.layout.listitem_shopping_cart_collect:
                    return ListItemShoppingCartCollectBinding.bindView(view, bindingComponent);
                case R.layout.listitem_shopping_cart_collect_header:
                    return ListItemShoppingCartCollectHeaderBinding.bindView(view, bindingComponent);
                // Calls go back to bind. The collect recycler item, more and recyclerview rows use
                // Listitem with a lower-case i, while the two collect rows just above use ListItem
                // with bindView. The capitalisation must match each class exactly.
                case R.layout.listitem_shopping_cart_collect_recycler_item:
                    return ListitemShoppingCartCollectRecyclerItemBinding.bind(view, bindingComponent);
                case R.layout.listitem_shopping_cart_collect_recycler_more:
                    return ListitemShoppingCartCollectRecyclerMoreBinding.bind(view, bindingComponent);
                case R.layout.listitem_shopping_cart_collect_recyclerview:
                    return ListitemShoppingCartCollectRecyclerviewBinding.bind(view, bindingComponent);
                // The shopping-cart rows for coupon pick, empty state and recommand (as spelled),
                // with its footer and header, keep Listitem names.
                case R.layout.listitem_shopping_cart_coupon_pick:
                    return ListitemShoppingCartCouponPickBinding.bind(view, bindingComponent);
                case R.layout.listitem_shopping_cart_empty:
                    return ListitemShoppingCartEmptyBinding.bind(view, bindingComponent);
                case R.layout.listitem_shopping_cart_recommand:
                    return ListitemShoppingCartRecommandBinding.bind(view, bindingComponent);
                case R.layout.listitem_shopping_cart_recommand_footer:
                    return ListitemShoppingCartRecommandFooterBinding.bind(view, bindingComponent);
                case R.layout.listitem_shopping_cart_recommand_header:
                    return ListitemShoppingCartRecommandHeaderBinding.bind(view, bindingComponent);
                // The cart shop row keeps ListitemShoppingCartShopV2Binding, but the sku row binds
                // CartSkuItemBinding. The tag "layout/listitem_shopping_cart_sku_v2_0" resolves to
                // the sku row's id.
                case R.layout.listitem_shopping_cart_shop_v2:
                    return ListitemShoppingCartShopV2Binding.bind(view, bindingComponent);
                case R.layout.listitem_shopping_cart_sku_v2:
                    return CartSkuItemBinding.bind(view, bindingComponent);
                // main_me_layout is the last case that calls bindView; it binds MainMeBinding.
                case R.layout.main_me_layout:
                    return MainMeBinding.bindView(view, bindingComponent);
                // managerorder_commentslist_layout binds CommentsListBinding, the list counterpart
                // by name of CommentsDetailsBinding near the top.
                case R.layout.managerorder_commentslist_layout:
                    return CommentsListBinding.bind(view, bindingComponent);
                // The order detail foot and head bind MineOrderDetailsFootBinding and
                // MineOrderDetailsHeadBinding. activity_mine_order_details has its own case above.
                case R.layout.mine_order_details_foot:
                    return MineOrderDetailsFootBinding.bind(view, bindingComponent);
                case R.layout.mine_order_details_head:
                    return MineOrderDetailsHeadBinding.bind(view, bindingComponent);
                // msg_list_title_bar_right, nearby_search_popup_window and nomore_reminder_f2 keep
                // layout-derived class names.
                case R.layout.msg_list_title_bar_right:
                    return MsgListTitleBarRightBinding.bind(view, bindingComponent);
                case R.layout.nearby_search_popup_window:
                    return NearbySearchPopupWindowBinding.bind(view, bindingComponent);
                case R.layout.nomore_reminder_f2:
                    return NomoreReminderF2Binding.bind(view, bindingComponent);
                // The popup layouts use three different prefixes, popup_, popupwin_ and
                // popupwindow_, and each class keeps its layout's prefix.
                case R.layout.popup_shop_detail:
                    return PopupShopDetailBinding.bind(view, bindingComponent);
                case R.layout.popupwin_topic_detail:
                    return PopupwinTopicDetailBinding.bind(view, bindingComponent);
                case R.layout.popupwindow_circle_tab_f2:
                    return PopupwindowCircleTabF2Binding.bind(view, bindingComponent);
                // The message-list more popup comes in two versions: popupwindow_message_list_more
                // and its f2 variant bind PopupwindowMessageListMoreBinding and
                // PopupwindowMessageListMoreF2Binding.
                case R.layout.popupwindow_message_list_more:
                    return PopupwindowMessageListMoreBinding.bind(view, bindingComponent);
                case R.layout.popupwindow_message_list_more_f2:
                    return PopupwindowMessageListMoreF2Binding.bind(view, bindingComponent);
                // search_double_item_layout binds SearchDoubleItemBinding, and search_item_layout
                // binds SearchProductItemBinding, which adds the word Product that the layout name
                // lacks.
                case R.layout.search_double_item_layout:
                    return SearchDoubleItemBinding.bind(view, bindingComponent);
                case R.layout.search_item_layout:
                    return SearchProductItemBinding.bind(view, bindingComponent);
                case R.layout.search_title_layout:
                    return SearchTitleLayoutBinding.bind(view, bindingComponent);
                // Among the seller pieces, seller_product_delete_item keeps its name, while
                // seller_store_main_layout drops _layout in SellerStoreMainBinding.
                case R.layout.seller_product_delete_item:
                    return SellerProductDeleteItemBinding.bind(view, bindingComponent);
                case R.layout.seller_store_main_layout:
                    return SellerStoreMainBinding.bind(view, bindingComponent);
                // The shop-detail coupon and homepage product item keep layout-derived names.
                // shop_detail_product_item binds ShopDoubleItemCellBinding, not a ShopDetail...
                // class.
                case R.layout.shop_detail_coupon_new_layout:
                    return ShopDetailCouponNewLayoutBinding.bind(view, bindingComponent);
                case R.layout.shop_detail_homepage_product_item:
                    return ShopDetailHomepageProductItemBinding.bind(view, bindingComponent);
                case R.layout.shop_detail_product_item:
                    return ShopDoubleItemCellBinding.bind(view, bindingComponent);
                // shop_new_page_item_title_layout binds ShopNewPageTitleBinding, dropping item and
                // layout.
                case R.layout.shop_new_page_item_title_layout:
                    return ShopNewPageTitleBinding.bind(view, bindingComponent);
                // show_classify_dialog_layout binds ShowClassifyDialogLayoutBinding, keeping the
                // Layout suffix.
                case R.layout.show_classify_dialog_layout:
                    return ShowClassifyDialogLayoutBinding.bind(view, bindingComponent);
                // This label comes from the R class of another package, not from this module's R.
                // All case labels must be distinct constants, so its value differs from every
                // other layout id in the switch. Its tag "layout/view_func_emoticon_0" in
                // getLayoutId resolves to the same field.
                case com.mx.pay.R.layout.view_func_emoticon:
                    return ViewFuncEmoticonBinding.bind(view, bindingComponent);
                // This is the last case. An id that matches none of the labels leaves the switch
                // without returning and reaches the null below.
                case R.layout.vshop_search_detail_layout:
                    return VshopSearchDetailBinding.bind(view, bindingComponent);
        }
        // Null signals that this mapper has no binding for layoutId. Example:
        // getLayoutId("layout/unknown_0") gives 0, and 0 is not a valid Android resource id, so it
        // matches no case and this line returns null.
        return null;
    }

    /**
     * Multi-root overload: it returns null whatever the arguments, so this mapper supplies no
     * binding for a layout passed as an array of root views. Only the single-View overload above
     * produces bindings.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
                                          int layoutId) {
        // No lookup happens here; neither views nor layoutId is read.
        return null;
    }

    int getLayoutId(String tag) {
        // Java throws NullPointerException when switching on a null String, so a null tag is
        // stopped here and gets the same 0 an unknown tag gets.
        if (tag == null) {
            return 0;
        }
        // A tag matches a case only when it equals the label. The labels are in no sorted order,
        // and duplicates would not compile, so a new tag can go anywhere. Tags are plain text, so
        // a stale tag left after a layout is renamed still compiles but returns 0, and
        // getDataBinder then returns null for it.
        switch (tag) {
            // Example: "layout/custom_im_message_adv_receive_0" returns
            // R.layout.custom_im_message_adv_receive, which getDataBinder sends to
            // CustomImMessageAdvReceiveBinding.
            case "layout/custom_im_message_adv_receive_0":
                return R.layout.custom_im_message_adv_receive;
            case "layout/activity_circle_homepage_0":
                return R.layout.activity_circle_homepage;
            case "layout/include_common_no_location_service_0":
                return R.layout.include_common_no_location_service;
            case "layout/activity_more_good_store_0":
                return R.layout.activity_more_good_store;
            case "layout/activity_invoice_info_0":
                return R.layout.activity_invoice_info;
            case "layout/custom_im_message_image_send_0":
                return R.layout.custom_im_message_image_send;
            case "layout/im_topic_detail_shop_layout_0":
                return R.layout.im_topic_detail_shop_layout;
            // This tag and "layout/include_mine_expert_bottom_failure_0" much lower resolve to
            // different ids, which getDataBinder binds with LayoutBottomBinding and
            // LayoutAppliedBinding.
            case "layout/include_mine_expert_bottom_0":
                return R.layout.include_mine_expert_bottom;
            case "layout/layout_circle_reply_detail_comment_list_head_0":
                return R.layout.layout_circle_reply_detail_comment_list_head;
            case "layout/fragment_search_delivery_city_0":
                return R.layout.fragment_search_delivery_city;
            case "layout/include_im_group_lost_layout_0":
                return R.layout.include_im_group_lost_layout;
            case "layout/im_chat_voice_recording_0":
                return R.layout.im_chat_voice_recording;
            case "layout/listitem_product_coupon_list_0":
                return R.layout.listitem_product_coupon_list;
            case "layout/dialog_product_sku_panel_0":
                return R.layout.dialog_product_sku_panel;
            case "layout/activity_pc_login_authorization_0":
                return R.layout.activity_pc_login_authorization;
            case "layout/custom_im_message_personal_visiting_card_send_0":
                return R.layout.custom_im_message_personal_visiting_card_send;
            case "layout/search_double_item_layout_0":
                return R.layout.search_double_item_layout;
            case "layout/include_mine_friends_header_0":
                return R.layout.include_mine_friends_header;
            // These two tags lead to the getDataBinder cases that name their binding classes with
            // the full package.
            case "layout/include_imadd_scan_0":
                return R.layout.include_imadd_scan;
            case "layout/include_minehomepage_header_0":
                return R.layout.include_minehomepage_header;
            case "layout/activity_im_local_file_selector_0":
                return R.layout.activity_im_local_file_selector;
            case "layout/layout_gwebview_main_title_right_0":
                return R.layout.layout_gwebview_main_title_right;
            case "layout/activity_perfect_user_infor_0":
                return R.layout.activity_perfect_user_infor;
            case "layout/activity_personal_re_mark_0":
                return R.layout.activity_personal_re_mark;
            case "layout/item_circletab_toploop_f2_0":
                return R.layout.item_circletab_toploop_f2;
            case "layout/activity_shop_detail_header_top_layout_f2_0":
                return R.layout.activity_shop_detail_header_top_layout_f2;
            // "layout/popup_shop_detail_0" resolves to the id that getDataBinder binds with
            // PopupShopDetailBinding.
            case "layout/popup_shop_detail_0":
                return R.layout.popup_shop_detail;
            case "layout/item_circletab_hottalent_inner_f2_0":
                return R.layout.item_circletab_hottalent_inner_f2;
            case "layout/im_topic_detail_product_layout_mvvm_0":
                return R.layout.im_topic_detail_product_layout_mvvm;
            case "layout/im_view_keyboard_xhs_0":
                return R.layout.im_view_keyboard_xhs;
            case "layout/item_mine_collection_topic_0":
                return R.layout.item_mine_collection_topic;
            case "layout/custom_im_message_file_receive_0":
                return R.layout.custom_im_message_file_receive;
            case "layout/shop_new_page_item_title_layout_0":
                return R.layout.shop_new_page_item_title_layout;
            case "layout/custom_im_message_group_notify_receive_0":
                return R.layout.custom_im_message_group_notify_receive;
            case "layout/activity_chat_msg_forward_0":
                return R.layout.activity_chat_msg_forward;
            case "layout/common_tbar_xlistview_0":
                return R.layout.common_tbar_xlistview;
            case "layout/layout_detail_district_0":
                return R.layout.layout_detail_district;
            // This tag resolves to the id bound by MshopProductManagerBinding, while
            // "layout/activity_mshop_good_manager_0" lower down resolves to the id bound by
            // MShopProductManagerBinding.
            case "layout/fragment_mshop_onsale_list_0":
                return R.layout.fragment_mshop_onsale_list;
            case "layout/activity_bradeno_getticket_centre_0":
                return R.layout.activity_bradeno_getticket_centre;
            case "layout/custom_im_message_order_send_0":
                return R.layout.custom_im_message_order_send;
            case "layout/item_select_my_fav_shop_0":
                return R.layout.item_select_my_fav_shop;
            case "layout/activity_add_friend_verify_0":
                return R.layout.activity_add_friend_verify;
            case "layout/activity_add_delivery_address_0":
                return R.layout.activity_add_delivery_address;
            case "layout/fragment_shopping_coupon_pick_0":
                return R.layout.fragment_shopping_coupon_pick;
            case "layout/activity_register_verify_image_code_0":
                return R.layout.activity_register_verify_image_code;
            case "layout/activity_managercomments_commentsdetails_layout_0":
                return R.layout.activity_managercomments_commentsdetails_layout;
            case "layout/activity_group_more_splendid_0":
                return R.layout.activity_group_more_splendid;
            case "layout/activity_user_attention_0":
                return R.layout.activity_user_attention;
            case "layout/layout_shop_xpop_product_item_0":
                return R.layout.layout_shop_xpop_product_item;
            case "layout/activity_find_password_verify_image_code_0":
                return R.layout.activity_find_password_verify_image_code;
            case "layout/nearby_search_popup_window_0":
                return R.layout.nearby_search_popup_window;
            case "layout/listitem_shopping_cart_coupon_pick_0":
                return R.layout.listitem_shopping_cart_coupon_pick;
            case "layout/circle_homepage_essenec_topic_0":
                return R.layout.circle_homepage_essenec_topic;
            case "layout/custom_im_message_emotion_receive_0":
                return R.layout.custom_im_message_emotion_receive;
            case "layout/custom_im_message_file_send_0":
                return R.layout.custom_im_message_file_send;
            case "layout/activity_imadd_common_search_0":
                return R.layout.activity_imadd_common_search;
            case "layout/activity_sellerorderlist_0":
                return R.layout.activity_sellerorderlist;
            case "layout/activity_mine_feedback_publish_0":
                return R.layout.activity_mine_feedback_publish;
            // The f2 header tag resolves to the id that getDataBinder binds with
            // MessageListHeaderBinding; "layout/headview_message_list_0" lower down leads to
            // HeadviewMessageListBinding.
            case "layout/headview_message_list_f2_0":
                return R.layout.headview_message_list_f2;
            case "layout/activity_category_result_0":
                return R.layout.activity_category_result;
            case "layout/activity_mine_favorites_0":
                return R.layout.activity_mine_favorites;
            case "layout/fragment_topic_element_0":
                return R.layout.fragment_topic_element;
            case "layout/activity_personal_info_0":
                return R.layout.activity_personal_info;
            case "layout/layout_search_error_0":
                return R.layout.layout_search_error;
            case "layout/activity_share_to_user_0":
                return R.layout.activity_share_to_user;
            case "layout/layout_mine_shop_main_title_right_0":
                return R.layout.layout_mine_shop_main_title_right;
            case "layout/layout_shop_double_item_0":
                return R.layout.layout_shop_double_item;
            case "layout/layout_mine_spread_title_right_0":
                return R.layout.layout_mine_spread_title_right;
            case "layout/activity_shop_search_layout_0":
                return R.layout.activity_shop_search_layout;
            case "layout/activity_describe_shop_0":
                return R.layout.activity_describe_shop;
            case "layout/activity_pop_verifying_0":
                return R.layout.activity_pop_verifying;
            // "layout/listitem_redpackage_select_0" (the row) and
            // "layout/activity_red_package_select_0" (the screen) are distinct tags. The screen's
            // layout name splits red and package; the row's does not.
            case "layout/listitem_redpackage_select_0":
                return R.layout.listitem_redpackage_select;
            case "layout/im_topic_detail_shop_layout_mvvm_0":
                return R.layout.im_topic_detail_shop_layout_mvvm;
            case "layout/mine_order_details_foot_0":
                return R.layout.mine_order_details_foot;
            case "layout/layout_shopping_cart_title_right_0":
                return R.layout.layout_shopping_cart_title_right;
            case "layout/layout_shop_xpop_new_page_item_title_0":
                return R.layout.layout_shop_xpop_new_page_item_title;
            case "layout/activity_shop_detail_f2_0":
                return R.layout.activity_shop_detail_f2;
            case "layout/listitem_order_conform_product_0":
                return R.layout.listitem_order_conform_product;
            case "layout/mine_order_details_head_0":
                return R.layout.mine_order_details_head;
            case "layout/activity_account_withdraw_0":
                return R.layout.activity_account_withdraw;
            case "layout/custom_im_message_topic_send_0":
                return R.layout.custom_im_message_topic_send;
            // This is the only tag whose result comes from the other package's R class. The label
            // gives no hint of that, since it has the same layout/..._0 form as the rest.
            case "layout/view_func_emoticon_0":
                return com.mx.pay.R.layout.view_func_emoticon;
            case "layout/activity_topic_search_shop_or_product_0":
                return R.layout.activity_topic_search_shop_or_product;
            // The tag keeps redpakcage as the layout file spells it.
            case "layout/layout_redpakcage_header_0":
                return R.layout.layout_redpakcage_header;
            case "layout/activity_setting_0":
                return R.layout.activity_setting;
            case "layout/nomore_reminder_f2_0":
                return R.layout.nomore_reminder_f2;
            case "layout/layout_mine_collect_title_right_0":
                return R.layout.layout_mine_collect_title_right;
            case "layout/im_topic_detail_group_link_layout_mvvm_0":
                return R.layout.im_topic_detail_group_link_layout_mvvm;
            case "layout/custom_im_message_share_receive_0":
                return R.layout.custom_im_message_share_receive;
            case "layout/activity_mine_account_0":
                return R.layout.activity_mine_account;
            case "layout/activity_mine_choicebankcardtype_layout_0":
                return R.layout.activity_mine_choicebankcardtype_layout;
            case "layout/include_circle_detail_view_mvvm_0":
                return R.layout.include_circle_detail_view_mvvm;
            case "layout/include_topic_detail_product_view_0":
                return R.layout.include_topic_detail_product_view;
            case "layout/item_message_list_0":
                return R.layout.item_message_list;
            case "layout/im_chat_voice_recording_f2_0":
                return R.layout.im_chat_voice_recording_f2;
            case "layout/activity_mine_order_goods_evaluate_0":
                return R.layout.activity_mine_order_goods_evaluate;
            case "layout/activity_user_fansorphone_0":
                return R.layout.activity_user_fansorphone;
            case "layout/activity_sellerorder_search_layout_0":
                return R.layout.activity_sellerorder_search_layout;
            case "layout/activity_search_detail_layout_0":
                return R.layout.activity_search_detail_layout;
            case "layout/fragment_mine_favorites_shop_0":
                return R.layout.fragment_mine_favorites_shop;
            case "layout/fragment_topic_search_detail_layout_0":
                return R.layout.fragment_topic_search_detail_layout;
            case "layout/dialog_store_user_find_password_succeed_0":
                return R.layout.dialog_store_user_find_password_succeed;
            case "layout/item_topic_user_info_mvvm_0":
                return R.layout.item_topic_user_info_mvvm;
            // The tag keeps commom as the layout file spells it.
            case "layout/commom_listview_footer_tip_0":
                return R.layout.commom_listview_footer_tip;
            case "layout/fragment_shop_xpop_new_page_product_0":
                return R.layout.fragment_shop_xpop_new_page_product;
            case "layout/fragment_my_goods_order_0":
                return R.layout.fragment_my_goods_order;
            case "layout/activity_mine_account_management_0":
                return R.layout.activity_mine_account_management;
            case "layout/headview_message_list_0":
                return R.layout.headview_message_list;
            case "layout/listitem_shopping_cart_recommand_header_0":
                return R.layout.listitem_shopping_cart_recommand_header;
            case "layout/item_circletab_hottopic_three_f2_0":
                return R.layout.item_circletab_hottopic_three_f2;
            case "layout/layout_product_category_title_right_0":
                return R.layout.layout_product_category_title_right;
            case "layout/activity_shop_detail_category_0":
                return R.layout.activity_shop_detail_category;
            case "layout/layout_shop_xpop_list_bottom_view_0":
                return R.layout.layout_shop_xpop_list_bottom_view;
            case "layout/search_item_layout_0":
                return R.layout.search_item_layout;
            case "layout/custom_im_message_group_visiting_card_send_0":
                return R.layout.custom_im_message_group_visiting_card_send;
            case "layout/activity_mine_recommend_friend_0":
                return R.layout.activity_mine_recommend_friend;
            case "layout/custom_im_message_topic_receive_0":
                return R.layout.custom_im_message_topic_receive;
            case "layout/listitem_common_double_product_list_item_0":
                return R.layout.listitem_common_double_product_list_item;
            case "layout/include_userinfo_0":
                return R.layout.include_userinfo;
            case "layout/include_circle_public_view_0":
                return R.layout.include_circle_public_view;
            case "layout/listitem_shopping_cart_empty_0":
                return R.layout.listitem_shopping_cart_empty;
            case "layout/item_select_my_fav_product_0":
                return R.layout.item_select_my_fav_product;
            case "layout/activity_gome_user_login_bind_phone_0":
                return R.layout.activity_gome_user_login_bind_phone;
            case "layout/item_circletab_hottopic_two_inner_f2_0":
                return R.layout.item_circletab_hottopic_two_inner_f2;
            case "layout/include_topic_detail_ad_layout_0":
                return R.layout.include_topic_detail_ad_layout;
            case "layout/popupwindow_message_list_more_0":
                return R.layout.popupwindow_message_list_more;
            case "layout/include_bradeno_shop_tickets_header_0":
                return R.layout.include_bradeno_shop_tickets_header;
            case "layout/activity_mine_expert_0":
                return R.layout.activity_mine_expert;
            case "layout/layout_shop_detail_home_default_0":
                return R.layout.layout_shop_detail_home_default;
            case "layout/activity_seller_aftersales_orderdetail_0":
                return R.layout.activity_seller_aftersales_orderdetail;
            case "layout/listitem_product_category_header_0":
                return R.layout.listitem_product_category_header;
            case "layout/common_tbar_vpindicator_0":
                return R.layout.common_tbar_vpindicator;
            case "layout/activity_video_list_0":
                return R.layout.activity_video_list;
            case "layout/listitem_shopping_cart_sku_v2_0":
                return R.layout.listitem_shopping_cart_sku_v2;
            case "layout/activity_mine_choicecardtype_item_0":
                return R.layout.activity_mine_choicecardtype_item;
            case "layout/activity_my_goods_and_movie_order_0":
                return R.layout.activity_my_goods_and_movie_order;
            case "layout/activity_mine_new_friends_0":
                return R.layout.activity_mine_new_friends;
            case "layout/fragment_topic_element_product_0":
                return R.layout.fragment_topic_element_product;
            case "layout/listitem_product_category_grid_0":
                return R.layout.listitem_product_category_grid;
            case "layout/activity_mine_spread_0":
                return R.layout.activity_mine_spread;
            case "layout/activity_find_pass_worder_last_step_0":
                return R.layout.activity_find_pass_worder_last_step;
            case "layout/fragment_favorites_commodity_0":
                return R.layout.fragment_favorites_commodity;
            // This tag's id is bound by ProductWebBinding, while
            // "layout/layout_product_detail_bottom_v2_0" leads to ProductDetailBottomBinding.
            case "layout/layout_product_detail_bottom_0":
                return R.layout.layout_product_detail_bottom;
            case "layout/activity_imadd_layout_0":
                return R.layout.activity_imadd_layout;
            case "layout/dialog_mshop_classify_layout_0":
                return R.layout.dialog_mshop_classify_layout;
            case "layout/activity_mine_friends_0":
                return R.layout.activity_mine_friends;
            case "layout/custom_im_message_video_receive_0":
                return R.layout.custom_im_message_video_receive;
            case "layout/layout_mine_shop_product_main_title_right_0":
                return R.layout.layout_mine_shop_product_main_title_right;
            // The tag keeps detaul to match the layout file name. A tag built from the class's
            // Detail spelling would match no label and return 0.
            case "layout/activity_shop_detaul_topbar_right_custom_0":
                return R.layout.activity_shop_detaul_topbar_right_custom;
            case "layout/activity_minehomepage_0":
                return R.layout.activity_minehomepage;
            case "layout/im_topic_detail_product_layout_0":
                return R.layout.im_topic_detail_product_layout;
            case "layout/activity_bradeno_getticket_centre_title_0":
                return R.layout.activity_bradeno_getticket_centre_title;
            case "layout/fragment_mshop_product_classify_0":
                return R.layout.fragment_mshop_product_classify;
            case "layout/activity_selected_shop_or_product_0":
                return R.layout.activity_selected_shop_or_product;
            case "layout/activity_imadd_shake_history_0":
                return R.layout.activity_imadd_shake_history;
            case "layout/activity_im_file_preview_0":
                return R.layout.activity_im_file_preview;
            case "layout/layout_shop_detail_home_list_item_0":
                return R.layout.layout_shop_detail_home_list_item;
            case "layout/activity_mshop_search_result_0":
                return R.layout.activity_mshop_search_result;
            case "layout/layout_player_container_0":
                return R.layout.layout_player_container;
            case "layout/layout_product_detail_content_0":
                return R.layout.layout_product_detail_content;
            case "layout/buy_search_activity_layout_0":
                return R.layout.buy_search_activity_layout;
            case "layout/im_view_func_emoticon_0":
                return R.layout.im_view_func_emoticon;
            case "layout/fragment_search_filter_brand_list_0":
                return R.layout.fragment_search_filter_brand_list;
            case "layout/include_imsearch_history_0":
                return R.layout.include_imsearch_history;
            case "layout/layout_product_detail_top_0":
                return R.layout.layout_product_detail_top;
            case "layout/activity_apply_for_after_sales_0":
                return R.layout.activity_apply_for_after_sales;
            // Example: "layout/activity_chat_new_frame_f2_0" returns
            // R.layout.activity_chat_new_frame_f2, which getDataBinder binds with
            // ChatNewFrameBinding rather than ActivityChatNewFrameBinding.
            case "layout/activity_chat_new_frame_f2_0":
                return R.layout.activity_chat_new_frame_f2;
            case "layout/layout_shop_detail_home_list_more_0":
                return R.layout.layout_shop_detail_home_list_more;
            case "layout/classifyproduct_list_activity_layout_0":
                return R.layout.classifyproduct_list_activity_layout;
            case "layout/include_mine_friends_footer_0":
                return R.layout.include_mine_friends_footer;
            case "layout/dialog_product_category_panel_0":
                return R.layout.dialog_product_category_panel;
            case "layout/include_header_account_gome_dollar_0":
                return R.layout.include_header_account_gome_dollar;
            case "layout/item_circletab_hottopic_two_f2_0":
                return R.layout.item_circletab_hottopic_two_f2;
            case "layout/include_shopping_cart_bottom_0":
                return R.layout.include_shopping_cart_bottom;
            case "layout/item_chat_local_file_selector_0":
                return R.layout.item_chat_local_file_selector;
            case "layout/custom_shop_search_dialog_layout_0":
                return R.layout.custom_shop_search_dialog_layout;
            case "layout/item_mine_interest_0":
                return R.layout.item_mine_interest;
            case "layout/custom_im_message_voice_receive_0":
                return R.layout.custom_im_message_voice_receive;
            case "layout/item_circletab_go_to_do_f2_0":
                return R.layout.item_circletab_go_to_do_f2;
            case "layout/layout_product_detail_cart_panel_0":
                return R.layout.layout_product_detail_cart_panel;
            case "layout/activity_mine_order_0":
                return R.layout.activity_mine_order;
            // This is the v2 product-detail tag. Its id maps to ProductDetailBinding, while
            // "layout/activity_product_detail_0" maps to ActivityProductDetailBinding.
            case "layout/activity_product_detail_v2_0":
                return R.layout.activity_product_detail_v2;
            case "layout/layout_mine_home_page_right_0":
                return R.layout.layout_mine_home_page_right;
            case "layout/fragment_search_filter_brand_side_0":
                return R.layout.fragment_search_filter_brand_side;
            case "layout/fragment_home_best_0":
                return R.layout.fragment_home_best;
            case "layout/custom_im_message_personal_visiting_card_receive_0":
                return R.layout.custom_im_message_personal_visiting_card_receive;
            case "layout/include_topic_reply_detail_favour_layout_0":
                return R.layout.include_topic_reply_detail_favour_layout;
            case "layout/layout_product_detail_bottom_v2_0":
                return R.layout.layout_product_detail_bottom_v2;
            case "layout/dialog_main_adv_0":
                return R.layout.dialog_main_adv;
            case "layout/item_mine_friends_0":
                return R.layout.item_mine_friends;
            case "layout/listitem_product_category_grid_item_0":
                return R.layout.listitem_product_category_grid_item;
            case "layout/adapter_search_history_0":
                return R.layout.adapter_search_history;
            case "layout/layout_search_history_header_0":
                return R.layout.layout_search_history_header;
            case "layout/include_topic_detail_bottom_bar_0":
                return R.layout.include_topic_detail_bottom_bar;
            case "layout/layout_shop_detail_home_ticket_0":
                return R.layout.layout_shop_detail_home_ticket;
            case "layout/activity_mine_personal_info_0":
                return R.layout.activity_mine_personal_info;
            case "layout/include_common_no_network_0":
                return R.layout.include_common_no_network;
            case "layout/fragment_search_product_layout_0":
                return R.layout.fragment_search_product_layout;
            case "layout/item_circletab_hottopic_one_f2_0":
                return R.layout.item_circletab_hottopic_one_f2;
            case "layout/layout_im_circle_title_right_0":
                return R.layout.layout_im_circle_title_right;
            case "layout/custom_im_message_emotion_send_0":
                return R.layout.custom_im_message_emotion_send;
            case "layout/dialog_already_register_user_get_red_packet_0":
                return R.layout.dialog_already_register_user_get_red_packet;
            case "layout/dialog_register_user_get_red_packet_0":
                return R.layout.dialog_register_user_get_red_packet;
            case "layout/activity_mine_interest_0":
                return R.layout.activity_mine_interest;
            case "layout/item_location_on_map_0":
                return R.layout.item_location_on_map;
            case "layout/dialog_shopping_cart_quantity_edit_0":
                return R.layout.dialog_shopping_cart_quantity_edit;
            case "layout/activity_mine_merchants_invitation_record_0":
                return R.layout.activity_mine_merchants_invitation_record;
            case "layout/item_search_filter_address_city_0":
                return R.layout.item_search_filter_address_city;
            case "layout/listitem_group_detail_second_comment_mvvm_0":
                return R.layout.listitem_group_detail_second_comment_mvvm;
            case "layout/activity_expert_shop_enter_and_set_0":
                return R.layout.activity_expert_shop_enter_and_set;
            case "layout/fragment_mine_favorites_topic_0":
                return R.layout.fragment_mine_favorites_topic;
            case "layout/include_topic_reply_detail_view_0":
                return R.layout.include_topic_reply_detail_view;
            case "layout/listitem_common_single_product_list_0":
                return R.layout.listitem_common_single_product_list;
            case "layout/layout_shop_detail_home_list_title_0":
                return R.layout.layout_shop_detail_home_list_title;
            case "layout/listitem_group_favour_0":
                return R.layout.listitem_group_favour;
            case "layout/layout_chat_activity_title_custom_right_0":
                return R.layout.layout_chat_activity_title_custom_right;
            case "layout/fragment_product_category_0":
                return R.layout.fragment_product_category;
            case "layout/custom_im_message_text_send_0":
                return R.layout.custom_im_message_text_send;
            case "layout/activity_mshop_add_product_0":
                return R.layout.activity_mshop_add_product;
            // "layout/im_chat_ptr_recycle_0" resolves to the id bound by ChatRecycleBinding.
            case "layout/im_chat_ptr_recycle_0":
                return R.layout.im_chat_ptr_recycle;
            case "layout/listitem_sellercommentslist_0":
                return R.layout.listitem_sellercommentslist;
            case "layout/activity_no_gome_code_0":
                return R.layout.activity_no_gome_code;
            case "layout/activity_mine_bankcarddelete_layout_0":
                return R.layout.activity_mine_bankcarddelete_layout;
            case "layout/fragment_topic_search_history_0":
                return R.layout.fragment_topic_search_history;
            case "layout/item_video_list_0":
                return R.layout.item_video_list;
            case "layout/custom_im_message_group_visiting_card_receive_0":
                return R.layout.custom_im_message_group_visiting_card_receive;
            case "layout/activity_my_qrcode_0":
                return R.layout.activity_my_qrcode;
            case "layout/frag_remind_all_f2_0":
                return R.layout.frag_remind_all_f2;
            // The tag keeps oprate as the layout file spells it.
            case "layout/item_select_oprate_0":
                return R.layout.item_select_oprate;
            case "layout/shop_detail_coupon_new_layout_0":
                return R.layout.shop_detail_coupon_new_layout;
            case "layout/fragment_shop_product_manager_sale_0":
                return R.layout.fragment_shop_product_manager_sale;
            case "layout/activity_mine_feed_back_list_0":
                return R.layout.activity_mine_feed_back_list;
            case "layout/fragment_shop_beauty_new_page_0":
                return R.layout.fragment_shop_beauty_new_page;
            case "layout/activity_manager_delivery_address_0":
                return R.layout.activity_manager_delivery_address;
            case "layout/seller_store_main_layout_0":
                return R.layout.seller_store_main_layout;
            case "layout/activity_account_deal_detail_0":
                return R.layout.activity_account_deal_detail;
            case "layout/item_mine_new_friends_0":
                return R.layout.item_mine_new_friends;
            case "layout/im_topic_detail_image_layout_0":
                return R.layout.im_topic_detail_image_layout;
            case "layout/activity_one_acount_open_0":
                return R.layout.activity_one_acount_open;
            case "layout/activity_order_confirm_v2_0":
                return R.layout.activity_order_confirm_v2;
            case "layout/listitem_shopping_cart_collect_header_0":
                return R.layout.listitem_shopping_cart_collect_header;
            case "layout/activity_product_detail_0":
                return R.layout.activity_product_detail;
            case "layout/activity_group_favour_0":
                return R.layout.activity_group_favour;
            case "layout/item_mshop_classify_0":
                return R.layout.item_mshop_classify;
            // The tag keeps classfy as the layout file spells it; the spelling of
            // ShopProductManagerClassifyBinding plays no part in the match.
            case "layout/fragment_shop_product_manager_classfy_0":
                return R.layout.fragment_shop_product_manager_classfy;
            case "layout/activity_one_account_open_agreement_0":
                return R.layout.activity_one_account_open_agreement;
            case "layout/activity_imadd_shake_0":
                return R.layout.activity_imadd_shake;
            case "layout/activity_topic_reply_0":
                return R.layout.activity_topic_reply;
            case "layout/activity_pay_result_0":
                return R.layout.activity_pay_result;
            case "layout/activity_mshop_distribution_search_0":
                return R.layout.activity_mshop_distribution_search;
            case "layout/fragment_mine_main_f2_0":
                return R.layout.fragment_mine_main_f2;
            case "layout/activity_mine_share_product_0":
                return R.layout.activity_mine_share_product;
            case "layout/msg_list_title_bar_right_0":
                return R.layout.msg_list_title_bar_right;
            case "layout/layout_product_list_title_right_0":
                return R.layout.layout_product_list_title_right;
            case "layout/custom_search_product_footer_layout_0":
                return R.layout.custom_search_product_footer_layout;
            case "layout/common_search_tv_layout_0":
                return R.layout.common_search_tv_layout;
            case "layout/fragment_my_movie_order_0":
                return R.layout.fragment_my_movie_order;
            case "layout/listitem_shop_xpop_product_item_0":
                return R.layout.listitem_shop_xpop_product_item;
            case "layout/listitem_shopping_cart_recommand_0":
                return R.layout.listitem_shopping_cart_recommand;
            case "layout/include_search_edit_layout_0":
                return R.layout.include_search_edit_layout;
            case "layout/dialog_item_mshop_classify_to_0":
                return R.layout.dialog_item_mshop_classify_to;
            case "layout/adapter_search_product_big_item_0":
                return R.layout.adapter_search_product_big_item;
            case "layout/activity_product_category_0":
                return R.layout.activity_product_category;
            case "layout/fragment_mine_order_0":
                return R.layout.fragment_mine_order;
            case "layout/common_xlistview_layout_0":
                return R.layout.common_xlistview_layout;
            case "layout/activity_add_friends_0":
                return R.layout.activity_add_friends;
            case "layout/custom_im_message_order_receive_0":
                return R.layout.custom_im_message_order_receive;
            case "layout/activity_location_search_with_map_new_0":
                return R.layout.activity_location_search_with_map_new;
            case "layout/fragment_shop_beauty_product_list_0":
                return R.layout.fragment_shop_beauty_product_list;
            case "layout/popupwindow_circle_tab_f2_0":
                return R.layout.popupwindow_circle_tab_f2;
            case "layout/activity_set_up_shop_0":
                return R.layout.activity_set_up_shop;
            case "layout/layout_mine_shop_single_title_right_0":
                return R.layout.layout_mine_shop_single_title_right;
            case "layout/listitem_shopping_cart_recommand_footer_0":
                return R.layout.listitem_shopping_cart_recommand_footer;
            case "layout/dialog_apply_for_after_sales_0":
                return R.layout.dialog_apply_for_after_sales;
            case "layout/activity_my_movie_order_detail_0":
                return R.layout.activity_my_movie_order_detail;
            case "layout/shop_detail_product_item_0":
                return R.layout.shop_detail_product_item;
            case "layout/layout_search_history_footview_0":
                return R.layout.layout_search_history_footview;
            case "layout/im_chat_comm_remind_layout_0":
                return R.layout.im_chat_comm_remind_layout;
            case "layout/include_mine_main_top_f2_0":
                return R.layout.include_mine_main_top_f2;
            case "layout/layout_im_location_search_title_right_0":
                return R.layout.layout_im_location_search_title_right;
            // Example: "layout/activity_main_0" returns R.layout.activity_main.
            // "layout/activity_main_1" or "layout/activity_main" would match no label and return
            // 0.
            case "layout/activity_main_0":
                return R.layout.activity_main;
            // These three im_ tags sit beside activity_main and activity_chat_new_frame, as their
            // cases do in getDataBinder; placement has no effect on matching.
            case "layout/im_message_search_bar_0":
                return R.layout.im_message_search_bar;
            case "layout/im_user_list_empty_0":
                return R.layout.im_user_list_empty;
            case "layout/im_user_search_bar_0":
                return R.layout.im_user_search_bar;
            case "layout/activity_chat_new_frame_0":
                return R.layout.activity_chat_new_frame;
            case "layout/main_me_layout_0":
                return R.layout.main_me_layout;
            case "layout/activity_start_topic_new_0":
                return R.layout.activity_start_topic_new;
            case "layout/listitem_product_category_panel_0":
                return R.layout.listitem_product_category_panel;
            case "layout/activity_mine_bankcardmanager_layout_0":
                return R.layout.activity_mine_bankcardmanager_layout;
            case "layout/fragment_shop_product_manager_out_sale_0":
                return R.layout.fragment_shop_product_manager_out_sale;
            case "layout/activity_shop_detail_0":
                return R.layout.activity_shop_detail;
            case "layout/item_reminder_list_f2_0":
                return R.layout.item_reminder_list_f2;
            // This tag resolves to the id bound by MineNickNameBinding.
            case "layout/activity_mine_alert_nickname_0":
                return R.layout.activity_mine_alert_nickname;
            case "layout/item_mshop_product_0":
                return R.layout.item_mshop_product;
            case "layout/item_mshop_first_category_0":
                return R.layout.item_mshop_first_category;
            case "layout/layout_news_guide_window_0":
                return R.layout.layout_news_guide_window;
            case "layout/activity_view_all_order_0":
                return R.layout.activity_view_all_order;
            case "layout/activity_delivery_info_0":
                return R.layout.activity_delivery_info;
            case "layout/layout_product_detail_title_right_0":
                return R.layout.layout_product_detail_title_right;
            case "layout/fragment_platform_redpackage_0":
                return R.layout.fragment_platform_redpackage;
            case "layout/activity_find_password_0":
                return R.layout.activity_find_password;
            case "layout/activity_mine_cardmanager_item_0":
                return R.layout.activity_mine_cardmanager_item;
            case "layout/fragment_imtab_0":
                return R.layout.fragment_imtab;
            case "layout/fragment_bradeno_main_network_0":
                return R.layout.fragment_bradeno_main_network;
            case "layout/activity_shop_xpop_detail_info_0":
                return R.layout.activity_shop_xpop_detail_info;
            case "layout/listitem_circle_normal_0":
                return R.layout.listitem_circle_normal;
            case "layout/activity_order_confirm_0":
                return R.layout.activity_order_confirm;
            case "layout/include_bradeno_main_floor_title_0":
                return R.layout.include_bradeno_main_floor_title;
            case "layout/activity_circle_share_0":
                return R.layout.activity_circle_share;
            case "layout/activity_mshop_product_in_classify_0":
                return R.layout.activity_mshop_product_in_classify;
            case "layout/fragment_shop_xpop_sale_volume_product_0":
                return R.layout.fragment_shop_xpop_sale_volume_product;
            case "layout/activity_product_search_more_0":
                return R.layout.activity_product_search_more;
            case "layout/include_search_imessage_layout_0":
                return R.layout.include_search_imessage_layout;
            case "layout/custom_share_circle_0":
                return R.layout.custom_share_circle;
            case "layout/custom_im_keyboard_0":
                return R.layout.custom_im_keyboard;
            case "layout/item_reminder_list_gome_payment_f2_0":
                return R.layout.item_reminder_list_gome_payment_f2;
            case "layout/listitem_group_detail_second_comment_0":
                return R.layout.listitem_group_detail_second_comment;
            case "layout/include_common_imgtv_hint_0":
                return R.layout.include_common_imgtv_hint;
            case "layout/activity_mshop_good_manager_0":
                return R.layout.activity_mshop_good_manager;
            case "layout/include_topic_recycler_view_0":
                return R.layout.include_topic_recycler_view;
            case "layout/custom_im_message_location_send_0":
                return R.layout.custom_im_message_location_send;
            case "layout/item_reminder_list_other_f2_0":
                return R.layout.item_reminder_list_other_f2;
            case "layout/layout_topic_face_0":
                return R.layout.layout_topic_face;
            case "layout/activity_mine_order_details_0":
                return R.layout.activity_mine_order_details;
            case "layout/list_search_product_big_item_0":
                return R.layout.list_search_product_big_item;
            case "layout/im_fragment_user_list_0":
                return R.layout.im_fragment_user_list;
            case "layout/layout_product_rebate_popupwindow_0":
                return R.layout.layout_product_rebate_popupwindow;
            case "layout/activity_add_product_activity_layout_0":
                return R.layout.activity_add_product_activity_layout;
            case "layout/item_recommend_friends_0":
                return R.layout.item_recommend_friends;
            case "layout/activity_mine_merchants_record_detail_0":
                return R.layout.activity_mine_merchants_record_detail;
            case "layout/popupwindow_message_list_more_f2_0":
                return R.layout.popupwindow_message_list_more_f2;
            case "layout/item_mshop_search_result_0":
                return R.layout.item_mshop_search_result;
            case "layout/layout_chat_activity_title_custom_center_0":
                return R.layout.layout_chat_activity_title_custom_center;
            case "layout/dialog_recommend_friend_0":
                return R.layout.dialog_recommend_friend;
            case "layout/activity_mine_editperson_layout_0":
                return R.layout.activity_mine_editperson_layout;
            case "layout/edit_shop_activity_layout_0":
                return R.layout.edit_shop_activity_layout;
            case "layout/im_topic_detail_video_layout_0":
                return R.layout.im_topic_detail_video_layout;
            // The plain keyboard tag and "layout/layout_group_detail_keyboard_mvvm_0" lead to
            // GroupDetailKeyboardBinding and GroupDetailKeyboardBinding2 respectively.
            case "layout/layout_group_detail_keyboard_0":
                return R.layout.layout_group_detail_keyboard;
            case "layout/activity_modify_group_nickname_0":
                return R.layout.activity_modify_group_nickname;
            case "layout/fragment_search_filter_0":
                return R.layout.fragment_search_filter;
            case "layout/search_title_layout_0":
                return R.layout.search_title_layout;
            case "layout/custom_im_message_image_receive_0":
                return R.layout.custom_im_message_image_receive;
            case "layout/fragment_shop_detail_home_page_f2_0":
                return R.layout.fragment_shop_detail_home_page_f2;
            case "layout/shop_detail_homepage_product_item_0":
                return R.layout.shop_detail_homepage_product_item;
            case "layout/item_mshop_second_category_0":
                return R.layout.item_mshop_second_category;
            case "layout/fragment_bradeno_more_earn_money_0":
                return R.layout.fragment_bradeno_more_earn_money;
            case "layout/layout_shop_xpop_sale_volume_top_view_0":
                return R.layout.layout_shop_xpop_sale_volume_top_view;
            case "layout/item_topic_reply_0":
                return R.layout.item_topic_reply;
            case "layout/fragment_search_shop_layout_0":
                return R.layout.fragment_search_shop_layout;
            case "layout/include_mine_expert_bottom_failure_0":
                return R.layout.include_mine_expert_bottom_failure;
            case "layout/activity_relevance_phone_0":
                return R.layout.activity_relevance_phone;
            case "layout/activity_red_package_select_0":
                return R.layout.activity_red_package_select;
            case "layout/include_clear_history_layout_0":
                return R.layout.include_clear_history_layout;
            case "layout/activity_user_and_group_search_chats_detail_0":
                return R.layout.activity_user_and_group_search_chats_detail;
            case "layout/activity_location_search_0":
                return R.layout.activity_location_search;
            case "layout/activity_shop_detail_beautiful_layout_0":
                return R.layout.activity_shop_detail_beautiful_layout;
            case "layout/activity_voice_search_0":
                return R.layout.activity_voice_search;
            case "layout/custom_im_message_text_receive_0":
                return R.layout.custom_im_message_text_receive;
            case "layout/custom_im_message_share_send_0":
                return R.layout.custom_im_message_share_send;
            case "layout/listitem_sellerorder_layout_0":
                return R.layout.listitem_sellerorder_layout;
            case "layout/include_group_detail_reply_public_view_0":
                return R.layout.include_group_detail_reply_public_view;
            case "layout/include_group_reply_product_0":
                return R.layout.include_group_reply_product;
            case "layout/include_group_reply_shop_0":
                return R.layout.include_group_reply_shop;
            case "layout/include_topic_element_net_error_0":
                return R.layout.include_topic_element_net_error;
            case "layout/activity_mine_carddelete_item_0":
                return R.layout.activity_mine_carddelete_item;
            case "layout/item_add_friends_0":
                return R.layout.item_add_friends;
            case "layout/listitem_order_conform_provider_0":
                return R.layout.listitem_order_conform_provider;
            case "layout/include_header_add_friends_0":
                return R.layout.include_header_add_friends;
            case "layout/header_attention_list_view_0":
                return R.layout.header_attention_list_view;
            case "layout/custom_im_message_adv_send_0":
                return R.layout.custom_im_message_adv_send;
            case "layout/layout_product_detail_cart_panel_v2_0":
                return R.layout.layout_product_detail_cart_panel_v2;
            case "layout/frag_search_shop_item_0":
                return R.layout.frag_search_shop_item;
            case "layout/include_circle_item_time_view_0":
                return R.layout.include_circle_item_time_view;
            case "layout/managerorder_commentslist_layout_0":
                return R.layout.managerorder_commentslist_layout;
            case "layout/adapter_search_keyword_0":
                return R.layout.adapter_search_keyword;
            case "layout/activity_focal_store_0":
                return R.layout.activity_focal_store;
            // This tag resolves to the id bound by TopicDetailBinding.
            case "layout/activity_group_circle_topic_detail_mvvm_0":
                return R.layout.activity_group_circle_topic_detail_mvvm;
            case "layout/fragment_shop_xpop_total_product_0":
                return R.layout.fragment_shop_xpop_total_product;
            case "layout/listitem_sellercommentsdetalis_layout_0":
                return R.layout.listitem_sellercommentsdetalis_layout;
            case "layout/im_topic_detail_ad_layout_0":
                return R.layout.im_topic_detail_ad_layout;
            case "layout/activity_seller_list_0":
                return R.layout.activity_seller_list;
            case "layout/item_message_list_f2_0":
                return R.layout.item_message_list_f2;
            case "layout/dialog_category_custom_0":
                return R.layout.dialog_category_custom;
            case "layout/activity_bradeno_store_tickets_0":
                return R.layout.activity_bradeno_store_tickets;
            case "layout/listitem_shopping_cart_collect_recycler_item_0":
                return R.layout.listitem_shopping_cart_collect_recycler_item;
            case "layout/show_classify_dialog_layout_0":
                return R.layout.show_classify_dialog_layout;
            case "layout/item_topic_favorite_mvvm_0":
                return R.layout.item_topic_favorite_mvvm;
            case "layout/activity_set_up_pop_shop_enter_0":
                return R.layout.activity_set_up_pop_shop_enter;
            case "layout/custom_im_message_video_send_0":
                return R.layout.custom_im_message_video_send;
            case "layout/activity_cashier_desk_0":
                return R.layout.activity_cashier_desk;
            case "layout/activity_bradeno_earnmore_money_0":
                return R.layout.activity_bradeno_earnmore_money;
            case "layout/fragment_home_lifestyle_h5_0":
                return R.layout.fragment_home_lifestyle_h5;
            // The tag keeps circletop for the inner loop row, while the outer row's tag uses
            // circletab; each must match its own layout file.
            case "layout/item_circletop_loop_inner_f2_0":
                return R.layout.item_circletop_loop_inner_f2;
            case "layout/layout_product_detail_title_right_v2_0":
                return R.layout.layout_product_detail_title_right_v2;
            case "layout/listitem_shopping_cart_collect_0":
                return R.layout.listitem_shopping_cart_collect;
            case "layout/item_circletab_hottopic_three_double_f2_0":
                return R.layout.item_circletab_hottopic_three_double_f2;
            case "layout/include_circle_tab_header_f2_0":
                return R.layout.include_circle_tab_header_f2;
            case "layout/listitem_shopping_cart_collect_recycler_more_0":
                return R.layout.listitem_shopping_cart_collect_recycler_more;
            // This tag is for the find_cheap ticket list row; the bradeno tags elsewhere belong to
            // other layouts.
            case "layout/list_item_find_cheap_ticket_centre_0":
                return R.layout.list_item_find_cheap_ticket_centre;
            case "layout/layout_search_filter_item_click_0":
                return R.layout.layout_search_filter_item_click;
            case "layout/activity_im_file_selector_0":
                return R.layout.activity_im_file_selector;
            case "layout/layout_group_detail_keyboard_mvvm_0":
                return R.layout.layout_group_detail_keyboard_mvvm;
            case "layout/fragment_imtab_f2_0":
                return R.layout.fragment_imtab_f2;
            case "layout/custom_im_message_send_product_0":
                return R.layout.custom_im_message_send_product;
            case "layout/custom_search_product_spell_layout_0":
                return R.layout.custom_search_product_spell_layout;
            case "layout/activity_store_user_find_password_0":
                return R.layout.activity_store_user_find_password;
            case "layout/activity_im_group_chat_setting_0":
                return R.layout.activity_im_group_chat_setting;
            case "layout/adapter_search_product_small_item_0":
                return R.layout.adapter_search_product_small_item;
            case "layout/custom_im_message_voice_send_0":
                return R.layout.custom_im_message_voice_send;
            case "layout/layout_product_detail_content_v2_0":
                return R.layout.layout_product_detail_content_v2;
            case "layout/item_circletab_title_f2_0":
                return R.layout.item_circletab_title_f2;
            case "layout/fragment_shopping_cart_v2_0":
                return R.layout.fragment_shopping_cart_v2;
            case "layout/fragment_circletab_home_f2_0":
                return R.layout.fragment_circletab_home_f2;
            case "layout/include_circle_picture_vertical_view_0":
                return R.layout.include_circle_picture_vertical_view;
            case "layout/item_circletab_hotgroup_f2_0":
                return R.layout.item_circletab_hotgroup_f2;
            case "layout/activity_shop_detail_item_list_0":
                return R.layout.activity_shop_detail_item_list;
            case "layout/activity_product_size_0":
                return R.layout.activity_product_size;
            case "layout/im_topic_detail_text_layout_0":
                return R.layout.im_topic_detail_text_layout;
            case "layout/activity_user_and_group_search_0":
                return R.layout.activity_user_and_group_search;
            case "layout/fragment_group_circle_0":
                return R.layout.fragment_group_circle;
            case "layout/listitem_group_detail_reply_0":
                return R.layout.listitem_group_detail_reply;
            case "layout/activity_account_gome_dollar_0":
                return R.layout.activity_account_gome_dollar;
            case "layout/fragment_shop_redpackage_0":
                return R.layout.fragment_shop_redpackage;
            case "layout/seller_product_delete_item_0":
                return R.layout.seller_product_delete_item;
            case "layout/listitem_shopping_cart_shop_v2_0":
                return R.layout.listitem_shopping_cart_shop_v2;
            case "layout/vshop_search_detail_layout_0":
                return R.layout.vshop_search_detail_layout;
            case "layout/popupwin_topic_detail_0":
                return R.layout.popupwin_topic_detail;
            case "layout/activity_user_and_group_search_detail_0":
                return R.layout.activity_user_and_group_search_detail;
            case "layout/dialog_register_user_get_red_packet_succeed_0":
                return R.layout.dialog_register_user_get_red_packet_succeed;
            case "layout/item_circletab_hottalent_f2_0":
                return R.layout.item_circletab_hottalent_f2;
            case "layout/fragment_mine_merchants_invitation_record_0":
                return R.layout.fragment_mine_merchants_invitation_record;
            case "layout/custom_im_message_location_receive_0":
                return R.layout.custom_im_message_location_receive;
            case "layout/activity_mine_search_0":
                return R.layout.activity_mine_search;
            case "layout/activity_imsearch_0":
                return R.layout.activity_imsearch;
            case "layout/include_mine_expert_top_0":
                return R.layout.include_mine_expert_top;
            case "layout/include_circle_public_pic_or_goods_view_0":
                return R.layout.include_circle_public_pic_or_goods_view;
            case "layout/listitem_common_double_product_list_0":
                return R.layout.listitem_common_double_product_list;
            case "layout/listitem_product_evaluation_image_list_0":
                return R.layout.listitem_product_evaluation_image_list;
            case "layout/item_chat_file_selector_0":
                return R.layout.item_chat_file_selector;
            case "layout/item_topic_image_0":
                return R.layout.item_topic_image;
            case "layout/layout_circle_homepage_essenec_topic_0":
                return R.layout.layout_circle_homepage_essenec_topic;
            case "layout/include_topic_detail_favour_layout_mvvm_0":
                return R.layout.include_topic_detail_favour_layout_mvvm;
            case "layout/include_circle_info_0":
                return R.layout.include_circle_info;
            case "layout/fragment_search_filter_brand_0":
                return R.layout.fragment_search_filter_brand;
            case "layout/activity_my_order_evaluate_succeed_0":
                return R.layout.activity_my_order_evaluate_succeed;
            case "layout/item_circletab_hotgroup_inner_f2_0":
                return R.layout.item_circletab_hotgroup_inner_f2;
            case "layout/include_common_nosearch_result_0":
                return R.layout.include_common_nosearch_result;
            case "layout/activity_register_0":
                return R.layout.activity_register;
            case "layout/activity_search_layout_0":
                return R.layout.activity_search_layout;
            case "layout/activity_mine_addbankcard_layout_0":
                return R.layout.activity_mine_addbankcard_layout;
            // This tag is for the list_ brand list; "layout/fragment_search_filter_brand_list_0"
            // is a different tag for a different layout.
            case "layout/list_search_filter_brand_list_0":
                return R.layout.list_search_filter_brand_list;
            case "layout/listitem_shopping_cart_collect_recyclerview_0":
                return R.layout.listitem_shopping_cart_collect_recyclerview;
            case "layout/item_keyboard_show_photo_0":
                return R.layout.item_keyboard_show_photo;
            case "layout/layout_home_best_header_0":
                return R.layout.layout_home_best_header;
            case "layout/fragment_mshop_search_result_0":
                return R.layout.fragment_mshop_search_result;
            case "layout/activity_group_circle_topic_reply_detail_0":
                return R.layout.activity_group_circle_topic_reply_detail;
            case "layout/activity_location_on_map_0":
                return R.layout.activity_location_on_map;
            case "layout/activity_mine_topic_list_0":
                return R.layout.activity_mine_topic_list;
            case "layout/activity_login_v2_0":
                return R.layout.activity_login_v2;
            // This is the last label. A non-null tag equal to none of the labels reaches the 0
            // below.
            case "layout/list_search_filter_side_item_0":
                return R.layout.list_search_filter_side_item;
        }
        // 0 means no layout was found, the same value a null tag gets. getDataBinder returns null
        // for it because 0 is not a valid resource id and so is no case label there.
        return 0;
    }

    /**
     * Looks up a property id by its position in the name array. Bounds are checked first, so a
     * negative id, or one at or past the array length, returns null instead of throwing
     * ArrayIndexOutOfBoundsException.
     */
    String convertBrIdToString(int id) {
        // The array holds 63 names, so valid ids run from 0 to 62. Example: id 0 returns "_all"
        // and id 62 returns "vm", while id 63 or -1 returns null.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        // Within bounds the name is returned as stored. Names that differ only in case, such as
        // "viewModel" at 60 and "viewmodel" at 61, therefore come back as separate strings.
        return InnerBrLookup.sKeys[id];
    }

    /**
     * Nested holder for the name table. Its static array is created when the class is first
     * initialised, which happens the first time convertBrIdToString reads sKeys.
     */
    private static class InnerBrLookup {
        /**
         * The names are stored in ascending String order, starting with "_all" because the
         * underscore sorts before lower-case letters, and ending with "vm". Each name's index is
         * its id, so inserting or removing a name shifts every later id. Near-duplicates each hold
         * their own slot: "handler", "handlers" and "hanlders" at 17, 18 and 19, and "model",
         * "modle" and "module" at 31, 32 and 33.
         */
        static String[] sKeys = new String[]{
            "_all",
            "allSelect",
            "bindingVM",
            "birthday",
            "cartViewBeanList",
            "category",
            "circleViewModel",
            "classify",
            "collectNum",
            "couponText",
            "defaultViewProxy",
            "firstCategory",
            "frontViewModel",
            "groupChildVM",
            "groupVM",
            "hander",
            "handle",
            "handler",
            "handlers",
            "hanlders",
            "imgShopDetailCollect",
            "imgShopDetailLikeSelected",
            "imgVoiceDrawable",
            "info",
            "interestViewBean",
            "interestViewModule",
            "item",
            "items",
            "ivShopDetailCategory",
            "ivShopDetailImRes",
            "keyModel",
            "model",
            "modle",
            "module",
            "navvm",
            "personalInfo",
            "product",
            "productCollectClickable",
            "quantityBtnClickable",
            "recordModel",
            "scrollTop",
            "searchBarAlpha",
            "searchHome",
            "shopModel",
            "showDefaultView",
            "showPickCouponBtn",
            "showScrollBar",
            "showState",
            "sku",
            "skuLayoutClickable",
            "skuModel",
            "storeInfo",
            "titleModel",
            "toDoVM",
            "tvShopDetailCategoryTxtColor",
            "tvShopDetailImTextColor",
            "tvShopDetailLike",
            "tvShopTypeBg",
            "videoListViewModel",
            "videoPlayerViewModel",
            "viewModel",
            "viewmodel",
            "vm"
        };
    }
}

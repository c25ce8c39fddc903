/*
 * Shared string constants and one boolean flag for the app, grouped by the section comments.
 */
package cn.com.cyroza.meixin.utils;

public class Constant {

    //------ 不同的人员进入买家秀的标识  begin  -----//
    public static String ROLE_TYPE_VIEW_SHOP = "role_type_view_shop";
    public static String SHOP_TYPE = "shopType"; // 店铺类型
    //------ 不同的人员进入买家秀的标识  end  -----//

    //---------数据埋点 --------//
    public static String ENTER_INTEREST_FROM = "enter_interest_from";
    public static String INTEREST_AFTER_LOGIN = "interest_after_login";
    public static String INTEREST_FROM_MINEINFO = "interest_after_mineinfo";


    public static String MSHOP_PRODUCT_TYPE = "mshop_product_type";
    public static String MSHOP_PRODUCT_ONSHELF = "mshop_product_onshelf";
    public static String MSHOP_PRODUCT_OFFSHELF = "mshop_product_offshelf";
    public static String MSHOP_PRODUCT_INCLASSIFY = "mshop_product_inclassify";


    //------ 类目选择页的查询类型：类目 / SPU ------//
    public static final String CATEGORY = "category";
    /**
     * CATEGORY and SPU are the only final fields here; every other field is public static, so any
     * class can reassign it for the whole process.
     */
    public static final String SPU = "spu";

    /**
     * Their values keep mixed case, such as "mshop_search_orderType" and
     * "mshop_search_searchType", so any comparison must match case exactly.
     */
    public static String MSHOP_SEARCH_ORDER = "mshop_search_order";
    public static String MSHOP_SEARCH_ORDERTYPE = "mshop_search_orderType";
    public static String MSHOP_SEARCH_CATEGORYID = "mshop_search_categoryId";
    public static String MSHOP_SEARCH_SEARCHWORD = "mshop_search_searchWord";
    public static String MSHOP_SEARCH_TYPE = "mshop_search_searchType";
    //---------买家秀搜索埋点-------//
    public static String FILTRATE_ADDRESS_CITY_ID = "search_address_city_id";
    public static String FILTRATE_ADDRESS_PROVINCE_ID = "search_address_province_id";
    public static String FILTRATE_ADDRESS_CITY_NAME = "search_address_city_name";


    /**
     * A plain static flag, so changing it at runtime affects every later reader.
     */
    public static boolean SELLER_ORDER_V2 = true; //卖家中心订单v2
}

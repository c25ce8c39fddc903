package cn.com.cyroza.meixin.logic.search.view.searchinterface;

/**
 * 筛选抽屉与其宿主页面之间的回调
 */
public interface SearchFilterInterface {

    /** 关闭筛选抽屉 */
    void closeDrawerLayout();

    /** 从二级页面（品牌、配送地区）回到筛选首页 */
    void backFragment();

    /** 品牌选择有变化，刷新筛选首页的品牌 */
    void setBrandList();

    /** 确定筛选条件 */
    void setFilterData(long addressProvinceId, long addressCityId, long addressTownId, String addressProvinceName, String addressCityName, String addressTownName, String brandIds, String priceMin, String priceMax, String sortValue, boolean isStock, boolean isFreeShipping);

    /** 配送地区有变化 */
    void addressChange(long addressProvinceId, long addressCityId, long addressTownId, String addressProvinceName, String addressCityName, String addressTownName);
}

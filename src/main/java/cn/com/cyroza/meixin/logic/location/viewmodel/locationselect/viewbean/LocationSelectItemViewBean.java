/*
 * Plain data holder for one entry in a location selection list, carrying a place name, address
 * parts, city and province identifiers, coordinates, and two boolean flags for first and selected
 * state.
 */
package cn.com.cyroza.meixin.logic.location.viewmodel.locationselect.viewbean;

import com.mx.framework.viewmodel.viewbean.ViewBean;

public class LocationSelectItemViewBean extends ViewBean {
    public String name;
    public String address;
    public double latitude;
    public double longitude;
    public boolean isFirst;
    public boolean isSelected;
    public String AdName;
    public String cityName;
    public String cityCode;
    public String provinceName;
    public String addressDetail;


    public LocationSelectItemViewBean() {
    }
}

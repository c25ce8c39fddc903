package cn.com.cyroza.meixin.utils;

import android.text.TextUtils;

/**
 * The signed-in seller's vshop, shared by the shop screens: the vshop id that their requests
 * send, its name and look. Edits are merged in with upDataVshop.
 */
public class Vshop {

    private static volatile Vshop instance;

    private VShopInfoEntity vshopInfo = new VShopInfoEntity();

    private Vshop() {
    }

    public static Vshop getInstacne() {
        if (instance == null) {
            synchronized (Vshop.class) {
                if (instance == null) {
                    instance = new Vshop();
                }
            }
        }
        return instance;
    }

    public VShopInfoEntity getVshopInfo() {
        return vshopInfo;
    }

    /** The shop has been set up: it has an id and a name. */
    public boolean hasCompleteInitInfo() {
        return !TextUtils.isEmpty(vshopInfo.getVshopId()) && !TextUtils.isEmpty(vshopInfo.getVshopName());
    }

    /** Copies each field the update holds over the kept shop; fields it leaves null stay. */
    public void upDataVshop(VShopInfoEntity update) {
        if (update == null) {
            return;
        }
        if (update.getVshopId() != null) vshopInfo.setVshopId(update.getVshopId());
        if (update.getVshopName() != null) vshopInfo.setVshopName(update.getVshopName());
        if (update.getVshopIcon() != null) vshopInfo.setVshopIcon(update.getVshopIcon());
        if (update.getVshopArea() != null) vshopInfo.setVshopArea(update.getVshopArea());
        if (update.getVshopDesc() != null) vshopInfo.setVshopDesc(update.getVshopDesc());
        if (update.getVshopBgimage() != null) vshopInfo.setVshopBgimage(update.getVshopBgimage());
        if (update.getDisplayTemplate() != null) vshopInfo.setDisplayTemplate(update.getDisplayTemplate());
        if (update.getRecommendCode() != null) vshopInfo.setRecommendCode(update.getRecommendCode());
        if (update.getLocalIconPath() != null) vshopInfo.setLocalIconPath(update.getLocalIconPath());
    }
}

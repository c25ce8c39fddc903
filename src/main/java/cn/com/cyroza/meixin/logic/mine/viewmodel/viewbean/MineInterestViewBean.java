/*
 * Holds one interest tile's data. id identifies the interest, name and imageUrl fill the tile, and
 * check is the selection flag the adapter reads to show or hide the check mark.
 */
package cn.com.cyroza.meixin.logic.mine.viewmodel.viewbean;

/**
 * One tile of the interest picker.
 */
public class MineInterestViewBean extends android.databinding.BaseObservable {
    private long id;
    private String name;
    private String imageUrl;
    private boolean check;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

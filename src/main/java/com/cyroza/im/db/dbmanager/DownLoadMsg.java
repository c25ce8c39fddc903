package com.cyroza.im.db.dbmanager;

import android.content.ContentValues;

import com.cyroza.im.db.SQLiteDB;
import com.cyroza.im.model.XDownLoadInfo;

import java.util.List;

/**
 * The parts of the resumable downloads, kept in the message database (x_down_load_info) so a
 * download goes on where it stopped.
 */
public class DownLoadMsg {

    /**
     * True when nothing is stored for the URL yet, i.e. its download starts from the beginning
     * (downloader.isFirst reads it so).
     */
    public boolean isHasInfors(String url) {
        return SQLiteDB.get().getTableProxy().querySize("SELECT COUNT(*) FROM x_down_load_info WHERE url=?", url) == 0;
    }

    public void saveInfos(List<XDownLoadInfo> infos) {
        for (XDownLoadInfo info : infos) {
            SQLiteDB.get().getTableProxy().insert(info, "x_down_load_info");
        }
    }

    public List<XDownLoadInfo> getInfos(String url) {
        return SQLiteDB.get().getTableProxy().queryListBySql(XDownLoadInfo.class,
                "SELECT * FROM x_down_load_info WHERE url=? ORDER BY thread_id", url);
    }

    public void updataInfos(int threadId, int compeleteSize, String url) {
        ContentValues cv = new ContentValues();
        cv.put("compelete_size", compeleteSize);
        SQLiteDB.get().getTableProxy().update("x_down_load_info", cv, "thread_id=? AND url=?", String.valueOf(threadId), url);
    }

    public void delete(String url) {
        SQLiteDB.get().getTableProxy().delete("x_down_load_info", "url=?", url);
    }
}

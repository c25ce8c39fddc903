/*
 * Single GET whose whole target is the @Url argument, returning the raw ResponseBody for the
 * caller to read.
 */
package cn.com.cyroza.meixin.api.service;

import com.squareup.okhttp.ResponseBody;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Url;

/**
 * 下载文件：服务在文件地址处创建（ServiceFactory.createServiceAt），空路径即取该地址
 */
public interface DownLoadService {

    @GET
    Call<ResponseBody> downLoadFile(@Url String url);
}

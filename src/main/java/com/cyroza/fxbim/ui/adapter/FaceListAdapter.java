/*
 * Shows emoticon packages as list rows and installs one when its button is clicked. A package
 * counts as installed only when its images are on disk and a FaceGroup with its id exists in
 * Realm. A missing download runs a chain: fetch the zip on a worker thread, unzip and sort the
 * images, fetch the names config, fetch the icon, then save FaceGroup and Face rows on the main
 * looper. Progress goes to the caller's Handler as PRO_FACELOAD and PRO_FACELOADOVER messages; a
 * successful save refreshes the list and broadcasts "load_face".
 */
package com.cyroza.fxbim.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import api.client.ServiceFactory;
import cn.com.cyroza.meixin.api.service.DownLoadService;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.IMService;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.domain.entity.EntityMsgFace;
import com.cyroza.fxbim.ui.activity.FaceManageActivity;
import com.cyroza.fxbim.utils.FaceManager;
import com.cyroza.fxbim.utils.ZipUtil;
import com.mx.im.history.model.bean.EmotionsNameBean;
import com.mx.im.history.model.db.Face;
import com.mx.im.history.model.db.FaceGroup;
import com.mx.im.history.utils.IMDBHelper;
import com.mx.im.history.utils.RealmHelper;
import com.squareup.okhttp.ResponseBody;

import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import io.realm.RealmObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.Enumeration;

public class FaceListAdapter
  extends BaseAdapter
{
  private Context ctx;
  private List<EntityMsgFace> data;
  private LayoutInflater inflater;
  /**
   * Caller-supplied target for the PRO_FACELOAD and PRO_FACELOADOVER progress messages sent as
   * installs start and finish.
   */
  private Handler handler;
  
  public FaceListAdapter(List<EntityMsgFace> data, Context context,Handler handler)
  {
    this.data = data;
    this.ctx = context;
    // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
    this.inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
    this.handler=handler;
  }
  
  /**
   * Keeps the caller's list reference rather than a copy, then redraws every row, which re-runs
   * the installed check for each.
   */
  public void updateListData(List<EntityMsgFace> data)
  {
    this.data = data;
    notifyDataSetChanged();
  }
  
  public int getCount()
  {
    return this.data.size();
  }
  
  public Object getItem(int position)
  {
    return this.data.get(position);
  }
  
  public long getItemId(int position)
  {
    // Ids are positions, so they are not stable when updateListData swaps the list.
    return position;
  }
  
  /**
   * Binds a row and rewires its button on every call, so a recycled row never keeps the previous
   * package's listener; the Realm lookup also runs on every bind, on the calling thread.
   */
  public View getView(int position, View convertView, ViewGroup parent)
  {
    FaceListAdapter.ViewHolder holder;
    final EntityMsgFace face=this.data.get(position);
    if (convertView == null)
    {
      holder = new FaceListAdapter.ViewHolder();
      convertView = this.inflater.inflate(R.layout.row_face_manage_list_item, null);
      holder.iv_icon = ((SimpleDraweeView)convertView.findViewById(R.id.iv_item_face_manage_icon));
      holder.tv_title = ((TextView)convertView.findViewById(R.id.tv_item_face_manage_facename));
      holder.tv_content = ((TextView)convertView.findViewById(R.id.tv_item_face_manage_content));
      holder.bt_down = ((Button)convertView.findViewById(R.id.bt_item_face_manage_download));
      convertView.setTag(holder);
    }
    else
    {
      holder = (FaceListAdapter.ViewHolder)convertView.getTag();
    }
    final Button bt_download = holder.bt_down;
    // The icon view is tagged with the package id of the row it now shows.
    holder.iv_icon.setTag(face.getExpPackageId());
    
    boolean inDb = false;
    FaceGroup faceGroup=RealmHelper.getIMRealmInstance().where(FaceGroup.class).equalTo("id",face.getExpPackageId()).findFirst();
    if(faceGroup!=null)
    {
      inDb=true;
    }

    // 是否下载了这类表情(img)
    final boolean downloaded = FaceManager.getInstance().isDownloadTheFaseSet(face.getExpPackageId());
    // Captured at bind time, so a click acts on the state from the last bind until
    // notifyDataSetChanged re-runs getView.
    final boolean hasdb=inDb;
    holder.bt_down.setOnClickListener(new View.OnClickListener()
    {
        public void onClick(View v)
        {
            statistics(face.getExpPackageId());
            // Both present: nothing to install, only a 2000 ms "already exists" toast.
            if (downloaded&&hasdb)
            {
                GCommonToast.show(ctx,ctx.getString(com.mx.pay.R.string.expression_existed),2000);
            }
            else {
              // Images are on disk but the database lacks the group: rebuild the rows from the
              // local files and icon, skipping all network calls.
              if (downloaded) {//已下载
                handler.sendEmptyMessage(FaceManageActivity.PRO_FACELOAD);
                File iconFile = new File(FaceManager.getInstance().getFaceSetIconPath(face.getExpPackageId()));
                saveFaceInfoToDB(FaceManager.getInstance().getAllFacesByFaceId(face.getExpPackageId())
                  , iconFile.getAbsolutePath(), face.getExpPackageId(),face);
              } else {//未下载
                      handler.sendEmptyMessage(FaceManageActivity.PRO_FACELOAD);
                      // Nothing on disk: start the download, unzip, names, icon and save chain.
                      downloadFacePackage(face, bt_download);
              }
            }
        }
    });
    GImageLoader.displayUrl(this.ctx, holder.iv_icon, face.getExpPackageLogoUrl());
    holder.tv_title.setText(face.getExpPackageName());
    holder.tv_content.setText(face.getExpPackageDesc());
    // A package with images but no Realm group still shows the download button.
    if (downloaded&&hasdb)
    {
        changeDownButtonState(holder.bt_down,true);
    }
    else
    {
        changeDownButtonState(holder.bt_down, false);
    }
      return convertView;
  }
  
  /**
   * Gives the button the downloaded text and background when flag is true, and the download look
   * otherwise; a null button is ignored. Every call also sends PRO_FACELOADOVER, including the one
   * made on each getView bind.
   */
  private void changeDownButtonState(final Button bt, boolean flag)
  {
    if (bt != null)
    {
      handler.sendEmptyMessage(FaceManageActivity.PRO_FACELOADOVER);
      bt.setText(flag ? R.string.im_face_downloaded : R.string.im_face_download);
      if (flag)
      {
        bt.setBackgroundResource(R.drawable.btn_face_download_finish);
      }
      else if (!flag)
      {
        bt.setBackgroundResource(R.drawable.btn_face_download_selector);
      }
    }
  }
  
  /**
   * Requests the package zip, using its URL as the service base with an empty path. A failed
   * request does nothing. The body is read on a new thread because reading it streams from the
   * network, and writing the file and unzipping continue on that same thread.
   */
  public void downloadFacePackage(final EntityMsgFace face, final Button bt)
  {
      ServiceFactory.getInstance().createServiceAt(DownLoadService.class, face.getExpPackageUrl()).downLoadFile("").enqueue(new Callback<ResponseBody>()
      {
          public void onFailure(Throwable t) {}
          
          public void onResponse(final Response<ResponseBody> response, Retrofit requestInfo)
          {
              if (response != null) {
                  new Thread()
                  {
                      public void run()
                      {
                          FileOutputStream fileOutputStream=null;
                          ByteArrayOutputStream bytesOut=null;
                          try
                          {
                              // A null body ends the thread; finally then finds both streams null
                              // and closes nothing.
                              if (response.body() == null) {
                                  return;
                              }
                              InputStream inputStream = response.body().byteStream();
                              bytesOut = new ByteArrayOutputStream();
                              byte[] bytes = new byte[1024];
                              int i;
                              // Copies the body in 1024-byte chunks, so the whole zip sits in
                              // memory before being written to the package's zip path.
                              while ((i = inputStream.read(bytes)) != -1) {
                                  bytesOut.write(bytes, 0, i);
                                  bytesOut.flush();
                              }
                              bytes = bytesOut.toByteArray();
                              File file = new File(FaceManager.getInstance().getFaceSetZipPath(face.getExpPackageId()));
                              if (!file.exists()) {
                                  file.createNewFile();
                              }
                              fileOutputStream = new FileOutputStream(file);
                              fileOutputStream.write(bytes);
                              unZipFile(file, face, bt);
                          } catch (IOException e) {
                              // A Toast must be shown from a looper thread, so the failure message
                              // is posted to the main looper.
                              new Handler(Looper.getMainLooper()).post(new Runnable()
                              {
                                  public void run()
                                  {
                                      Toast.makeText(FaceListAdapter.this.ctx, "下载失败,请稍后再试", Toast.LENGTH_SHORT).show();
                                  }
                              });
                          } finally {
                              if (fileOutputStream != null) {
                                  try {
                                      fileOutputStream.close();
                                  } catch (IOException e) {
                                  }
                              }
                              if (bytesOut != null) {
                                  try {
                                      bytesOut.close();
                                  } catch (IOException e) {
                                  }
                              }
                          }
                      }
                  }.start();
              }
          }
      });
  }
  
  /**
   * Runs on the download thread: validates the entries, extracts into the package directory, lists
   * the images, deletes the zip and moves on to the names request. Any exception, such as a
   * rejected entry or an image name without a dot (indexOf gives -1 and substring throws), is only
   * printed, which ends the chain with nothing saved.
   */
  private void unZipFile(File zipFile, EntityMsgFace face, Button bt)
  {
    new File(FaceManager.getInstance().getFaceDirectoryPath());
    File unZiPDirectory = new File(FaceManager.getInstance().getFaceSetDirectoryPath(face.getExpPackageId()));
    try
    {
      checkZipEntries(zipFile, unZiPDirectory);
      ZipUtil.UnZipFolder(zipFile.getAbsolutePath(), unZiPDirectory.getAbsolutePath());
      // Reads the images from the first child of the package directory, so the archive must
      // extract to a single folder holding them.
      File[] faceFiles = unZiPDirectory.listFiles()[0].listFiles();
      // Orders by the number before the first dot, so "2.png" precedes "10.png": 2 - 10 = -8,
      // while string order would put "10" first. A name part that is not an integer throws
      // NumberFormatException.
      Arrays.sort(faceFiles, new Comparator<File>()
      {
        public int compare(File file1, File file2)
        {
          String name1 = file1.getName().substring(0, file1.getName().indexOf("."));
          String name2 = file2.getName().substring(0, file2.getName().indexOf("."));
          return Integer.parseInt(name1) - Integer.parseInt(name2);
        }
      });
      List<String> list = new ArrayList<>();
      int len = faceFiles.length;
      for (int i = 0; i < len; i++) {
        list.add(faceFiles[i].getAbsolutePath());
      }
      // The zip is deleted only after the extracted paths are collected.
      if (zipFile.exists()) {
        zipFile.delete();
      }
      downloadEmotionNames(list, face, bt);
    }
    catch (Exception e)
    {
        e.printStackTrace();
    }
  }
  
  /**
   * Rejects the archive if any entry, once getCanonicalPath resolves ".." and links, lands outside
   * targetDir. The prefix carries a trailing separator so a sibling that shares the start of the
   * name fails: with base /faces/1, entry "../12/a.png" becomes /faces/12/a.png, which does not
   * start with "/faces/1/".
   */
  private void checkZipEntries(File zipFile, File targetDir) throws IOException
  {
    String base = targetDir.getCanonicalPath();
    String basePrefix = base.endsWith(File.separator) ? base : base + File.separator;
    ZipFile zip = new ZipFile(zipFile);
    try
    {
      Enumeration<? extends ZipEntry> entries = zip.entries();
      while (entries.hasMoreElements())
      {
        String entryPath = new File(targetDir, entries.nextElement().getName()).getCanonicalPath();
        if (!entryPath.equals(base) && !entryPath.startsWith(basePrefix))
        {
          throw new IOException("Zip entry outside target directory: " + entryPath);
        }
      }
    }
    finally
    {
      // Closed in finally so the ZipFile is released even when an entry is rejected.
      zip.close();
    }
  }
  
  /**
   * Fetches the package's names config; success, failure or an unsuccessful status all continue to
   * the icon download, and only a successful response sets names on the entity.
   */
  private void downloadEmotionNames(final List<String> files, final EntityMsgFace face, final Button bt)
  {
      ServiceFactory.getInstance().createServiceAt(IMService.class, face.getExpPackageConfigUrl()).getEmotionNames("").enqueue(new Callback<EmotionsNameBean>()
      {
          public void onFailure(Throwable t)
          {
              downloadFaceIcon(files, face, bt);
              return;
          }
          
          public void onResponse(Response<EmotionsNameBean> response, Retrofit requestInfo)
          {
              
              // When the request completes but isSuccess is false, the install goes on with empty
              // names.
              if (response.isSuccess())
              {
                  // A null names list is accepted; saveFaceInfoToDB then gives every face an empty
                  // name.
                  List<String> names = response.body().names;
                  face.setNames(names);
                  downloadFaceIcon(files, face, bt);
              }
              else
              {
                  downloadFaceIcon(files, face, bt);
              }
          }
      });
  }
  
  /**
   * Downloads the package logo to the icon path on a new thread, then posts to the main looper to
   * save the rows and mark the button downloaded. A failed request does nothing, so the install is
   * left unsaved.
   */
  private void downloadFaceIcon(final List<String> faces, final EntityMsgFace face, final Button bt)
  {
      ServiceFactory.getInstance().createServiceAt(DownLoadService.class, face.getExpPackageLogoUrl()).downLoadFile("").enqueue(new Callback<ResponseBody>()
      {
          public void onFailure(Throwable t) {}
          
          public void onResponse(final Response<ResponseBody> response, Retrofit requestInfo)
          {
              if (response != null) {
                  new Thread()
                  {
                      public void run()
                      {
                          FileOutputStream fileOutputStream=null;
                          ByteArrayOutputStream bytesOut=null;
                          try
                          {
                              if (response.body() == null) {
                                  return;
                              }
                              InputStream inputStream = response.body().byteStream();
                              bytesOut = new ByteArrayOutputStream();
                              byte[] bytes = new byte[1024];
                              int i;
                              while ((i = inputStream.read(bytes)) != -1)
                              {
                                  bytesOut.write(bytes, 0, i);
                                  bytesOut.flush();
                              }
                              bytes = bytesOut.toByteArray();
                              final File file = new File(FaceManager.getInstance().getFaceSetIconPath(face.getExpPackageId()));
                              if (!file.exists()) {
                                  file.createNewFile();
                              }
                              fileOutputStream = new FileOutputStream(file);
                              fileOutputStream.write(bytes);
                              new Handler(Looper.getMainLooper()).post(new Runnable()
                              {
                                  public void run()
                                  {
                                      // Rows are saved only when the icon file exists as a regular
                                      // file, but the button is marked downloaded either way.
                                      if ((file != null) && (file.exists()) && (file.isFile())) {
                                          saveFaceInfoToDB(faces, file.getAbsolutePath(), face.getExpPackageId(),face);
                                      }
                                      changeDownButtonState(bt, true);
                                  }
                              });
                          } catch (IOException e) {
                              // a failed icon download is ignored
                          } finally {
                              if (fileOutputStream != null) {
                                  try {
                                      fileOutputStream.close();
                                  } catch (IOException e) {
                                  }
                              }
                              if (bytesOut != null) {
                                  try {
                                      bytesOut.close();
                                  } catch (IOException e) {
                                  }
                              }
                          }
                      }
                  }.start();
              }
          }
      });
  }
  
  /**
   * When ListUtils.isEmpty reports the image list empty, nothing is saved and no message is sent.
   * Otherwise it builds one FaceGroup from the entity's metadata and one Face per image path, in
   * list order, and writes them together through IMDBHelper.save.
   */
  private void saveFaceInfoToDB(List<String> faceslist, String iconpath, String bagId, EntityMsgFace face)
  {
    if (!ListUtils.isEmpty(faceslist))
    {
      FaceGroup faceGroup = new FaceGroup();
      faceGroup.setName(face.getExpPackageName());
      faceGroup.setDescription(face.getExpPackageDesc());
      // The group icon is the remote logo URL, while each Face's packageLogo is the local icon
      // path.
      faceGroup.setIcon(face.getExpPackageLogoUrl());
      faceGroup.setId(bagId);
      List<String> nameslist = face.getNames();
      List<RealmObject> faceEntities=new ArrayList<>();
      for (int i = 0; i < faceslist.size(); i++)
      {
          String itemPath = faceslist.get(i);
          Face f = new Face();
          // Face ids join the package id and the index as strings: package "12" and image 3 give
          // "123".
          f.setId(bagId + i);
          f.setPackageId(bagId);
          f.setIcon(itemPath);
          f.setPackageLogo(iconpath);
          String nameNew = "";
          // Names pair with images by index; a missing, short or null names list, or a null entry,
          // gives an empty name.
          if (nameslist != null && i < nameslist.size() && nameslist.get(i) != null) {
              nameNew = nameslist.get(i);
          }
          f.setName(nameNew);
          faceEntities.add(f);
      }
      boolean isSave= IMDBHelper.save(faceGroup,faceEntities);
      // Only after a successful save: end the progress, redraw so getView finds the new group in
      // Realm, and broadcast "load_face".
      if(isSave)
      {
          handler.sendEmptyMessage(FaceManageActivity.PRO_FACELOADOVER);
          notifyDataSetChanged();
          ctx.sendBroadcast(new Intent("load_face"));
      }
    }
  }
  
  /**
   * Kept in each row's tag so recycled rows skip the findViewById lookups.
   */
  static class ViewHolder
  {
    SimpleDraweeView iv_icon;
    Button bt_down;
    TextView tv_content;
    TextView tv_title;
  }
  
  /**
   * Sends one event under a fixed event code, with a single map holding the page name and the
   * package id.
   */
  public void statistics(String facePackageId) {// 点击下载表情集表情
      ArrayList<HashMap<String,String>> list = new ArrayList<HashMap<String, String>>();
      HashMap<String,String> map = new HashMap<>();
      map.put("page_name"," 表情页 下载表情按钮");
      map.put("expression_id", facePackageId);
      list.add(map);
      
      StatisticsUtil.onEvent(ctx, "B000A078", list);
  }
}

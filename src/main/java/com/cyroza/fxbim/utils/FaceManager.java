/*
 * Maps face-set ids to per-user paths under the app's private data directory, and checks, lists
 * and deletes the files there. One lazily created singleton holds the current userId. Path
 * builders fill it from GomeUser while it is still "0", so init must have run or a user must be
 * logged in before paths are built. The layout is ROOT/userId/gome_faceset/id/, which holds
 * id_icon.jpg and a packageid/ folder of face files. The zip sits at ROOT/id.zip, outside the user
 * folder.
 */
package com.cyroza.fxbim.utils;

import cn.com.cyroza.meixin.app.AppGlobal;
import cn.com.cyroza.meixin.app.GomeUser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FaceManager {
    /**
     * Parent of getFilesDir, ending in a separator; it is computed at class load, so AppGlobal's
     * application must already be set by then.
     */
    private static final String ROOT_DIRECTORY = AppGlobal.getInstance().getApplication().getFilesDir().getParentFile().getAbsolutePath()+File.separator;
    private static FaceManager faceManager;
    private String userId="0";
    private FaceManager(){}

    public static synchronized  FaceManager getInstance(){
        if(faceManager==null)faceManager=new FaceManager();
        return  faceManager;
    }

    public  void init(String userId){
        this.userId=userId;

    }
    public boolean isDownloadTheFaseSet(String faceSetId){
        File icon=new File(getFaceSetIconPath(faceSetId));
        File root=new File(getFaceDirectoryPath());
        File all=new File(getAllFaceDirectoryPathById(faceSetId));
//        开始判断文件是否已经存在
        boolean ishas=root.exists()&&root.isDirectory()&&all.exists()&&all.isDirectory()&&all.listFiles().length>0&&icon.exists()&&icon.isFile()&&icon.getName().endsWith("_icon.jpg");
        return ishas;
    }
    /**
     * 去掉表情根目录前缀，得到自定义表情的相对路径
     * @param name 表情文件的本地路径
     */
    public  String  convertCustomFaceUrl(String name){
        if("0".equals(userId)){
            userId= GomeUser.user().getUserId();
        }
        final String start=ROOT_DIRECTORY+userId+File.separator+"gome_faceset"+File.separator;
        // After the prefix is stripped, two more characters are dropped, so "12/package12/a.gif"
        // becomes "/package12/a.gif"; fewer than two remaining characters throws
        // StringIndexOutOfBoundsException.
        return  name.replace(start,"").substring(2);
    }



    /**
     * 删除目录下所有文件
     * @param id 表情包的id
     */
    public void deleteFile(String id){
        File dir =new File(getFaceSetDirectoryPath(id));
        if(dir.exists())deleteFile(dir);
    }

    private  void deleteFile(File file) {
        if(file.isFile()){
            file.delete();
            return;
        }
        // Depth-first: children are removed before their directory because File.delete fails on a
        // non-empty directory; delete results are never checked.
        if(file.isDirectory()){
            File[] childFiles = file.listFiles();
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }
            for (int i = 0; i < childFiles.length; i++) {
                deleteFile(childFiles[i]);
            }
            file.delete();
        }
    }

    public List<String> getAllFacesByFaceId(String id){
        List<String> faces=new ArrayList<String>();
        File allDir =new File(getAllFaceDirectoryPathById(id));
        if(allDir.exists()&&allDir.isDirectory()&&allDir.listFiles().length>0){
            for(File f:allDir.listFiles()){
                faces.add(f.getAbsolutePath());
            }
        }
        return faces;
    }

    /**
     * 获取某个表情包文件的路径
     * @param faceId 获取表情包的id
     * @param faceName 获取表情包的名字，也就是表情包中文件的名字
     */
    public  String getSomeOneFacePath(String faceId,String faceName){
        if(faceName!=null&&faceName.lastIndexOf("/")>=0) {
            // Keeps the last slash, so "x/a.gif" becomes "/a.gif" before it is appended to the
            // path.
            faceName = faceName.substring(faceName.lastIndexOf("/"));
        }
        return getFaceDirectoryPath()+faceId+File.separator+"package"+faceId+File.separator+faceName;
    }

    /**
     * 表情包icon路径
     * @param id 表情包的id值
     * @return 表情包icon路径
     */
    public String getFaceSetIconPath(String id){
        return getFaceDirectoryPath()+id+File.separator+id+"_icon.jpg";
    }

    /**
     *某个表情对的zip包路径
     * @param id 某个表情包的id值
     * @return 某个表情包的zip包路径
     */
    public String getFaceSetZipPath(String id){
        return ROOT_DIRECTORY+id+".zip";
    }

    /**
     * 获取表情根目录下对应表情包id对应的目录
     */
    public String getFaceSetDirectoryPath(String id){
        return getFaceDirectoryPath()+id+ File.separator ;
    }


    public String getAllFaceDirectoryPathById(String id){
        return getFaceDirectoryPath()+id+File.separator+"package"+id+ File.separator;
    }


    public String getFaceDirectoryPath(){
        if("0".equals(userId)){
            userId= GomeUser.user().getUserId();
        }
        return ROOT_DIRECTORY+userId+File.separator+"gome_faceset" +File.separator ;
    }
}

/*
 * Plain data holder for one album folder, with no behaviour.
 */
package model;

/**
 * 相册中的一个图片目录：名称、封面图片路径、图片数
 */
public class ImageFolder {
    public String dir;
    public String name;
    public String coverPath;
    public int count;
}

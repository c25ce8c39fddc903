package com.mx.im.history.model.bean;

/**
 * The names of the stickers of a sticker set, read from the set's config file.
 */
public class EmotionsNameBean {

    public java.util.List<String> names;
}

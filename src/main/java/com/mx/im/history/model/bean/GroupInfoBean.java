package com.mx.im.history.model.bean;

public class GroupInfoBean {
}

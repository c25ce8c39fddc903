package com.mx.velrivex.legacy.model.bean;

public class GroupCategoryNodeBean {
}

package com.mx.velrivex.legacy.view.holder;

public class GroupCircleListHolder {
}

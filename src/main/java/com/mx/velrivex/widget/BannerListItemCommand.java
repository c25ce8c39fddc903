package com.mx.velrivex.widget;

public class BannerListItemCommand {
}

package com.cyroza.fxbim.selectpic.model;

public class LocalMedia {
}

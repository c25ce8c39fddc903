package com.mx.elnedex.legacy.viewmodel;

public class TopicUserInfoItemViewModel {
}

package com.mx.im.viewmodel;

public class IMViewModel {
}

package com.mx.velrivex.viewmodel;

public class DailyChildItemViewModel {
}

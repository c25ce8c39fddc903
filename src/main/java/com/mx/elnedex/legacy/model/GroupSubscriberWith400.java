package com.mx.elnedex.legacy.model;

public class GroupSubscriberWith400 {
}

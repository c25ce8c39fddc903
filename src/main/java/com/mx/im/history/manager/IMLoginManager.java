package com.mx.im.history.manager;

public class IMLoginManager {
}

package com.cyroza.orm;

public class DBProxy {
}

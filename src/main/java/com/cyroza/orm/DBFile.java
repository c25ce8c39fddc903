package com.cyroza.orm;

public class DBFile {
}

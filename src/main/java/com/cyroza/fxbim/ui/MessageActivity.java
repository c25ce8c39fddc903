package com.cyroza.fxbim.ui;

public class MessageActivity {
}

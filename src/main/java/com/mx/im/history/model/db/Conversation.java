package com.mx.im.history.model.db;

public class Conversation {
}

package com.mx.elnedex.legacy.view.ui.fragment;

public class TopicElementFragment {
}

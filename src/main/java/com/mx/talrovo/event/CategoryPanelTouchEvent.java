package com.mx.talrovo.event;

/**
 * The category panel was touched.
 */
public class CategoryPanelTouchEvent {
}

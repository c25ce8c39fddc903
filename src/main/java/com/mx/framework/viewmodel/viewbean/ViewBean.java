package com.mx.framework.viewmodel.viewbean;

import android.databinding.BaseObservable;

/**
 * Observable data of one view or list row, bound by the data-binding classes.
 */
public class ViewBean extends BaseObservable {
}

package com.mx.framework2.viewmodel;

/**
 * The view model of one RecyclerView row, created by the list's ItemViewFactory.
 */
public abstract class RecyclerItemViewModel<T> extends AbsItemViewModel<T> {
}

/*
 * A view model whose onLoadData loads nothing.
 */
package com.mx.im.history.viewmodel;

import com.mx.framework.viewmodel.ViewModel;

public class TopicReplyKeyBoardViewModel extends ViewModel {

    @Override
    protected void onLoadData() {
    }
}

package com.cyroza.fxbim.ui.adapter.holder;

public class ConversationListViewHolder {
}

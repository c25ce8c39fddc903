/*
 * Stand-in for XhsEmoticonsKeyboard's sj.keyboard.data.EmoticonPageSetEntity (w446108264/XhsEmoticonsKeyboard 2.x, published on jcenter only).
 * Written from the app's callers: the emoticon pages, their pager and indicator, the tool bar, the function
 * panel and the edit text that turns emoticon text into images.
 */
package sj.keyboard.data;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.interfaces.PageViewInstantiateListener;

/** A page set of emoticons; build() cuts the emoticon list into pages of line x row cells. */
public class EmoticonPageSetEntity<T> extends PageSetEntity<EmoticonPageEntity> {
    final int mLine;
    final int mRow;
    final EmoticonPageEntity.DelBtnStatus mDelBtnStatus;
    final List<T> mEmoticonList;

    public EmoticonPageSetEntity(final Builder builder) {
        super(builder);
        this.mLine = builder.line;
        this.mRow = builder.row;
        this.mDelBtnStatus = builder.delBtnStatus;
        this.mEmoticonList = builder.emoticonList;
    }

    public int getLine() {
        return mLine;
    }

    public int getRow() {
        return mRow;
    }

    public EmoticonPageEntity.DelBtnStatus getDelBtnStatus() {
        return mDelBtnStatus;
    }

    public List<T> getEmoticonList() {
        return mEmoticonList;
    }

    public static class Builder<T> extends PageSetEntity.Builder<EmoticonPageEntity> {
        protected int line;
        protected int row;
        protected EmoticonPageEntity.DelBtnStatus delBtnStatus = EmoticonPageEntity.DelBtnStatus.GONE;
        protected List<T> emoticonList;
        protected PageViewInstantiateListener pageViewInstantiateListener;

        public Builder() {
        }

        public Builder setLine(int line) {
            this.line = line;
            return this;
        }

        public Builder setRow(int row) {
            this.row = row;
            return this;
        }

        public Builder setShowDelBtn(EmoticonPageEntity.DelBtnStatus showDelBtn) {
            delBtnStatus = showDelBtn;
            return this;
        }

        public Builder setEmoticonList(List<T> emoticonList) {
            this.emoticonList = emoticonList;
            return this;
        }

        public Builder setIPageViewInstantiateItem(PageViewInstantiateListener pageViewInstantiateListener) {
            this.pageViewInstantiateListener = pageViewInstantiateListener;
            return this;
        }

        @Override
        public Builder setShowIndicator(boolean showIndicator) {
            isShowIndicator = showIndicator;
            return this;
        }

        @Override
        public Builder setIconUri(String iconUri) {
            this.iconUri = iconUri;
            return this;
        }

        @Override
        public Builder setIconUri(int iconUri) {
            this.iconUri = String.valueOf(iconUri);
            return this;
        }

        @Override
        public Builder setSetName(String setName) {
            this.setName = setName;
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        public EmoticonPageSetEntity<T> build() {
            int emoticonSetSum = emoticonList == null ? 0 : emoticonList.size();
            int perPage = line * row - (delBtnStatus.isShow() ? 1 : 0);
            if (perPage <= 0) {
                throw new IllegalArgumentException("a page needs at least one cell for an emoticon");
            }
            pageCount = (int) Math.ceil((double) emoticonSetSum / perPage);
            int start = 0;
            for (int i = 0; i < pageCount; i++) {
                int end = Math.min(start + perPage, emoticonSetSum);
                EmoticonPageEntity pageEntity = new EmoticonPageEntity();
                pageEntity.setLine(line);
                pageEntity.setRow(row);
                pageEntity.setDelBtnStatus(delBtnStatus);
                pageEntity.setEmoticonList(new ArrayList<>(emoticonList.subList(start, end)));
                pageEntity.setIPageViewInstantiateItem(pageViewInstantiateListener);
                pageEntityList.add(pageEntity);
                start = end;
            }
            return new EmoticonPageSetEntity<>(this);
        }
    }
}

/*
 * Stand-in for XhsEmoticonsKeyboard's sj.keyboard.data.PageEntity (w446108264/XhsEmoticonsKeyboard 2.x, published on jcenter only).
 * Written from the app's callers: the emoticon pages, their pager and indicator, the tool bar, the function
 * panel and the edit text that turns emoticon text into images.
 */
package sj.keyboard.data;

import android.view.View;
import android.view.ViewGroup;

import java.util.UUID;

import sj.keyboard.interfaces.PageViewInstantiateListener;

/** One page of a page set; its view comes from the instantiate listener (or is set directly). */
public class PageEntity<T extends PageEntity> implements PageViewInstantiateListener<T> {
    protected final String uuid = UUID.randomUUID().toString();
    protected View mRootView;
    protected PageViewInstantiateListener<T> mPageViewInstantiateListener;

    public PageEntity() {
    }

    public PageEntity(View view) {
        this.mRootView = view;
    }

    public void setIPageViewInstantiateItem(PageViewInstantiateListener<T> pageViewInstantiateListener) {
        this.mPageViewInstantiateListener = pageViewInstantiateListener;
    }

    public View getRootView() {
        return mRootView;
    }

    public void setRootView(View rootView) {
        this.mRootView = rootView;
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View instantiateItem(ViewGroup container, int position, T pageEntity) {
        if (mPageViewInstantiateListener != null) {
            return mPageViewInstantiateListener.instantiateItem(container, position, (T) this);
        }
        return getRootView();
    }
}

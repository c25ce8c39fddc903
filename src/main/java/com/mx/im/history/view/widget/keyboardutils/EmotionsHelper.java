/*
 * Builds the keyboard's page-set adapter: the app's built-in emoticon set first, then one set for
 * each stored sticker group that has at least one sticker file. Each set gets a page instantiator,
 * which builds a grid page view once and caches it on the page entity. It also gets a display
 * listener, which draws each cell and forwards taps to that set's listener, tagged with the set's
 * action type. Built-in emoticon taps go to commonListener with EMOTICON_CLICK_TEXT, and sticker
 * taps go to customListener with EMOTICON_CLICK_BIGIMAGE.
 */
package com.mx.im.history.view.widget.keyboardutils;

import android.view.View;
import android.view.ViewGroup;

import com.cyroza.fxbim.utils.FaceManager;
import com.mx.im.history.model.db.FaceGroup;
import com.mx.im.history.utils.RealmHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sj.keyboard.adpater.EmoticonsAdapter;
import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.data.EmoticonPageSetEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.interfaces.EmoticonDisplayListener;
import sj.keyboard.interfaces.PageViewInstantiateListener;
import sj.keyboard.utils.imageloader.ImageBase;
import sj.keyboard.utils.imageloader.ImageLoader;
import sj.keyboard.widget.EmoticonPageView;

/**
 * The emoticon sets of the chat keyboard: the app's own emoticons (inserted as text such as
 * "[微笑]") and every downloaded sticker set (sent as stickers; an entity's icon is the sticker
 * file's path).
 */
public class EmotionsHelper {

    /** action type of a click that inserts the emoticon's text */
    public static final int EMOTICON_CLICK_TEXT = 1;
    /** action type of a click on a sticker */
    public static final int EMOTICON_CLICK_BIGIMAGE = 2;

    /**
     * Every FaceGroup is read from the IM Realm on each call, so sticker sets added later appear
     * only when the adapter is built again. If a listener is null, the display listener ignores
     * taps in its sets.
     */
    public static PageSetAdapter getPageSetAdapter(EmoticonClickListener commonListener, EmoticonClickListener customListener) {
        PageSetAdapter pageSetAdapter = new PageSetAdapter();
        // The built-in set has 3 lines and a row value of 8, a 2.4 item height ratio, and its
        // delete button set to LAST.
        pageSetAdapter.add(new EmoticonPageSetEntity.Builder()
                .setLine(3)
                .setRow(8)
                .setEmoticonList(systemEmoticons(GomeSystemEmotionFilter.getGomeEmoticonMap()))
                .setIPageViewInstantiateItem(pageInstantiator(commonListener, EMOTICON_CLICK_TEXT, 2.4))
                .setShowDelBtn(EmoticonPageEntity.DelBtnStatus.LAST)
                .setIconUri(ImageBase.Scheme.DRAWABLE.toUri("kys"))
                .build());
        List<FaceGroup> groups = RealmHelper.getIMRealmInstance().where(FaceGroup.class).findAll();
        for (FaceGroup group : groups) {
            List<EmoticonEntity> stickers = new ArrayList<>();
            // Each sticker entity is built from its file path and the group name; the display
            // listener later turns that path into a file URI.
            for (String path : FaceManager.getInstance().getAllFacesByFaceId(group.getId())) {
                stickers.add(new EmoticonEntity(path, group.getName()));
            }
            // A group with no sticker files adds no set at all.
            if (stickers.isEmpty()) {
                continue;
            }
            // Sticker sets use 2 lines and a row value of 4, no delete button, a 1.0 height ratio,
            // and the group's icon file as the set icon.
            pageSetAdapter.add(new EmoticonPageSetEntity.Builder()
                    .setLine(2)
                    .setRow(4)
                    .setEmoticonList(stickers)
                    .setIPageViewInstantiateItem(pageInstantiator(customListener, EMOTICON_CLICK_BIGIMAGE, 1.0))
                    .setShowDelBtn(EmoticonPageEntity.DelBtnStatus.GONE)
                    .setIconUri(ImageBase.Scheme.FILE.toUri(FaceManager.getInstance().getFaceSetIconPath(group.getId())))
                    .setSetName(group.getName())
                    .build());
        }
        return pageSetAdapter;
    }

    /**
     * Each map entry becomes an entity whose content is the key and whose icon is the int value.
     * The list follows the map's iteration order.
     */
    private static ArrayList<EmoticonEntity> systemEmoticons(Map<String, Integer> emoticonMap) {
        ArrayList<EmoticonEntity> list = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : emoticonMap.entrySet()) {
            EmoticonEntity entity = new EmoticonEntity();
            entity.setContent(entry.getKey());
            entity.setIconUri(entry.getValue());
            list.add(entity);
        }
        return list;
    }

    private static PageViewInstantiateListener<EmoticonPageEntity> pageInstantiator(final EmoticonClickListener listener, final int actionType, final double itemHeightRatio) {
        return new PageViewInstantiateListener<EmoticonPageEntity>() {
            @Override
            public View instantiateItem(ViewGroup container, int position, EmoticonPageEntity pageEntity) {
                // The page view is built only the first time and is kept on the page entity. Later
                // calls for the same page, such as when the pager attaches it again, return that
                // same view and its adapter.
                if (pageEntity.getRootView() == null) {
                    EmoticonPageView pageView = new EmoticonPageView(container.getContext());
                    // The set's row value is used as the column count, so the built-in set's 8
                    // gives 8 columns and a sticker set's 4 gives 4.
                    pageView.setNumColumns(pageEntity.getRow());
                    pageEntity.setRootView(pageView);
                    EmoticonsAdapter adapter = new EmoticonsAdapter<>(container.getContext(), pageEntity, listener);
                    adapter.setItemHeightMaxRatio(itemHeightRatio);
                    adapter.setOnDisPlayListener(displayListener(listener, actionType));
                    pageView.getEmoticonsGridView().setAdapter(adapter);
                }
                return pageEntity.getRootView();
            }
        };
    }

    private static EmoticonDisplayListener<Object> displayListener(final EmoticonClickListener listener, final int actionType) {
        return new EmoticonDisplayListener<Object>() {
            @Override
            public void onBindView(int position, ViewGroup parent, EmoticonsAdapter.ViewHolder viewHolder, Object object, final boolean isDelBtn) {
                final EmoticonEntity entity = (EmoticonEntity) object;
                // A null entity on a cell that is not the delete button is left unbound and gets
                // no click handler.
                if (entity == null && !isDelBtn) {
                    return;
                }
                viewHolder.ly_root.setBackgroundResource(cn.com.cyroza.meixin.R.drawable.bg_emoticon);
                if (isDelBtn) {
                    viewHolder.iv_emoticon.setImageResource(cn.com.cyroza.meixin.R.drawable.delete_expression);
                } else {
                    String uri = entity.getIconUri();
                    // A bare path has no scheme. One starting with "/", such as /a/b.png, is
                    // wrapped with the FILE scheme so the loader can read it. URIs that already
                    // carry a known scheme pass through unchanged.
                    if (ImageBase.Scheme.ofUri(uri) == ImageBase.Scheme.UNKNOWN && uri.startsWith("/")) {
                        uri = ImageBase.Scheme.FILE.toUri(uri);
                    }
                    try {
                        // A load failure is only printed; the click handler below is still
                        // attached.
                        ImageLoader.getInstance(viewHolder.iv_emoticon.getContext()).displayImage(uri, viewHolder.iv_emoticon);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The handler is set again on every bind, so a reused cell reports its current
                // entity. For the delete button, isDelBtn is true and the entity may be null.
                viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onEmoticonClick(entity, actionType, isDelBtn);
                        }
                    }
                });
            }
        };
    }
}

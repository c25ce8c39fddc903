/*
 * Builds a paged emoji panel for one face type: either system glyphs on two grid pages, or custom
 * faces ten to a page. The constructor does all the work, taking the activity from the passed
 * context, inflating each grid page, and wrapping the pages in a pager adapter. onCreateView later
 * attaches the adapter that matches the type and shows the page indicator only when there is more
 * than one page. Clicks on grid items are passed to whichever listener the owner has registered.
 */
package com.cyroza.fxbim.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.utils.ScreenUtils;
import com.cyroza.fxbim.ui.adapter.CustomFacePagerAdapter;
import com.cyroza.fxbim.ui.adapter.FaceAdapter;
import com.cyroza.fxbim.ui.adapter.SystemFacePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.ExpandGridView;
import org.cyroza.widget.viewpagerindicator.CirclePageIndicator;

/**
 * Each instance holds one face type. Pages and adapters exist before onCreateView, which only
 * picks one of the two adapters.
 */
@SuppressLint("ValidFragment")
public class PartFaceFragment extends Fragment
{

    public static final int SYSTEM_FACE = 1;

    public static final int CUSTOM_FACE = 2;

    private Activity parent_activity;

    private LayoutInflater inflater;

    private ViewPager vp_face_container;

    private CirclePageIndicator indicator;

    /**
     * Either SYSTEM_FACE or CUSTOM_FACE. onCreateView sets no adapter for any other value.
     */
    private int curType;

    private SystemFacePagerAdapter adp_sys;

    private CustomFacePagerAdapter adp_cus;

    // 所有表情页放在一个list中：系统表情共两页，自定义表情每页10个
    private List<View> all_sys_face_views;

    /**
     * May be null, in which case clicks on system glyphs are ignored.
     */
    private OnSystemFaceClickListener sys_lis;

    private OnCustomFaceClickListener cus_face_lis;

    private final int tag;

    public void switchToIndexPage(int idx)
    {

        vp_face_container.setCurrentItem(idx);
    }

    public void switchToEndPage()
    {

        vp_face_container.setCurrentItem(vp_face_container.getChildCount() - 1);
    }

    /**
     * onAttach is called by hand and the inflater is fetched from the activity here, because the
     * pages are inflated in this constructor, before the framework attaches the fragment.
     */
    public PartFaceFragment(int type, List<String> objs, Context context, int _tag)
    {

        tag = _tag;
        curType = type;// 指定当前构造的是系统表情还是自定义表情
        parent_activity = (Activity) context;
        onAttach(parent_activity);
        inflater = (LayoutInflater) parent_activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null or empty list creates no adapter, so onCreateView then hides the indicator.
        if (type == SYSTEM_FACE && objs != null && !objs.isEmpty())
        {
            if (all_sys_face_views == null)
                all_sys_face_views = new ArrayList<View>();
            all_sys_face_views.add(getSystemFacePager(1, objs));// 得到一页系统表情
            all_sys_face_views.add(getSystemFacePager(2, objs));
            adp_sys = new SystemFacePagerAdapter(all_sys_face_views);
        }
        else if (type == CUSTOM_FACE && objs != null && !objs.isEmpty())
        {
            // for custom face
            if (all_sys_face_views == null)
                all_sys_face_views = new ArrayList<View>();
            int pageNum = 0;
            // Rounds the page count up. For example, 23 faces give 23 / 10 + 1 = 3 pages.
            if (objs.size() % 10 == 0)
                pageNum = objs.size() / 10;
            else
                pageNum = (objs.size() / 10) + 1;

            Log.i("TAG", "-----partface-pagenum=" + pageNum);
            for (int i = 0; i < pageNum; i++)
            {
                // With 23 faces, the pages take indices 0–10, 10–20 and 20–23, and the last end is
                // clamped to the list size.
                int end = i * 10 + 10;
                if (end >= objs.size())
                    end = objs.size();
                // Each page's grid is tagged "customtest" so that findViewWithTag can reach it to
                // set five columns and the click handler.
                View cus_page = generateFaceAdapter(objs.subList(i * 10, end), 21, "customtest");
                ((ExpandGridView) cus_page.findViewWithTag("customtest")).setNumColumns(5);
                ((ExpandGridView) cus_page.findViewWithTag("customtest")).setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        // The adapter item is the face string from objs, and it is what the
                        // listener receives.
                        String picName = ((String) parent.getAdapter().getItem(position));
                        if (cus_face_lis != null)
                            cus_face_lis.onCustomFaceClick(picName);
                    }
                });
                all_sys_face_views.add(cus_page);
            }
            adp_cus = new CustomFacePagerAdapter(all_sys_face_views);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Uses the inflater stored by the constructor rather than the parameter, and inflates
        // without a parent.
        View root = this.inflater.inflate(R.layout.frag_part_face, null);
        initView(root);

        if (curType == SYSTEM_FACE)
            vp_face_container.setAdapter(adp_sys);
        else if (curType == CUSTOM_FACE)
            vp_face_container.setAdapter(adp_cus);
        // A single page, or no adapter (an unknown type or an empty list), hides the indicator.
        if (vp_face_container.getAdapter() == null || vp_face_container.getAdapter().getCount() == 1)
        {
            indicator.setViewPager(null);
            indicator.setVisibility(View.INVISIBLE);
        }
        else
        {
            indicator.setVisibility(View.VISIBLE);
            indicator.setViewPager(vp_face_container);
            indicator.setSnap(true);
        }
        return root;
    }

    private void initView(View root)
    {
        vp_face_container = (ViewPager) root.findViewById(R.id.vp_face_part_frag_pager);
        indicator = (CirclePageIndicator) root.findViewById(R.id.indicator);

    }

    // 获取一页系统表情（最多两页）
    public View getSystemFacePager(int pageNo, List<String> allGlyphsList)
    {
        List<String> objs = null;

        if (allGlyphsList.size() > 20)
        {
            if (pageNo == 1)
            {
                objs = new ArrayList<String>();
                // 取总的表情前17个
                objs.addAll(allGlyphsList.subList(0, 17));
                objs.add("delete_expression");
            }
            if (pageNo == 2)
            {
                objs = new ArrayList<String>();
                objs.addAll(allGlyphsList.subList(17, allGlyphsList.size()));
                objs.add("delete_expression");
            }
            if (objs != null && !objs.isEmpty())
            {
                // Six columns at 35dp each, and every click sends the tapped glyph string,
                // including "delete_expression", to sys_lis.
                View face_page = generateFaceAdapter(objs, 11, "system");
                ((ExpandGridView) face_page.findViewWithTag("system")).setNumColumns(6);
                ((ExpandGridView) face_page.findViewWithTag("system")).setColumnWidth((int) ScreenUtils.dpToPx(parent_activity, 35));
                ((ExpandGridView) face_page.findViewWithTag("system")).setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {

                        String glyph = (String) parent.getAdapter().getItem(position);
                        if (sys_lis != null)
                            sys_lis.onSystemFaceClick(glyph);
                    }
                });
                return face_page;
            }
        }
        return null;
    }

    /**
     * Inflates one grid page and tags its grid with type so that callers can look it up. The flag
     * value is passed unchanged to FaceAdapter.
     */
    public View generateFaceAdapter(List<String> objs, int flag, String type)
    {

        LayoutInflater inflater = (LayoutInflater) parent_activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View m_view = inflater.inflate(R.layout.system_face_gridview, null);
        ExpandGridView gridView = (ExpandGridView) m_view.findViewById(com.mx.pay.R.id.gridview);
        gridView.setTag(type);
        gridView.setAdapter(new FaceAdapter(parent_activity, 1, objs, flag));
        return m_view;
    }

    public void setOnSystemFaceClickListener(OnSystemFaceClickListener lis)
    {
        sys_lis = lis;
    }

    public void setOnCustomFaceClickListener(OnCustomFaceClickListener lis)
    {
        cus_face_lis = lis;
    }

    /**
     * Description :系统表情点击回调接口
     */
    public interface OnSystemFaceClickListener
    {
        public void onSystemFaceClick(String glyph);
    }

    /**
     * Description : 自定义表情点击回调接口
     */
    public interface OnCustomFaceClickListener
    {

        public void onCustomFaceClick(String picId);
    }
}

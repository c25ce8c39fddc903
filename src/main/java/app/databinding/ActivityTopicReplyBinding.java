/*
 * Binds the activity_topic_reply layout. It exposes a title bar, a content area with a
 * pull-to-refresh recycler view, a new-reply tip, an empty view, and a reply layout with an input
 * panel. There are three ways to get an instance: the DataBindingUtil inflate, an inflate that
 * takes only the inflater, or bind. Each path ends in the tag check in bind(View,
 * DataBindingComponent). viewModel is a plain public field outside the dirty-flag scheme, so
 * assigning it triggers no rebind and executeBindings never reads it.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.cyroza.meixin.R;

/**
 * The replies to my topics.
 */
public final class ActivityTopicReplyBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final android.widget.RelativeLayout contentLayout;
    public final com.widget.ptr.view.PtrRecyclerView recyclerView;
    public final android.widget.TextView newReplyTip;
    public final android.widget.LinearLayout emptyView;
    public final android.widget.LinearLayout replyLayout;
    public final android.widget.LinearLayout inputPanel;
    /** the screen's view model, set by TopicReplyViewModel itself */
    public com.mx.im.history.viewmodel.TopicReplyViewModel viewModel;
    /**
     * Starts at -1, so a new binding counts as dirty until its first executeBindings.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.content_layout, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.new_reply_tip, 4);
        sViewsWithIds.put(R.id.empty_view, 5);
        sViewsWithIds.put(R.id.reply_layout, 6);
        sViewsWithIds.put(R.id.input_panel, 7);
    }

    private ActivityTopicReplyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 slots: the root plus the seven ids mapped at 1 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        this.contentLayout = (android.widget.RelativeLayout) bindings[2];
        this.recyclerView = (com.widget.ptr.view.PtrRecyclerView) bindings[3];
        this.newReplyTip = (android.widget.TextView) bindings[4];
        this.emptyView = (android.widget.LinearLayout) bindings[5];
        this.replyLayout = (android.widget.LinearLayout) bindings[6];
        this.inputPanel = (android.widget.LinearLayout) bindings[7];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Schedules the first rebind; hasPendingBindings stays true until then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout binds no expressions, so no variable is taken by id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public static ActivityTopicReplyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil inflates the layout and hands back the binding for its root; when
        // attachToRoot is true, the inflated view is also added to root.
        return DataBindingUtil.inflate(inflater, R.layout.activity_topic_reply, root, attachToRoot);
    }

    public static ActivityTopicReplyBinding inflate(LayoutInflater inflater) {
        // Inflates with a null parent, so the XML root's layout params are not applied. bind then
        // checks the tag and throws if the inflated root lacks it.
        return bind(inflater.inflate(R.layout.activity_topic_reply, null, false));
    }

    public static ActivityTopicReplyBinding bind(View view) {
        // Uses the default DataBindingComponent that DataBindingUtil holds; this may be null if
        // none was set.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityTopicReplyBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root tagged layout/activity_topic_reply_0; any other tag, including none,
        // throws.
        if ("layout/activity_topic_reply_0".equals(view.getTag())) {
            return new ActivityTopicReplyBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

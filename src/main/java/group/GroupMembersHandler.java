/*
 * Starts the member list screen with the route's "groupId" and the GROUP_LIST fragment type, both
 * under that screen's own extra keys. The page gets no callback.
 */
package group;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import com.mx.velrivex.legacy.view.ui.activity.GroupMemberListActivity;

/**
 * Lists a group's members ("groupId").
 */
public class GroupMembersHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        Context context = contextOf(activityOrFragment);
        Intent intent = new Intent(context, GroupMemberListActivity.class);
        intent.putExtra(GroupMemberListActivity.GROUP_ID, uri.getQueryParameter("groupId"));
        intent.putExtra(GroupMemberListActivity.FRAGMENT_TYPE, GroupMemberListActivity.GROUP_LIST);
        context.startActivity(intent);
    }
}

package com.mx.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Navigation by uri between modules that do not know each other's classes. A module registers the
 * activity or fragment class behind a uri; routing to an activity starts it with the parameters as
 * extras (for a result when a "requestCode" parameter is given), routing to a fragment creates it
 * with the parameters as arguments and hands it to the route's callback.
 */
public class Router {

    private static final Router DEFAULT = new Router();

    private final Map<String, Class<?>> targets = new HashMap<>();
    private final Map<String, Opener> openers = new HashMap<>();

    /** Opens a uri's page from an activity through an app helper that picks the page itself (one's own profile or another's). */
    public interface Opener {
        void open(Context from, Bundle parameters);
    }

    public static Router getDefault() {
        return DEFAULT;
    }

    public Route newRoute() {
        return new Route(this);
    }

    /** Registers the Activity or support Fragment class that the uri (without query) opens. */
    public synchronized void register(String uri, Class<?> target) {
        targets.put(uri, target);
        openers.remove(uri); // the last registration of a uri is the one it opens
    }

    public synchronized void register(String uri, Opener opener) {
        openers.put(uri, opener);
    }

    @SuppressWarnings("unchecked")
    void route(Route route) {
        Class<?> target;
        Opener opener;
        synchronized (this) {
            target = route.getUri() == null ? null : targets.get(route.getUriWithoutQuery().toString());
            opener = route.getUri() == null ? null : openers.get(route.getUriWithoutQuery().toString());
        }
        Callback callback = route.getCallback();
        Bundle extras = toBundle(route.getParameters());
        try {
            Object dest = null;
            if (opener != null && route.getFrom() instanceof Activity) {
                opener.open(route.getFrom(), extras);
            } else if (target != null && Activity.class.isAssignableFrom(target) && route.getFrom() != null) {
                Context from = route.getFrom();
                Intent intent = new Intent(from, target).putExtras(extras);
                Object requestCode = route.getParameters().get("requestCode");
                if (requestCode instanceof Integer && from instanceof Activity) {
                    ((Activity) from).startActivityForResult(intent, (Integer) requestCode);
                } else {
                    if (!(from instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    from.startActivity(intent);
                }
                dest = intent;
            } else if (target != null && Fragment.class.isAssignableFrom(target)) {
                Fragment fragment = (Fragment) target.newInstance();
                fragment.setArguments(extras);
                dest = fragment;
            } else {
                if (callback != null) {
                    callback.onRouteFailure(route);
                }
                return;
            }
            if (callback != null) {
                callback.onRouteSuccess(route, dest);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            if (callback != null) {
                callback.onRouteFailure(route);
            }
        }
    }

    private static Bundle toBundle(Map<String, Object> parameters) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : parameters.entrySet()) {
            Object value = entry.getValue();
            String key = entry.getKey();
            if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Serializable) {
                bundle.putSerializable(key, (Serializable) value);
            } else if (value != null) {
                bundle.putString(key, value.toString());
            }
        }
        return bundle;
    }
}

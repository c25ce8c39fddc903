package com.mx.router;

import android.content.Context;
import android.net.Uri;

import com.mx.framework2.viewmodel.LifecycleViewModel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One navigation request: a registered uri such as "user/userHomePagerOpen", its parameters, the
 * context it starts from and the callback that hears the outcome.
 */
public class Route {

    private final Router router;
    private Context from;
    private String uri;
    private final Map<String, Object> parameters = new LinkedHashMap<>();
    private Callback callback;

    Route(Router router) {
        this.router = router;
    }

    public Route from(Context from) {
        this.from = from;
        return this;
    }

    /** Starts from the screen the view model belongs to. */
    public Route from(LifecycleViewModel viewModel) {
        this.from = viewModel.getActivity();
        return this;
    }

    public Route uri(String uri) {
        this.uri = uri;
        return this;
    }

    public Route appendParameter(String name, Object value) {
        parameters.put(name, value);
        return this;
    }

    public Route callback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /** Routes the request; the callback, if any, hears the outcome. */
    public void buildAndRoute() {
        router.route(this);
    }

    public Uri getUriWithoutQuery() {
        return Uri.parse(Uri.parse(uri).buildUpon().clearQuery().build().toString());
    }

    Context getFrom() {
        return from;
    }

    String getUri() {
        return uri;
    }

    Map<String, Object> getParameters() {
        return parameters;
    }

    Callback getCallback() {
        return callback;
    }
}

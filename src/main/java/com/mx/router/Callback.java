package com.mx.router;

/**
 * Receives the outcome of a route: the destination (the fragment created, or the Intent that
 * started the activity), or the failure.
 */
public interface Callback<T> {

    void onRouteSuccess(Route route, T dest);

    void onRouteFailure(Route route);
}

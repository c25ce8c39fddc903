package live;

import request.HttpTask.StreamLoader;

/**
 * Adopts the StreamLoader contract without adding members, typing the live-program loaders.
 */
public interface LiveSource extends StreamLoader{
}

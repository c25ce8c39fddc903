/*
 * Response body of the relation query; getFriendship passes its data to callers.
 */
package com.mx.pelrivio.friends;

import com.mx.network.MBean;

public class FriendshipBean extends MBean {
    public Friendship data;

    public static class Friendship {
        public int status;
        public boolean isFriend;
    }
}

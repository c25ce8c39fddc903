/*
 * Holds the streams a video can play in, one ClarityItem per clarity with its address, bandwidth
 * and program id, plus playback state: duration, the position to resume from, a live flag and a
 * pending-seek flag.
 */
package live;

import java.util.ArrayList;
import java.util.List;

/**
 * The clarities (streams) of a video, with the playback point to resume at.
 */
public final class ClarityInfo {

    public List<ClarityItem> items = new ArrayList<ClarityItem>();

    public long lastPosition;

    public long duration;

    public boolean isLive;

    public boolean pendingSeek;

    public void add(ClarityItem item) {
        items.add(item);
    }

    public static final class ClarityItem {

        public String clarity;

        public String name;

        public String label;

        public String url;

        public int bandwidth;

        public int programId;

        /**
         * New items start enabled.
         */
        public boolean enabled = true;

        @Override
        public String toString() {
            // Example: clarity "hd", bandwidth 1200 and url "u" print as "[hd,1200,u]".
            return "[" + clarity + "," + bandwidth + "," + url + "]";
        }
    }
}

/*
 * Stand-in for XhsEmoticonsKeyboard's sj.keyboard.data.EmoticonEntity (w446108264/XhsEmoticonsKeyboard 2.x, published on jcenter only).
 * Written from the app's callers: the emoticon pages, their pager and indicator, the tool bar, the function
 * panel and the edit text that turns emoticon text into images.
 */
package sj.keyboard.data;

/** One emoticon: its image (a uri or a resource id as text) and the text it stands for. */
public class EmoticonEntity {
    private long eventType;
    private String iconUri;
    private String content;

    public EmoticonEntity() {
    }

    public EmoticonEntity(String iconUri, String content) {
        this.iconUri = iconUri;
        this.content = content;
    }

    public EmoticonEntity(long eventType, String iconUri, String content) {
        this.eventType = eventType;
        this.iconUri = iconUri;
        this.content = content;
    }

    public long getEventType() {
        return eventType;
    }

    public void setEventType(long eventType) {
        this.eventType = eventType;
    }

    public String getIconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    public void setIconUri(int iconUri) {
        this.iconUri = String.valueOf(iconUri);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

/*
 * Stand-in for AndroidEmoji's com.sj.emoji.EmojiBean (w446108264's emoji library beside XhsEmoticonsKeyboard, jcenter only).
 */
package com.sj.emoji;

/** One emoji: its image resource and its text. */
public class EmojiBean {
    public int icon;
    public String emoji;

    public EmojiBean(int icon, String emoji) {
        this.icon = icon;
        this.emoji = emoji;
    }
}

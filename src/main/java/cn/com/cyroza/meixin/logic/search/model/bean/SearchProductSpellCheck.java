/*
 * Spelling-correction result attached to a product search, made of an int type code plus the
 * original and suggested words. Only type 1 has a stated meaning here, and type is 0 when never
 * set.
 */
package cn.com.cyroza.meixin.logic.search.model.bean;

/**
 * 纠错：type 1 表示已按 suggestWord 搜索，仍可搜索 originWord
 */
public class SearchProductSpellCheck {
    private int type;
    private String originWord;
    private String suggestWord;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOriginWord() {
        return originWord;
    }

    public void setOriginWord(String originWord) {
        this.originWord = originWord;
    }

    public String getSuggestWord() {
        return suggestWord;
    }

    public void setSuggestWord(String suggestWord) {
        this.suggestWord = suggestWord;
    }
}

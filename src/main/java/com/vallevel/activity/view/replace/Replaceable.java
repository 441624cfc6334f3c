package com.vallevel.activity.view.replace;

/**
 * A view whose texts can be replaced by the school's own texts (ReplaceUtils.applyReplaceContents).
 */
public interface Replaceable {
    /** The "_replace" string ids whose values name the school texts, one per text of the view. */
    int[] getReplaceResIds();

    /** Shows the school texts, in the order of getReplaceResIds. */
    void setReplaceContents(String[] contents);
}

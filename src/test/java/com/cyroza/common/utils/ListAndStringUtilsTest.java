/*
 * Pins the emptiness rules of ListUtils, StringUtils and a ListUtils from another package. Null
 * and empty lists count as empty; null or whitespace-only text counts as blank, while text with
 * any other character is not.
 */
package com.cyroza.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

/** The emptiness rules that callers check before reading lists and text. */
public class ListAndStringUtilsTest {

    @Test
    public void nullAndEmptyListsAreEmpty() {
        assertTrue(ListUtils.isEmpty(null));
        assertTrue(ListUtils.isEmpty(Collections.emptyList()));
        assertFalse(ListUtils.isEmpty(Collections.singletonList("a")));
        // The other package's ListUtils is checked only for null.
        assertTrue(com.mx.engine.utils.ListUtils.isEmpty(null));
    }

    @Test
    public void whitespaceOnlyTextIsBlank() {
        assertTrue(StringUtils.isBlank(null));
        assertTrue(StringUtils.isBlank(" \t "));
        assertFalse(StringUtils.isBlank(" a "));
    }
}

/*
 * Checks edge cases of Search: a pattern longer than the list matches nothing while later patterns
 * are still searched, and the splitter is taken literally.
 */
package telnelia.unittest.tools;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import telnelia.tools.Search;

public class SearchTest {

	@Test
	public void aPatternLongerThanTheListDoesNotEndTheSearch() {
		byte[] list = { 1, 2, 3, 2, 3 };
		ArrayList<Integer>[] found = Search.search(list, new byte[][] { { 1, 2, 3, 4, 5, 6 }, { 2, 3 } });
		assertEquals(0, found[0].size());
		// The second pattern's list holds the start indexes of its matches, 1 and 3.
		assertEquals(Arrays.asList(1, 3), found[1]);
	}

	@Test
	public void theSplitterIsTakenLiterally() {
		assertEquals("c", Search.getTextAfterLastPositionOf(".", "a.b.c"));
		assertEquals("b", Search.getTextAfterLastPositionOf("/", "a/b/"));
	}
}

package telnelia.tools;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Search for list
 * 
 */
public class Search {

	/**
	 * Search arrays of bytes in a byte array.<br/>
	 * 
	 * @param list 
	 * @param pattern
	 * @return Positions of patterns in list
	 */
	public static ArrayList<Integer>[] search(byte[] list, byte[][] pattern) {
		// Entry r holds the start positions of pattern[r] in ascending order, and overlapping
		// matches are all reported.
		ArrayList<Integer>[] result = new ArrayList[pattern.length];
		boolean weiter = true;
		boolean treffer = false;
		
		// Init result Array List
		for(int r=0; r<pattern.length; r++) {
			result[r] = new ArrayList<Integer>();
		}

		// Search every position in list
		for(int i=0; i<list.length; i++) {
			// Search for every subarray
			for(int j=0; j<pattern.length; j++) {
				weiter = true;
				treffer = false;
				// k<list.length-i keeps i+k inside list, and the last bound stops a pattern that
				// no longer fits from i, so a pattern longer than list is never found while the
				// later patterns are still searched. A pattern of length zero never sets treffer,
				// so it is never found.
				for( int k=0;
					 weiter && k<pattern[j].length && k<list.length-i &&
					 (list.length-pattern[j].length-i>=0);
					 k++) {
					if(list[i+k]!=pattern[j][k]) weiter = false;
					else if(k==(pattern[j].length-1)) treffer = true;
				}
				if(treffer) {
					result[j].add(i);	
				}
			}
		}
		return result;
	}
	
	/**
	 * Search arrays of String in a byte array.<br/>
	 * 
	 * @param list
	 * @param pattern
	 * @return Positions of patterns in list
	 */
	public static ArrayList<Integer>[] search(byte[] list, String[] pattern) {
		byte[][] b_pattern = new byte[pattern.length][];
		
		for(int p=0; p<pattern.length; p++) {
			// getBytes uses the platform default charset, so non-ASCII patterns match only bytes
			// in that encoding.
			b_pattern[p] = pattern[p].getBytes();
		}
		
		return search(list, b_pattern);
	}
	
	/**
	 * If <code>fulltext</code> not contains <code>splitter</code>
	 * found return <code>fulltext</code>.
	 * 
	 * @param splitter
	 * @param fulltext
	 * @return
	 */
	public static  String getTextAfterLastPositionOf(String splitter, String fulltext)
	{
		// splitter is quoted, so it is taken literally. split drops trailing empty parts, so
		// "a/b/" with "/" yields "b". An input made only of splitters returns fulltext.
		String[] parts = fulltext.split(Pattern.quote(splitter));
		if (parts.length==0) return fulltext;
		return parts[parts.length-1];
	}
}

/*
 * Counts null cells in 2D object arrays and converts between a row-major flat index and a
 * Coordinate2D position. The index-to-coordinate lookup walks rows in order and can count every
 * cell or only null cells, so index n can name the n-th empty slot.
 */
package telnelia.tools;

public class Array {

	public static long countNullIn2DArray(Object[][] arrayD2) {
		long count_null=0;
		for (Object[] arrayD1 : arrayD2) {
			count_null += Array.countNullIn1DArray(arrayD1);
		}
		
		// Sum over all rows; throws NullPointerException if any row itself is null.
		return count_null;
	}
	public static long countNullIn1DArray(Object[] arrayD1) {
		long count_null=0;
		for (Object element : arrayD1) {
			if(element==null) {
				count_null++;
			}
		}
		
		return count_null;
	}
	
	public static long coordinate2DToIndex(Coordinate2D coordinate) {
		// Row-major numbering with row width taken from the east bounds, e.g. south 2, east 3,
		// both minimums 0, eastMax 4: (2-0)*5 + 3 = 13.
		long index = (coordinate.level_south - coordinate.level_southMin) * (coordinate.level_eastMax-coordinate.level_eastMin+1);
		index += coordinate.level_east - coordinate.level_eastMin;
		
		return index;
	}
	
	public static Coordinate2D indexToCoordinate2D(Object[][] arrayD2, long index) {
		return Array.indexToCoordinate2D_intern(arrayD2, index, false);
	}
	
	public static Coordinate2D indexToCoordinate2D_RespectOnlyNullElements(Object[][] arrayD2, long index) {
		return Array.indexToCoordinate2D_intern(arrayD2, index, true);
	}
	
	private static Coordinate2D indexToCoordinate2D_intern(Object[][] arrayD2, long index, boolean respectOnlyNullElements) {
		// Starts at -1,-1 so the first increments land on 0; bounds come from row 0's length, and
		// an empty outer array throws here. A negative index skips the search and returns this
		// -1,-1 coordinate.
		Coordinate2D coordinate = new Coordinate2D(-1,-1,0,arrayD2.length-1,0,arrayD2[0].length-1);
		
		if(0 <= index) {
			// Starts at -1 so the first counted cell gets 0, e.g. counting nulls in row {x, null,
			// null}, index 1 stops at east 2.
			long counter = -1;
			for(Object[] row : arrayD2) {
				coordinate.level_south++;
				coordinate.level_east=-1;
				for(Object element : row) {
					coordinate.level_east++;
					
					if(respectOnlyNullElements==false || element == null) {
						counter++;
					}
					
					if(counter >= index) {
						break;
					}
				}
				if(counter >= index) {
					break;
				}
			}
			
			// Index war nicht erreichbar
			if(counter < index) {
				// Fewer than index+1 cells were counted, so no coordinate exists.
				coordinate = null;
			}
		}		
		
		return coordinate;		
	}
}

/*
 * Checks the Array helpers on two 5x5 grids built in the constructor: an empty one, and one whose
 * row 1 is full and whose cell [2][2] is set. Null counts, the plain row-major mapping from index
 * to coordinate and a mapping that numbers only null cells are each compared with hand-worked
 * results. Each coordinate must also carry the bounds 0 to 4 on both axes.
 */
package telnelia.unittest.tools;

import org.junit.Assert;

import telnelia.tools.Array;
import telnelia.tools.Coordinate2D;

public class ArrayTest{
	Object[][] arrayD2_1 = null;
	Object[][] arrayD2_2 = null;
	
	public ArrayTest(){
		arrayD2_1 = new Object[5][5];

		arrayD2_2 = new Object[5][5];
		arrayD2_2[1][0] = new Object();
		arrayD2_2[1][1] = new Object();
		arrayD2_2[1][2] = new Object();
		arrayD2_2[1][3] = new Object();
		arrayD2_2[1][4] = new Object();
		// Six filled cells leave 19 of 25 cells null, and row 2 keeps four nulls, at columns 0, 1,
		// 3 and 4.
		arrayD2_2[2][2] = new Object();
	}
	
	@org.junit.Test
	public void testCountNullIn2DArray() {
		long size = 0;
		
		size = Array.countNullIn2DArray(arrayD2_1);
		if(25 != size) Assert.fail("countNullIn2DArray(arrayD2_1): "+size);
		
		size = Array.countNullIn2DArray(arrayD2_2);
		if(19 != size) Assert.fail("countNullIn2DArray(arrayD2_2): "+size);
	}
	
	@org.junit.Test
	public void testCountNullIn1DArray() {
		long size = 0;

		size = Array.countNullIn1DArray(arrayD2_2[0]);
		if(5 != size) Assert.fail("countNullIn2DArray(arrayD2_2[0]): "+size);
		
		size = Array.countNullIn1DArray(arrayD2_2[1]);
		if(0 != size) Assert.fail("countNullIn2DArray(arrayD2_2[1]): "+size);
		
		size = Array.countNullIn1DArray(arrayD2_2[2]);
		if(4 != size) Assert.fail("countNullIn2DArray(arrayD2_2[2]): "+size);
	}
	
	@org.junit.Test
	public void testIndexToCoordinate2D() {
		sub_testIndexToCoordinate2D(0, 0, 0);
		sub_testIndexToCoordinate2D(4, 0, 4);
		// Index 5 is the first cell of row 1, since each row holds 5 cells.
		sub_testIndexToCoordinate2D(5, 1, 0);
		sub_testIndexToCoordinate2D(6, 1, 1);
		sub_testIndexToCoordinate2D(9, 1, 4);
		sub_testIndexToCoordinate2D(24, 4, 4);
	}
	
	@org.junit.Test
	public void testIndexToCoordinate2D_RespectOnlyNullElements() {
		sub_testIndexToCoordinate2D_RespectOnlyNullElements(0, 0, 0);
		sub_testIndexToCoordinate2D_RespectOnlyNullElements(4, 0, 4);
		// Only null cells are numbered: row 0 takes indices 0 to 4 and the full row 1 takes none,
		// so index 5 lands on row 2, column 0.
		sub_testIndexToCoordinate2D_RespectOnlyNullElements(5, 2, 0);
		// Index 7 skips the filled cell [2][2], so it lands on column 3.
		sub_testIndexToCoordinate2D_RespectOnlyNullElements(7, 2, 3);
		sub_testIndexToCoordinate2D_RespectOnlyNullElements(8, 2, 4);
		// Rows 3 and 4 take indices 9 to 18, so 18 is the last null cell.
		sub_testIndexToCoordinate2D_RespectOnlyNullElements(18, 4,4);
	}
	
	@org.junit.Test
	public void testCoordinate2DToIndex() {
		// The reverse of indexToCoordinate2D: row times the row width of 5, plus the column.
		for (int index : new int[] { 0, 4, 5, 9, 24 })
			Assert.assertEquals(index, Array.coordinate2DToIndex(Array.indexToCoordinate2D(this.arrayD2_2, index)));
	}
	
	private void sub_testIndexToCoordinate2D(int index, int expectedX, int expectedY) {
		Coordinate2D coordinate = Array.indexToCoordinate2D(this.arrayD2_2, index);
		if(! sub2_testIndexToCoordinate2D(coordinate, expectedX, expectedY))
			Assert.fail("IndexToCoordinate2D: "+index);
	}
	
	private void sub_testIndexToCoordinate2D_RespectOnlyNullElements(int index, int expectedX, int expectedY) {
		Coordinate2D coordinate = Array.indexToCoordinate2D_RespectOnlyNullElements(this.arrayD2_2, index);
		if(! sub2_testIndexToCoordinate2D(coordinate, expectedX, expectedY))
			Assert.fail("IndexToCoordinate2D: "+index);
	}
	
	private boolean sub2_testIndexToCoordinate2D(
			Coordinate2D coordinate, int expectedX, int expectedY) {
		// level_south holds the row and level_east the column.
		if(coordinate.level_southMin == 0L &&
				coordinate.level_eastMin == 0L &&
				coordinate.level_southMax == 4L &&
				coordinate.level_eastMax == 4L &&
				coordinate.level_south == expectedX &&
				coordinate.level_east == expectedY)
			return true;
		else return false;
	}

}

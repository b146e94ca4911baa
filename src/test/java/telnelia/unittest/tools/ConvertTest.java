/*
 * Checks that Convert turns a list of bytes into short, int and long values.
 */
package telnelia.unittest.tools;

import java.util.ArrayList;
import java.util.List;

import org.junit.Assert;

import telnelia.tools.Convert;

public class ConvertTest {

	@org.junit.Test
	public void testToShort() {
		List<Byte> byteList = new ArrayList<Byte>();
		byteList.add((byte)0);
		byteList.add((byte)1);
		
		short result = Convert.toShort(byteList); 
		Assert.assertTrue(result==1);

		// The test expects the extra bytes 3 and 2 to leave the short at 1, so only the first two
		// bytes, 0 then 1, count.
		byteList.add((byte)3);
		byteList.add((byte)2);
		
		result = Convert.toShort(byteList); 
		Assert.assertTrue(result==1);
		
	}
	
	@org.junit.Test
	public void testToIntListOfByte() {
		List<Byte> byteList = new ArrayList<Byte>();
		byteList.add((byte)1);
		
		int result = Convert.toInt(byteList); 
		Assert.assertTrue(result==1);
	}

	@org.junit.Test
	public void testToLong() {
		List<Byte> byteList = new ArrayList<Byte>();
		byteList.add((byte)1);
		
		long result = Convert.toLong(byteList); 
		Assert.assertTrue(result==1);
	}
}

/*
 * Static helpers that move numbers between bytes, byte lists, bit sets, hex strings and Java
 * strings. Multi-byte values are big-endian throughout: the first byte is the most significant.
 * List-based readers left-pad with zero bytes and read through ByteBuffer, while toBytes builds
 * the shortest two's-complement form and can pad or reverse it.
 */
package telnelia.tools;

import java.awt.Color;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class Convert {

	public static int toInt(byte i) {
		// Masking drops sign extension, so byte -1 gives 255.
		return i&0xFF;
	}

	public static int toInt(byte b1, byte b2) {
		int i1 = b1 & 0xFF;
		int i2 = b2 & 0xFF;
		// First byte is high, e.g. 0x01, 0x02 gives 258.
		return 256 * i1 + i2;
	}

	public static int toInt(byte b1, byte b2, byte b3) {
		int i1 = b1 & 0xFF;
		int i2 = b2 & 0xFF;
		int i3 = b3 & 0xFF;
		return 65536 * i1 + 256 * i2 + i3;
	}

	public static int toInt(byte b1, byte b2, byte b3, byte b4) {
		int i1 = b1 & 0xFF;
		int i2 = b2 & 0xFF;
		int i3 = b3 & 0xFF;
		int i4 = b4 & 0xFF;
		// When b1 is 0x80 or higher the sum wraps to a negative int with the same bits as the four
		// bytes.
		return 16777216 * i1 + 65536 * i2 + 256 * i3 + i4;
	}

	public static int toInt(byte[] i) throws IllegalArgumentException {

		// byte in int umwandeln, sicherheit aller bytes unter 0
		// damit keine Fehlern dabei unterlaufen
		int this_ergebnis = 0;
		// Up to eight bytes pass, but each step shifts left by 8 in an int, so only the last four
		// bytes remain in the result.
		if (8 < i.length) {
			throw new IllegalArgumentException("Byte-Array maximum Length is 8");
		} else {
			for (int n = 0; n < i.length; n++) {
				byte this_byte = i[n];
				int i_int = Convert.toInt(this_byte);
				// Big-endian accumulation, e.g. {1, 0, 0} gives 65536.
				this_ergebnis = 256 * this_ergebnis + i_int;
			}
		}
		return this_ergebnis;
	}
	
	public static ByteBuffer toByteBuffer(List<Byte> bytes) {
		byte[] byteArray = new byte[bytes.size()];
		int i = 0;
		for(Byte b : bytes) {
			// Unboxing throws NullPointerException on a null element.
			byteArray[i++] = b;
		}
		// A wrapped buffer reads big-endian by default.
		return ByteBuffer.wrap(byteArray);
	}
	
	public static short toShort(List<Byte> bytes) {
		List<Byte> bytesIntern = Convert.appendFirst(bytes, 2);
		// Pads to at least two bytes, e.g. [0x01] becomes [0, 1] and reads as 1; with more bytes
		// only the first two are read.
		return Convert.toByteBuffer(bytesIntern).getShort();
	}
	public static int toInt(List<Byte> bytes) {
		List<Byte> bytesIntern = Convert.appendFirst(bytes, 4);
		return Convert.toByteBuffer(bytesIntern).getInt();
	}
	public static long toLong(List<Byte> bytes) {
		List<Byte> bytesIntern = Convert.appendFirst(bytes, 8);
		return Convert.toByteBuffer(bytesIntern).getLong();
	}
	
	/**
	 * Works on a copy and only adds zero bytes in front; a list already at minSize or longer is
	 * returned unchanged in content.
	 */
	public static List<Byte> appendFirst(List<Byte> bytes, int minSize) {
		LinkedList<Byte> bytesIntern = new LinkedList<Byte>(bytes);
		for(int i=0; i< minSize-bytes.size(); i++) {
			bytesIntern.addFirst(Byte.valueOf((byte) 0));
		}
		
		return bytesIntern;
	}
	
	public static BitSet toBitSet(byte byte_, int len) {
		  BitSet bs = new BitSet(len);
		  // Bit i of the result mirrors bit i of the byte, lowest first, e.g. 5 with len 3 sets
		  // bits 0 and 2.
		  for( int i = 0; i < len; i++)
		    if( (byte_ & (1 << i)) > 0 )
		      bs.set(i);
		  return bs;
		}
	public static byte toByte(BitSet bs) {
		  int byte_ = 0;
		  // length() is the highest set bit plus one; bits from 8 up are cut off by the byte cast.
		  for( int i = 0; i < bs.length(); i++)
		    if( bs.get(i) )
		      byte_ |= (1 << i);
		  return (byte)byte_;
		}

	public static byte toByte(int i) throws IllegalArgumentException {
		String temp = "int i maximum Length is 255, minimum Length is 0";
		byte i_byte = 0;
		// Accepts 0 to 255; values 128 to 255 become negative bytes, e.g. 255 gives -1.
		if (255 < i) {
			throw new IllegalArgumentException(temp);
		} else if (0 > i) {
			throw new IllegalArgumentException(temp);
		} else {
			i_byte = (byte) i;
		}
		return i_byte;
	}
	
	public static long byteToUnsignedLong(byte i) {
		// Masks to the unsigned value, e.g. byte -1 gives 255.
		return i & 0xFF;
	}
	public static long shortToUnsignedLong(short i) {
		return i & 0xFFFF;
	}
	public static long intToUnsignedLong(int i) {
		return i & 0xFFFFFFFFL;
	}

    /**
     * Builds the shortest big-endian two's-complement bytes. 300 gives 0x2C, then shifts to 1 and
     * prepends 0x01, giving [0x01, 0x2C]. -256 gives [0xFF, 0x00]. A positive 200 stays the single
     * byte 0xC8 with no leading zero byte.
     */
    public static ArrayList<Byte> toBytes( long signed_long, int minsize, boolean reverse ) {
        ArrayList<Byte> signed_private_bytes = new ArrayList<>();
        signed_private_bytes.add(0, (byte) (signed_long & 0xFF ) );
        if ( signed_long >= 0 ) { // positive Largest
            while ( signed_long > 255 ) {
                signed_long = signed_long>>8;
                signed_private_bytes.add(0, (byte) (signed_long & 0xFF ) );
            }
            // Positive values pad with 0x00 in front up to minsize.
            while (minsize > signed_private_bytes.size()) {
                signed_private_bytes.add(0, (byte) 0 );
            }
        } else {  // negative Largest
            while ( signed_long < -1 ) {
                signed_long = signed_long>>8;
                signed_private_bytes.add(0, (byte) (signed_long & 0xFF ) );
            }
            // Negative values pad with 0xFF so the sign extends.
            while (minsize > signed_private_bytes.size()) {
                signed_private_bytes.add(0, (byte) -1 );
            }
        }
        // Reversal gives little-endian order.
        if(reverse) {
        	Collections.reverse(signed_private_bytes);
        }
        return signed_private_bytes;
    }
    public static ArrayList<Byte> toBytes(long signed_long, int minsize) {
        return Convert.toBytes(signed_long, minsize, false);  
    }
    public static ArrayList<Byte> toBytes(long i) {
        return Convert.toBytes(i, 0, false);  
    }
	
	public static byte[] toBytes(List<Byte> bytes) {
		// array() returns the backing array, a new copy of the list's bytes.
		return Convert.toByteBuffer(bytes).array();
	}
	
	public static byte[] subBytes(byte[] bytes, int startIndex, int length) {
		byte[] bytesNew = new byte[length];
		// arraycopy throws IndexOutOfBoundsException when the range goes past either array.
		System.arraycopy(bytes, startIndex, bytesNew, 0, length);
		return bytesNew;
	}
	
	public static void addBytes(List<Byte> bytes, byte[] bytesIntern) {
		for(byte b : bytesIntern) {
			bytes.add(Byte.valueOf(b));
		}
	}
	/**
	 * anfügen eines kurzen Arrays in einem anderem Array
	 * @param bytes das erweiterte Array
	 * @param bytesIntern das Array mit den hinzuzufügenden Teil
	 * @param startIndex wo anfangen?
	 * @param length wieviel "An"fügen
	 */
	public static void addSubBytes(List<Byte> bytes, byte[] bytesIntern, int startIndex, int length) {
		for(int i=0; i<length; i++) {
			bytes.add(Byte.valueOf(bytesIntern[startIndex+i]));
		}
	}
	
	public static void replaceBytes(List<Byte> bytes, int startIndex, List<Byte> toReplace) {
		int length = toReplace.size();
		
		// Requires startIndex+length <= size; e.g. size 10, start 2, three replacement bytes: pre
		// is 0..1, post is 5..9, and the size stays 10.
		List<Byte> postBytes = Convert.subList(bytes, startIndex+length, bytes.size()-startIndex-length);
		List<Byte> preBytes = Convert.subList(bytes, 0, startIndex);
		// The copies are taken before clear, because subList builds new lists.
		bytes.clear();
		bytes.addAll(preBytes);		
		bytes.addAll(toReplace);
		bytes.addAll(postBytes);
	}

	public static ArrayList<Byte> subList(List<Byte> list, int startIndex, int length) {
		ArrayList<Byte> listNew = new ArrayList<Byte>(length);		
		for (int n=startIndex; n<startIndex + length; n++) {
			listNew.add(list.get(n));
		}
		return listNew;
	}
	
	public static ArrayList<Byte> subList(byte[] list, int startIndex, int length) {
		ArrayList<Byte> listNew = new ArrayList<Byte>(length);		
		for (int n=startIndex; n<startIndex + length; n++) {
			listNew.add(list[n]);
		}
		return listNew;
	}
	
	/**
	 * convert to hex
	 */
	public static String toHexString(byte[] bytes) {
		String string = "";
		for (byte b : bytes) {
			string = string + Convert.toHexString(b);
		}
		return string;
	}


	public static String toHexString(byte b) {
		// The byte is sign-extended to an int, e.g. -1 gives "ffffffff", trimmed to "ff".
		return Convert.toHexString(b, 2);
	}
	
	public static String toHexString(short s) {
		return Convert.toHexString(s, 4);
	}
	
	public static String toHexString(int i)	 {
		return Convert.toHexString(i, 8);
	}


	/**
	 * Keeps the low digits when too long, or left-pads with zeros, e.g. 10 with len 4 gives
	 * "000a".
	 */
	private static String toHexString(int i, int len) {
		String string = Integer.toHexString(i);
		int stringlen = string.length();
		if(len != stringlen){
			if(len < stringlen) {
				string = string.substring(stringlen-len, stringlen);			
			} else {
				do {
					string = "0" + string;
				} while(string.length() < len);
			}
		}		
		return string;
	}
	
	
	public static String[] toArray(List<String> list) {
		String[] listNew = new String[list.size()];
		int i=0;
		for(String s : list) {
			listNew[i++] = s;
		}
		return listNew;		
	}
	
	public static ArrayList<String> toArrayList(String[] fileContent) {
		ArrayList<String> fileContentNew = new ArrayList<String>(fileContent.length);
		for(int i=0; i<fileContent.length; i++) {
			fileContentNew.add(fileContent[i]);
		}		
		return fileContentNew;
	}
	public static ArrayList<Byte> toArrayList(byte[] b) {
		ArrayList<Byte> fileContentNew = new ArrayList<Byte>(b.length);
		for(int i=0; i<b.length; i++) {
			fileContentNew.add(Byte.valueOf(b[i]));
		}		
		return fileContentNew;
	}
	
	public static LinkedList<Byte> toLinkedList(byte[] b) {
		LinkedList<Byte> fileContentNew = new LinkedList<Byte>();
		for(int i=0; i<b.length; i++) {
			fileContentNew.add(Byte.valueOf(b[i]));
		}		
		return fileContentNew;
	}

	public static ArrayList<Object> toArrayList(Object[] list) {
		ArrayList<Object> listNew = new ArrayList<Object>(list.length);
		for(int i=0; i<list.length; i++) {
			listNew.add(list[i]);
		}		
		return listNew;
	}

	public static String textISOtoUTF8(byte[] b) throws UnsupportedEncodingException {
		// Decodes as ISO-8859-1, one char per byte.
		return new String(b, "8859_1");
	}
	
	public static String textISOtoUTF8_force(byte[] b) {
		String s=null;
		try {
			s=Convert.textISOtoUTF8(b);
		} catch (UnsupportedEncodingException e) {
			// Falls back to the platform default charset.
			s=new String(b);
		}
		return s;
	}

	public static String textUTF8toISO(byte[] b) throws UnsupportedEncodingException {
		// Decodes the bytes as UTF-8.
		return new String(b, "utf-8");
	}
	
	public static String textUTF8toISO_force(byte[] b) {
		String s=null;
		try {
			s=Convert.textUTF8toISO(b);
		} catch (UnsupportedEncodingException e) {
			s=new String(b);
		}
		return s;
	}

	public static String textISOtoUTF8(String iso) throws UnsupportedEncodingException {
		// Re-encodes each char as one Latin-1 byte, then decodes those bytes as UTF-8.
		return new String(iso.getBytes("8859_1"), "utf-8");
	}
	
	public static Object dynamicConstructor(String className, String initialValue) {
		// Strips the first "class " as produced by Class.toString(), so "class java.awt.Color"
		// matches its case. An unknown name returns null, and bad numbers throw
		// NumberFormatException.
		className = className.replaceFirst("class ", "");
		Object newObject=null;
		switch (className) {	
		
		case "byte":
			newObject = Byte.valueOf(initialValue);
			break;
		case "int":
			newObject = Integer.parseInt(initialValue);
			break;
		case "String":
			newObject = new String(initialValue);
			break;
		case "java.awt.Color":
			// Color.decode parses forms like "#FF0000".
			newObject = Color.decode(initialValue);
			break;
		}

		return newObject;
	}

}

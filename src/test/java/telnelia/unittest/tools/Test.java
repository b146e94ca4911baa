/*
 * Holds only an empty main method, so running it does nothing.
 */
package telnelia.unittest.tools;

public class Test {
	
	  public static void main(String[] args) {
  }
}

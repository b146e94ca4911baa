/*
 * Checks Tree on a small tree: Root with three leaves, and Leaf 2-0 added under Leaf 2, for five
 * elements in all. The tests tell the whole tree's size apart from a node's own subtree size and
 * its descendant count.
 */
package telnelia.unittest.tools;

import java.util.Collection;

import org.junit.Assert;

import telnelia.tools.Tree;

public class TreeTest {
	Tree<String> tree = new Tree<String>("Root");

	public TreeTest(){
		tree.addLeaf("Leaf 0");
		tree.addLeaf("Leaf 1");
		String leaf = new String("Leaf 2");
		tree.addLeaf(leaf);
		// The two-argument addLeaf puts the second value under the first.
		tree.addLeaf(leaf, "Leaf 2-0");
	}
	
	@org.junit.Test
	public void testToArrayList() {
		Collection<String> set = tree.toArrayList();
		if( set == null ||
			5 != set.size() )
			Assert.fail("toArrayList()");
	}
	
	@org.junit.Test
	public void testGetAllSuccessors() {
		// Root counts 4 because all descendants count, the grandchild Leaf 2-0 as well as the
		// three leaves.
		Collection<String> stringList = tree.getAllSuccessors("Root");
		if(stringList.size() != 4) Assert.fail("GetAllSuccessors(\"Root\")");
		
		stringList = tree.getAllSuccessors("Leaf 0");
		if(stringList.size() != 0) Assert.fail("GetAllSuccessors(\"Leaf 0\")");
		
		stringList = tree.getAllSuccessors("Leaf 2");
		if(stringList.size() != 1) Assert.fail("GetAllSuccessors(\"Leaf 2\")");
		
		stringList = tree.getAllSuccessors("Leaf 2-0");
		if(stringList.size() != 0) Assert.fail("GetAllSuccessors(\"Leaf 2-0\")");
	}

	@org.junit.Test
	public void testSize() {
		int size = tree.size();
		if(5 != size) Assert.fail("Size: "+size);

		// JUnit makes a new TreeTest for each test, so replacing tree here affects no other test;
		// the test expects size from Leaf 2 to still count the whole tree.
		tree = tree.getTree("Leaf 2");
		size = tree.size();
		if(5 != size) Assert.fail("Size: "+size);
	}

	@org.junit.Test
	public void testSizeOfSubtree() {
		sub_SizeOfSubtree(tree, "Root", 5);
		sub_SizeOfSubtree(tree, "Leaf 0", 1);
		sub_SizeOfSubtree(tree, "Leaf 2", 2);
		sub_SizeOfSubtree(tree, "Leaf 2-0", 1);
		
	}
	
	private void sub_SizeOfSubtree(Tree<String> tree,
			String element, int expectedNumbersOfElements) {
		Tree<String> treeLeaf = tree.getTree(element);
		int size = treeLeaf.sizeOfSubtree();
		if(expectedNumbersOfElements != size)
			Assert.fail("SizeOfSubtree "+element+": "+size);
	}
	
}

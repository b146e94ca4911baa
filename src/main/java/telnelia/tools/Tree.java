package telnelia.tools;

import java.util.ArrayList;

/**
 * Tree of elements. Each node is a Tree itself and knows its parent, so size() and the lookups by
 * element work on the whole tree from any node. Elements are matched by equals.
 */
public class Tree<T> {

	private T element;
	private Tree<T> parent;
	private ArrayList<Tree<T>> children = new ArrayList<Tree<T>>();

	public Tree(T root) {
		this.element = root;
	}

	private Tree(T element, Tree<T> parent) {
		this(element);
		this.parent = parent;
	}

	/** Adds a child under this node. */
	public void addLeaf(T element) {
		children.add(new Tree<T>(element, this));
	}

	/** Adds a child under the node of the whole tree that holds parent. */
	public void addLeaf(T parent, T element) {
		getTree(parent).addLeaf(element);
	}

	/** The subtree whose root holds element, or null. */
	public Tree<T> getTree(T element) {
		return getRoot().find(element);
	}

	/** All elements of the whole tree. */
	public ArrayList<T> toArrayList() {
		ArrayList<T> elements = new ArrayList<T>();
		getRoot().collect(elements);
		return elements;
	}

	/** Every descendant of the node that holds element, without the element itself. */
	public ArrayList<T> getAllSuccessors(T element) {
		ArrayList<T> successors = new ArrayList<T>();
		for (Tree<T> child : getTree(element).children) {
			child.collect(successors);
		}
		return successors;
	}

	/** Number of elements in the whole tree. */
	public int size() {
		return getRoot().sizeOfSubtree();
	}

	/** Number of elements in this node and its descendants. */
	public int sizeOfSubtree() {
		int size = 1;
		for (Tree<T> child : children) {
			size += child.sizeOfSubtree();
		}
		return size;
	}

	private Tree<T> getRoot() {
		Tree<T> root = this;
		while (root.parent != null) {
			root = root.parent;
		}
		return root;
	}

	private Tree<T> find(T element) {
		if (this.element.equals(element)) {
			return this;
		}
		for (Tree<T> child : children) {
			Tree<T> found = child.find(element);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private void collect(ArrayList<T> elements) {
		elements.add(element);
		for (Tree<T> child : children) {
			child.collect(elements);
		}
	}
}

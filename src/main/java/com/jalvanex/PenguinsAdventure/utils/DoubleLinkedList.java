/*
 * Keeps a doubly linked list of caller-supplied nodes that carry their own links, with first
 * inherited and last held here. Each insert rewires the neighbours and moves first or last when
 * the list end changes. Operations anchored on an existing node first check through isRemoved that
 * its neighbours still link back to it, and throw NoSuchElementException otherwise.
 */
package com.jalvanex.PenguinsAdventure.utils;

import java.util.NoSuchElementException;

public class DoubleLinkedList extends SingleLinkedList {
	protected Node last;

	/**
	 * The new node goes between node and its old successor; with no successor it becomes the last
	 * node.
	 */
	public void addAfter(Node node, Node newNode)
			throws NoSuchElementException {
		checkRemoved(node);
		Node next = (Node) node.next();
		newNode.setNext(next);
		newNode.setPrevious(node);
		node.setNext(newNode);
		if (next == null) {
			last = newNode;
		} else {
			next.setPrevious(newNode);
		}
	}

	public void addBefore(Node node, Node newNode)
			throws NoSuchElementException {
		checkRemoved(node);
		Node prev = node.previous();
		newNode.setNext(node);
		newNode.setPrevious(prev);
		node.setPrevious(newNode);
		if (prev == null) {
			first = newNode;
		} else {
			prev.setNext(newNode);
		}
	}

	public void addFirst(Node node) {
		Node oldFirst = (Node) first;
		node.setNext(oldFirst);
		node.setPrevious(null);

		first = node;
		if (oldFirst == null) {
			last = node;
		} else {
			oldFirst.setPrevious(node);
		}
	}
	public void addLast(Node node) {
		Node oldLast = last;
		node.setNext(null);
		node.setPrevious(oldLast);

		last = node;
		if (oldLast == null) {
			first = node;
		} else {
			oldLast.setNext(node);
		}
	}
	protected void checkRemoved(Node node) throws NoSuchElementException {
		if (isRemoved(node)) {
			throw new NoSuchElementException("Node has been removed");
		}
	}

	@Override
	public void clear() {
		first = null;
		last = null;
	}

	/**
	 * A node counts as present only if its predecessor points forward to it (or it is first) and
	 * its successor points back to it (or it is last); remove leaves a node's own links set, so
	 * this test is what detects it.
	 */
	protected boolean isRemoved(Node node) {
		boolean removed = true;
		Node prev = node.previous();
		if (prev != null ? prev.next() == node : first == node) {
			Node next = (Node) node.next();
			if (next != null ? next.previous() == node : last == node) {
				removed = false;
			}
		}
		return removed;
	}
	public Node last() {
		return last;
	}
	/**
	 * The neighbours are joined around the node, and first or last moves when it sat at an end.
	 */
	public Node remove(Node node) throws NoSuchElementException {
		checkRemoved(node);
		Node next = (Node) node.next();
		Node prev = node.previous();
		if (prev == null) {
			first = next;
		} else {
			prev.setNext(next);
		}
		if (next == null) {
			last = prev;
		} else {
			next.setPrevious(prev);
		}
		return node;
	}
	/**
	 * Returns null and changes nothing when node is last.
	 */
	public Node removeAfter(Node node) throws NoSuchElementException {
		checkRemoved(node);
		Node next = (Node) node.next();
		if (next != null) {
			remove(next);
		}
		return next;
	}
	public Node removeBefore(Node node) throws NoSuchElementException {
		checkRemoved(node);
		Node prev = node.previous();
		if (prev != null) {
			remove(prev);
		}
		return prev;
	}
	/**
	 * Skips the presence check, and the returned node keeps its next link.
	 */
	public Node removeFirst() {
		Node node = (Node) first;
		if (node != null) {
			first = first.next();
			if (first != null) {
				((Node) first).setPrevious(null);
			} else {
				last = null;
			}
		}
		return node;
	}
	public Node removeLast() {
		Node node = last;
		if (node != null) {
			last = last.previous();
			if (last != null) {
				last.setNext(null);
			} else {
				first = null;
			}
		}
		return node;
	}

	public static interface Node extends SingleLinkedList.Node {
		public Node previous();
		public void setPrevious(Node previous);
	}

	/**
	 * Poolable node base whose reset clears both links, so a reused node starts unlinked.
	 */
	public static abstract class AbstractNode extends SingleLinkedList.AbstractNode implements Node {
		private Node prev;

		@Override
		public Node previous() {
			return prev;
		}

		@Override
		public void reset() {
			super.reset();
			prev = null;
		}

		@Override
		public void setPrevious(Node previous) {
			this.prev = previous;
		}
	}
}

/*
 * Holds the head of a singly linked list whose nodes store their own next link; AbstractNode can
 * live in a libGDX pool, and reset clears that link.
 */
package com.jalvanex.PenguinsAdventure.utils;

import com.badlogic.gdx.utils.Pool;

public class SingleLinkedList {
	protected Node first;

	public void clear() {
		first = null;
	}

	public Node first() {
		return first;
	}

	public static interface Node {
		public Node next();
		public void setNext(Node next);
	}

	public static abstract class AbstractNode implements Node, Pool.Poolable {
		private Node next;

		@Override
		public Node next() {
			return next;
		}

		@Override
		public void reset() {
			next = null; 
		}

		@Override
		public void setNext(Node next) {
			this.next = next;
		}
	}
}

/*
 * Swap links two gems to one record by setting each gem's swap field. end marks it done and clears
 * those fields, which lets Gem.movable pass again.
 */
package com.jalvanex.PenguinsAdventure.entities;

/**
 * A swap of two neighbour gems; both gems refer to the same object while it runs.
 */
public class Swap {

	final Gem a;
	final Gem b;

	/** the swap was refused and the gems are moving back */
	boolean back;
	/** ended: resolved, back home or aborted */
	boolean done;

	Swap(Gem a, Gem b) {
		this.a = a;
		this.b = b;
		a.swap = this;
		b.swap = this;
	}

	/**
	 * Ends the swap now: no test, no swap-back, no callback. Each gem keeps the cell it is heading
	 * to and finishes its move there.
	 */
	public void abort() {
		end();
	}

	void end() {
		done = true;
		// Only a field that still points at this swap is cleared, so a gem already in a newer swap
		// keeps it.
		if (a.swap == this) a.swap = null;
		if (b.swap == this) b.swap = null;
	}
}

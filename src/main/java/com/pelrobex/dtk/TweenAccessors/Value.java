/*
 * Holds one mutable float, starting at 1, read and replaced through accessors.
 */
package com.pelrobex.dtk.TweenAccessors;

public class Value {

	private float val = 1;

	public float getValue() {
		return val;
	}

	public void setValue(float newVal) {
		val = newVal;
	}

}

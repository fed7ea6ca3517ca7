/*
 * Copies the varargs elements, in order, into a new mutable ArrayList made by Guava's Lists.
 */
package com.telnotix.shipper.utils;

import com.google.common.collect.Lists;

import java.util.ArrayList;

public class ListFactory<T> {
	public ArrayList<T> newLists(T... ts) {
		ArrayList<T> als = Lists.newArrayList();
		for (T t : ts) {
			als.add(t);
		}
		return als;
	}
}

/*
 * An empty class with no fields or methods.
 */
package com.syvetor.yyw.holder;

public class ReservedHolder {
}

/*
 * Empty class: an instance carries no data, only its type.
 */
package com.syvetor.basis.event;

public class BasisCacheEvent {
}

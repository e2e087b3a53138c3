/*
 * Empty class: an instance carries no data, only its type.
 */
package com.syvetor.main.event;

public class MainRefreshEvent {
}

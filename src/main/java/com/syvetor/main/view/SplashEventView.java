/*
 * Empty class with no fields or methods, so it holds no state.
 */
package com.syvetor.main.view;

public class SplashEventView {
}

/*
 * Declares an empty class with no fields or methods.
 */
package com.lorvivio.utils;

public class ZActivityManager {
}

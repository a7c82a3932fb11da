/*
 * Declares no fields or methods, so its instances carry no state.
 */
package com.lorvivio.common.network;

public class BasePageData {
}

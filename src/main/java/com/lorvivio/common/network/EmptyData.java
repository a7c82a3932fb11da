/*
 * Fieldless payload type, used as BaseModel's parameter for postSaveExchangeLog.
 */
package com.lorvivio.common.network;

public class EmptyData {
}

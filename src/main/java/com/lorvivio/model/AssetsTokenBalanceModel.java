package com.lorvivio.model;

/**
 * Declares no fields or methods: no caller reads the balances this endpoint returns.
 */
public class AssetsTokenBalanceModel {
}

/*
 * Listener with two separate callbacks, each handed an updated AssetsQueryTokenListModel.
 */
package com.lorvivio.common.listener;

import com.lorvivio.model.AssetsQueryTokenListModel;

public interface OnTokenListUpdateListener {
    void onEthTokenUpdate(AssetsQueryTokenListModel tokenListModel);
    void onTrueTokenUpdate(AssetsQueryTokenListModel tokenListModel);
}

/*
 * Declares only a private string constant TAG, visible within this file alone.
 */
package com.evneren.gugu.data.model.store.giftpack

private const val TAG = "GiftPackBuyResult"

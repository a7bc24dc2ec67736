package com.evneren.gugu.data.model.wealth;

import java.io.Serializable;

/**
 * Gson model of one diamond charge scale; its fields are not read by the app.
 */
public class DiamondChargeScale implements Serializable {
}

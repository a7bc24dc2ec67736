package com.evneren.gugu.data.model.pencil

/**
 * Gson model of one new material of the pencil shop; its fields are not read by the app.
 */
class MaterialData

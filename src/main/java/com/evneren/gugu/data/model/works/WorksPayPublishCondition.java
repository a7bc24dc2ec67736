package com.evneren.gugu.data.model.works;

import java.io.Serializable;

/**
 * Gson model of one condition for publishing paid works; its fields are not read by the app.
 */
public class WorksPayPublishCondition implements Serializable {
}

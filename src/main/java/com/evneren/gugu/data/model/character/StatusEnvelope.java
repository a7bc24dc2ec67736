/*
 * Holds a single integer status. With no Gson key override, it maps to a JSON key named status.
 */
package com.evneren.gugu.data.model.character;

public class StatusEnvelope {
    public int status;
}

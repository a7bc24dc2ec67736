/*
 * Serializable base holding two integer codes, sy_type and type, that attachment data subclasses
 * inherit as protected fields with plain getters and setters.
 */
package com.evneren.gugu.modules.conference.model;

import java.io.Serializable;

/**
 * 附件data
 */
public class BaseAttachmentData implements Serializable{
    protected int sy_type;
    protected int type;

    public int getSy_type() {
        return sy_type;
    }

    public void setSy_type(int sy_type) {
        this.sy_type = sy_type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn, not available; its service host can't be had): where a consultation comes from.
package com.qiyukf.unicorn.api;

public class ConsultSource {
    public final String uri;
    public final String title;
    public final String custom;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}

// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn, not available; its service host can't be had): handler of an SDK event.
package com.qiyukf.unicorn.api.event;

public interface UnicornEventBase {
}

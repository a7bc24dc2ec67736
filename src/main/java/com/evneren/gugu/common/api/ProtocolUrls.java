/*
 * Builds three page URLs from Config.getOfficialPage() once, when the interface is first
 * initialized.
 */
package com.evneren.gugu.common.api;

import com.evneren.gugu.data.model.config.Config;

public interface ProtocolUrls {
    String privacyUrl = Config.getOfficialPage() + "protocol/2.html";
    String userAgreementUrl = Config.getOfficialPage() + "protocol/1.html";
    String aboutUrl = Config.getOfficialPage() + "about/index.html";
}

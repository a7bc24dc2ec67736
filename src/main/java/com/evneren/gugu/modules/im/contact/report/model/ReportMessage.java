/*
 * Gson-mapped report entry whose identity is its report_id alone, so two entries with the same id
 * but different message text count as duplicates in sets and maps.
 */
package com.evneren.gugu.modules.im.contact.report.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public final class ReportMessage {
    @SerializedName("report_id")
    public String reportId;
    @SerializedName("message")
    public String message;

    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        try {
            final ReportMessage that = (ReportMessage) obj;
            // TextUtils.equals treats two null ids as equal, which matches hashCode returning 0
            // for a null id.
            return TextUtils.equals(that.reportId, reportId);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        return reportId == null ? 0 : reportId.hashCode();
    }
}

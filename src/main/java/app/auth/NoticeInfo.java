/*
 * An immutable notice to show the user. Id, title, body and delivery type are required,
 * urgentModal is a flag, and the action button's label and URL are optional. equals compares all
 * seven fields, and hashCode and toString walk them in the same order. A null button field adds 0
 * to the hash.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;
import logging.AppLog;

public final class NoticeInfo {
    public final String actionButtonLabel;

    public final String actionButtonUrl;

    public final String body;

    public final String deliveryType;

    public final String id;

    public final String title;
    public final boolean urgentModal;

    public NoticeInfo(String id, String title, String body, String deliveryType, boolean urgentModal, String actionButtonLabel, String actionButtonUrl) {
        // These four throw on null, while both button fields accept null, so a notice may carry no
        // action.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(body, "body");
        Intrinsics.checkNotNullParameter(deliveryType, "deliveryType");
        this.id = id;
        this.title = title;
        this.body = body;
        this.deliveryType = deliveryType;
        this.urgentModal = urgentModal;
        this.actionButtonLabel = actionButtonLabel;
        this.actionButtonUrl = actionButtonUrl;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoticeInfo)) {
            return false;
        }
        NoticeInfo noticeInfo = (NoticeInfo) obj;
        return Intrinsics.areEqual(this.id, noticeInfo.id) && Intrinsics.areEqual(this.title, noticeInfo.title) && Intrinsics.areEqual(this.body, noticeInfo.body) && Intrinsics.areEqual(this.deliveryType, noticeInfo.deliveryType) && this.urgentModal == noticeInfo.urgentModal && Intrinsics.areEqual(this.actionButtonLabel, noticeInfo.actionButtonLabel) && Intrinsics.areEqual(this.actionButtonUrl, noticeInfo.actionButtonUrl);
    }

    public final int hashCode() {
        // The four required strings are chained through AppLog.addHash, starting from id*31.
        // urgentModal then adds 1231 or 1237 before the total is multiplied by 31 again.
        int hash = (AppLog.addHash(AppLog.addHash(AppLog.addHash(this.id.hashCode() * 31, 31, this.title), 31, this.body), 31, this.deliveryType) + (this.urgentModal ? 1231 : 1237)) * 31;
        String actionButtonLabel = this.actionButtonLabel;
        // A missing label or URL adds 0, so a notice with neither still hashes without error.
        int hash2 = (hash + (actionButtonLabel == null ? 0 : actionButtonLabel.hashCode())) * 31;
        String actionButtonUrl = this.actionButtonUrl;
        return hash2 + (actionButtonUrl != null ? actionButtonUrl.hashCode() : 0);
    }

    public final String toString() {
        // A null label is appended as the text "null". The URL and closing bracket go through
        // AppLog.appendAndBuild rather than straight onto the builder.
        return AppLog.appendAndBuild(new StringBuilder("NoticeInfo(id=").append(this.id).append(", title=").append(this.title).append(", body=").append(this.body).append(", deliveryType=").append(this.deliveryType).append(", urgentModal=").append(this.urgentModal).append(", actionButtonLabel=").append(this.actionButtonLabel).append(", actionButtonUrl="), this.actionButtonUrl, ")");
    }
}

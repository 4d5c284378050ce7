/*
 * An immutable result of a license lookup. It holds activation, payment and expiry flags, a
 * registered-MAC flag, device and account identifiers, optional notice and contact text, and a
 * list of URLs. Only userId, playlistId and urls must be non-null; the other strings may be null,
 * and equals, hashCode and toString all handle that. Two instances are equal only when all
 * thirteen fields match, with urls compared as lists.
 */
package app.auth;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLog;

public final class LicenseStatus {
    public final String contactUs;
    public final String deviceKey;
    public final String expireDate;
    public final boolean isActive;
    public final boolean isExpired;
    public final boolean isGooglePaid;
    public final boolean isPaid;
    public final boolean macRegistered;

    public final String notification;
    public final String playlistId;

    public final String returnedMacAddress;

    public final List<String> urls;
    public final String userId;

    public LicenseStatus() {
        // Default state: every flag false, every optional string null, userId and playlistId
        // empty, and no URLs. Any two default instances therefore compare equal.
        this(false, false, false, false, null, false, null, null, null, "", "", null, CollectionsKt.emptyList());
    }

    public LicenseStatus(boolean isActive, boolean isGooglePaid, boolean isPaid, boolean macRegistered, String expireDate, boolean isExpired, String deviceKey, String notification, String returnedMacAddress, String userId, String playlistId, String contactUs, List<String> urls) {
        // Only these three parameters throw on null; null is accepted for every other string.
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(playlistId, "playlistId");
        Intrinsics.checkNotNullParameter(urls, "urls");
        this.isActive = isActive;
        this.isGooglePaid = isGooglePaid;
        this.isPaid = isPaid;
        this.macRegistered = macRegistered;
        this.expireDate = expireDate;
        this.isExpired = isExpired;
        this.deviceKey = deviceKey;
        this.notification = notification;
        this.returnedMacAddress = returnedMacAddress;
        this.userId = userId;
        this.playlistId = playlistId;
        this.contactUs = contactUs;
        this.urls = urls;
    }

    public final boolean isPaid() {
        return this.isPaid;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LicenseStatus)) {
            return false;
        }
        LicenseStatus licenseStatus = (LicenseStatus) obj;
        // Nullable strings are compared with Intrinsics.areEqual, so two nulls match and a null
        // never matches a non-null value.
        return this.isActive == licenseStatus.isActive && this.isGooglePaid == licenseStatus.isGooglePaid && this.isPaid == licenseStatus.isPaid && this.macRegistered == licenseStatus.macRegistered && Intrinsics.areEqual(this.expireDate, licenseStatus.expireDate) && this.isExpired == licenseStatus.isExpired && Intrinsics.areEqual(this.deviceKey, licenseStatus.deviceKey) && Intrinsics.areEqual(this.notification, licenseStatus.notification) && Intrinsics.areEqual(this.returnedMacAddress, licenseStatus.returnedMacAddress) && Intrinsics.areEqual(this.userId, licenseStatus.userId) && Intrinsics.areEqual(this.playlistId, licenseStatus.playlistId) && Intrinsics.areEqual(this.contactUs, licenseStatus.contactUs) && Intrinsics.areEqual(this.urls, licenseStatus.urls);
    }

    public final int hashCode() {
        // Booleans hash to 1231 or 1237, as in Boolean.hashCode. Each step multiplies the running
        // total by 31 before the next field is added, in the same field order as the constructor.
        int flagsHash = (((((((this.isActive ? 1231 : 1237) * 31) + (this.isGooglePaid ? 1231 : 1237)) * 31) + (this.isPaid ? 1231 : 1237)) * 31) + (this.macRegistered ? 1231 : 1237)) * 31;
        String expireDate = this.expireDate;
        // A null string adds 0 instead of throwing; the same rule covers deviceKey, notification,
        // returnedMacAddress and contactUs below.
        int hash = (((flagsHash + (expireDate == null ? 0 : expireDate.hashCode())) * 31) + (this.isExpired ? 1231 : 1237)) * 31;
        String deviceKey = this.deviceKey;
        int hash2 = (hash + (deviceKey == null ? 0 : deviceKey.hashCode())) * 31;
        String notification = this.notification;
        int hash3 = (hash2 + (notification == null ? 0 : notification.hashCode())) * 31;
        String returnedMacAddress = this.returnedMacAddress;
        // userId and playlistId can never be null, so they skip the inline null test and are
        // folded in through AppLog.addHash with multiplier 31.
        int hash4 = AppLog.addHash(AppLog.addHash((hash3 + (returnedMacAddress == null ? 0 : returnedMacAddress.hashCode())) * 31, 31, this.userId), 31, this.playlistId);
        String contactUs = this.contactUs;
        // urls is added last, with no further multiply after it.
        return this.urls.hashCode() + ((hash4 + (contactUs != null ? contactUs.hashCode() : 0)) * 31);
    }

    public final String toString() {
        return "LicenseStatus(isActive=" + this.isActive + ", isGooglePaid=" + this.isGooglePaid + ", isPaid=" + this.isPaid + ", macRegistered=" + this.macRegistered + ", expireDate=" + this.expireDate + ", isExpired=" + this.isExpired + ", deviceKey=" + this.deviceKey + ", notification=" + this.notification + ", returnedMacAddress=" + this.returnedMacAddress + ", userId=" + this.userId + ", playlistId=" + this.playlistId + ", contactUs=" + this.contactUs + ", urls=" + this.urls + ")";
    }
}

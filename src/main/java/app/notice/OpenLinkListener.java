/*
 * Dialog button handler that opens the notice's action URL with a VIEW intent in whichever app
 * handles it.
 */
package app.notice;

import app.auth.NoticeInfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.pelmedor.app.iptv.ui.notice.NoticeActivity;

public final class OpenLinkListener implements DialogInterface.OnClickListener {
    public final NoticeActivity context;
    public final NoticeInfo notice;

    public OpenLinkListener(NoticeActivity noticeActivity, NoticeInfo noticeInfo) {
        this.context = noticeActivity;
        this.notice = noticeInfo;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        NoticeActivity noticeActivity = this.context;
        NoticeInfo noticeInfo = this.notice;
        // Any failure, such as no activity able to handle the link, is swallowed, so the click
        // then has no visible effect; the dialog is not dismissed here.
        try {
            noticeActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(noticeInfo.actionButtonUrl)));
        } catch (Exception ignored) {
        }
    }
}

package app.player.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmedor.app.iptv.R;

/**
 * Audio row holder with the same shape as SpeedHolder: a label plus a check icon shown only on
 * the selected track.
 */
public final class AudioTrackHolder extends RecyclerView.ViewHolder {

    public final OptionsAdapter owner;

    public final TextView label;

    public final ImageView checkIcon;

    public AudioTrackHolder(OptionsAdapter optionsAdapter, View view) {
        super(view);
        this.owner = optionsAdapter;
        this.label = (TextView) view.findViewById(R.id.audio_label);
        this.checkIcon = (ImageView) view.findViewById(R.id.audio_check);
    }
}

/*
 * Holds one guide row with its binding and two date formats of its own. isoFormat reads program
 * times as UTC "yyyy-MM-dd HH:mm:ss" strings, and timeFormat prints them as HH:mm in the device's
 * default time zone.
 */
package guide;

import app.messaging.EpgItemBinding;

import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import androidx.recyclerview.widget.RecyclerView;

public final class EpgViewHolder extends RecyclerView.ViewHolder {
    public final EpgItemBinding binding;
    public final SimpleDateFormat timeFormat;
    public final SimpleDateFormat isoFormat;

    public EpgViewHolder(EpgItemBinding binding) {
        super((LinearLayout) binding.root);
        this.binding = binding;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", new Locale("pt", "BR"));
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        this.timeFormat = simpleDateFormat;

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("pt", "BR"));
        sdf2.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.isoFormat = sdf2;
    }
}

/*
 * One Comparator for three orderings, picked by mode: football matches by start time, NoticeInfo
 * entries by numeric id from newest to oldest, and network interfaces by their place in
 * M3URepo.macInterfaceNames. Elements must have the type that fits the mode, or the casts throw
 * ClassCastException.
 */
package app.auth;

import com.pelmedor.app.iptv.model.FootballMatch;

import java.net.NetworkInterface;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import kotlin.comparisons.ComparisonsKt;
import kotlin.text.StringsKt;

public final class MultiModeComparator implements Comparator {

   public final int mode;


   public MultiModeComparator(int mode) {
      this.mode = mode;
   }


   @Override
   public final int compare(Object t1, Object t2) {
      // Every mode other than 0 and 1 uses the network-interface ordering.
      switch(this.mode) {
      case 0:
         return ComparisonsKt.compareValues(((FootballMatch)t1).getStartMillis(), ((FootballMatch)t2).getStartMillis());
      case 1:
         // Newest id first
         Long var10000 = StringsKt.toLongOrNull(((NoticeInfo)t2).id);
         long var5;
         if(var10000 != null) {
            var5 = var10000.longValue();
         } else {
            var5 = 0L;
         }

         Long var6 = StringsKt.toLongOrNull(((NoticeInfo)t1).id);
         // Arguments are swapped to sort in descending order: ids "7" and "3" give
         // compareValues(7, 3) > 0, so "7" comes first. Ids that are not numbers count as 0 and
         // sort after positive ids.
         return ComparisonsKt.compareValues(var5, var6 != null?var6.longValue():0L);
      default:
         // Interfaces listed earlier in the preferred names come first, unknown ones last
         List interfaceNames = M3URepo.macInterfaceNames;
         String name = ((NetworkInterface)t1).getName();
         String networkInterface = name.toLowerCase(Locale.US);
         int var7 = interfaceNames.indexOf(networkInterface);
         // Two unlisted names both map to Integer.MAX_VALUE and compare equal, so a stable sort
         // keeps their original order.
         Integer var4 = Integer.valueOf(var7 < 0?Integer.MAX_VALUE:var7);
         String otherName = ((NetworkInterface)t2).getName();
         String other = otherName.toLowerCase(Locale.US);
         var7 = interfaceNames.indexOf(other);
         var7 = var7 >= 0?var7:Integer.MAX_VALUE;
         return ComparisonsKt.compareValues(var4, var7);
      }
   }
}

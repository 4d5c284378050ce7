/*
 * Finds the main label of a home section view and rewrites it, while remembering the text each
 * view started with. fillDescriptions captures that starting text into originalDescriptions and
 * setDescription writes new text. Both pick their target the same way: the TextView with the
 * largest text size, and otherwise an image's content description. Callers must capture before
 * writing, or the remembered text will be the written one.
 */
package app.home;

import com.pelmedor.app.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class ContentDescriptions {
   /**
    * Keyed by view identity rather than equals. Each view is stored at most once, and nothing in
    * this class removes entries.
    */
   public static final IdentityHashMap originalDescriptions = new IdentityHashMap();

   /**
    * Writes to the largest-text TextView inside the view. Failing that, writes the content
    * description of an ImageView, or of the first ImageView inside it. If none of these exists,
    * nothing is written.
    */
   public static void setDescription(View view, String desc) {
      TextView textView = findLargestTextView(view);
      if (textView != null) {
         textView.setText(desc);
         return;
      }
      if (view instanceof ImageView) {
         ((ImageView)view).setContentDescription(desc);
      } else {
         View describedView = com.pelmedor.app.iptv.ui.home.HomeIconBinder.firstImage(view);
         if (describedView != null) {
            describedView.setContentDescription(desc);
         }
      }

   }

   /**
    * Depth-first walk that collects every TextView except the two notification-count badges, so a
    * badge's number is never taken as a section label. The list is in layout order, which decides
    * ties in findLargestTextView.
    */
   public static void collectTextViews(View view, ArrayList collector) {
      if (view instanceof TextView) {
         if (((TextView)view).getId() != R.id.tvNotifBadge && ((TextView)view).getId() != R.id.nav_notifications_count) {
            collector.add(view);
         }
      } else if (view instanceof ViewGroup) {
         int childCount = ((ViewGroup)view).getChildCount();

         for(int i = 0; i < childCount; ++i) {
            View child = ((ViewGroup)view).getChildAt(i);
            Intrinsics.checkNotNullExpressionValue(child, "getChildAt(...)");
            collectTextViews(child, collector);
         }
      }

   }

   /**
    * Returns null when no TextView is found. Ties keep the earliest view, because only a strictly
    * larger size replaces the current one: sizes 24, 32, 32 return the second view.
    */
   public static TextView findLargestTextView(View view) {
      ArrayList texts = new ArrayList();
      collectTextViews(view, texts);
      if (texts.isEmpty()) {
         return null;
      }
      if (texts.size() == 1) {
         return (TextView)CollectionsKt.last(texts);
      }
      Object largest = null;
      Iterator iterator = texts.iterator();
      if (iterator.hasNext()) {
         largest = iterator.next();
         if (iterator.hasNext()) {
            float largestSize = ((TextView)largest).getTextSize();

            do {
               Object next = iterator.next();
               float nextSize = ((TextView)next).getTextSize();
               if (Float.compare(largestSize, nextSize) < 0) {
                  largest = next;
                  largestSize = nextSize;
               }
            } while(iterator.hasNext());
         }
      }

      return (TextView)largest;
   }

   /**
    * For each view not yet recorded, stores the trimmed text of its largest TextView. Failing
    * that, it stores the trimmed content description of the view itself if it is an ImageView, or
    * of its first image.
    */
   public static void fillDescriptions(LinkedHashMap icons) {
      for (View view : (Collection<View>)icons.values()) {
         IdentityHashMap descriptions = originalDescriptions;
         // Views already recorded are skipped, so a label written later by setDescription never
         // replaces the original.
         if (!descriptions.containsKey(view)) {
            TextView textView = findLargestTextView(view);
            String fallback = null;
            String description;
            // prefer the largest label's text, then the view's own description
            found: {
               if (textView != null) {
                  CharSequence text = textView.getText();
                  if (text != null) {
                     String raw = text.toString();
                     if (raw != null) {
                        description = StringsKt.trim(raw).toString();
                        if (description != null) {
                           // Text that is blank after trimming counts as missing and falls through
                           // to the image description.
                           if (description.length() <= 0) {
                              description = null;
                           }
                           if (description != null) {
                              break found;
                           }
                        }
                     }
                  }
               }
               String trimmed;
               if (view instanceof ImageView) {
                  CharSequence contentDescription = ((ImageView)view).getContentDescription();
                  if (contentDescription != null) {
                     String raw = contentDescription.toString();
                     if (raw != null) {
                        trimmed = StringsKt.trim(raw).toString();
                        if (trimmed != null && trimmed.length() > 0) {
                           fallback = trimmed;
                        }
                     }
                  }
               } else {
                  View describedView = com.pelmedor.app.iptv.ui.home.HomeIconBinder.firstImage(view);
                  if (describedView != null) {
                     CharSequence contentDescription = describedView.getContentDescription();
                     if (contentDescription != null) {
                        String raw = contentDescription.toString();
                        if (raw != null) {
                           trimmed = StringsKt.trim(raw).toString();
                           if (trimmed != null && trimmed.length() > 0) {
                              fallback = trimmed;
                           }
                        }
                     }
                  }
               }
               description = fallback;
            }
            // When nothing usable is found, no entry is stored. The view is then examined again on
            // the next call, and ApplyContainersAction leaves its label alone.
            if (description != null) {
               descriptions.put(view, description);
            }
         }
      }
   }
}

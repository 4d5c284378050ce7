/*
 * Pairs a season number and an episode number with a WatchProgress value. Equality and hashing use
 * all three.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;

public final class EpisodeProgressRef {

   public final int season;
   public final int episode;
   public final WatchProgress progress;


   public EpisodeProgressRef(int season, int episode, WatchProgress progress) {
      this.season = season;
      this.episode = episode;
      this.progress = progress;
   }


   @Override
   public final boolean equals(Object other) {
      // Season and episode are compared as ints first, so the WatchProgress equality is only
      // checked when both numbers match.
      return this == other?true:(!(other instanceof EpisodeProgressRef)?false:(this.season != ((EpisodeProgressRef)other).season?false:(this.episode != ((EpisodeProgressRef)other).episode?false:Intrinsics.areEqual(this.progress, ((EpisodeProgressRef)other).progress))));
   }


   @Override
   public final int hashCode() {
      // Example: season 2, episode 5 gives (2*31+5)*31 = 2077, and the progress hash is added to
      // that.
      return (this.season * 31 + this.episode) * 31 + this.progress.hashCode();
   }


   @Override
   public final String toString() {
      StringBuilder var10000 = new StringBuilder("EpisodeProgressRef(season=");
      var10000.append(this.season);
      var10000.append(", episode=");
      var10000.append(this.episode);
      var10000.append(", progress=");
      var10000.append(this.progress);
      var10000.append(")");
      return var10000.toString();
   }
}

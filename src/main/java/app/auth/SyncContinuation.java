/*
 * Suspension frame for PlaylistAuthenticator.checkPlaylistAccess. Besides the authenticator, a
 * SessionStore, an M3URepo, the playlist URL and a Context, it holds an Iterator and an int
 * attempt counter between suspensions.
 */
package app.auth;

import android.content.Context;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SyncContinuation extends ContinuationImpl {

   public Object result;
   public int resultState;
   public final PlaylistAuthenticator owner;
   public PlaylistAuthenticator authenticator;
   public SessionStore syncState;
   public M3URepo source;
   public String playlistUrl;
   public Context context;
   public Iterator url;
   public int attempt;


   public SyncContinuation(PlaylistAuthenticator owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }


   @Override
   public final Object invokeSuspend(Object arg) {
      this.result = arg;
      // Sets the sign bit of resultState and leaves its lower bits, then calls checkPlaylistAccess
      // again with this frame and null for the seven other arguments.
      this.resultState |= Integer.MIN_VALUE;
      return this.owner.checkPlaylistAccess(null, null, null, null, null, null, null, this);
   }
}

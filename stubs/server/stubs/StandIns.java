package stubs;

import com.google.gson.JsonElement;
import java.io.IOException;

/**
 * Starts the local stand-ins for the servers the app calls (portal API, IPTV panel, TMDB, football
 * API), each on a free port of the loopback interface, and points the app at them through the
 * system properties pelmedor.portal.url, pelmedor.tmdb.url and pelmedor.football.url. The panel is
 * reached through the playlist stored in the session; its URL is in pelmedor.panel.url and
 * panelUrl(), and the portal's DNS list names it.
 *
 * The app's clients read the properties once, and Robolectric creates the application (which
 * uses them) before each test, so a test run starts the stand-ins before any test through
 * StandInsListener (surefire's listener); start() from a test, in Robolectric's class loader, then
 * keeps those. main() starts them and prints the URLs:
 * mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubs.StandIns
 */
public final class StandIns {

    private static PanelStandIn panel;
    private static PortalStandIn portal;
    private static TmdbStandIn tmdb;
    private static FootballStandIn football;

    private StandIns() {
    }

    /** Starts the four servers once; later calls keep the running ones and their URLs. */
    public static synchronized void start() throws IOException {
        if (panel != null || System.getProperty("pelmedor.panel.url") != null) return;
        panel = new PanelStandIn();
        panel.start();
        portal = new PortalStandIn(panel);
        portal.start();
        tmdb = new TmdbStandIn();
        tmdb.start();
        football = new FootballStandIn();
        football.start();
        System.setProperty("pelmedor.portal.url", portalUrl());
        System.setProperty("pelmedor.tmdb.url", tmdb.baseUrl() + "/3/");
        System.setProperty("pelmedor.football.url", football.baseUrl() + "/");
        System.setProperty("pelmedor.panel.url", panelUrl());
    }

    public static synchronized void stop() {
        for (StandIn standIn : new StandIn[] {portal, panel, tmdb, football}) {
            if (standIn != null) standIn.stop();
        }
        panel = null;
        portal = null;
        tmdb = null;
        football = null;
    }

    public static String portalUrl() {
        return portal != null ? portal.baseUrl() + "/" : System.getProperty("pelmedor.portal.url");
    }

    /** The panel's server URL, without a trailing slash, as a session stores it. */
    public static String panelUrl() {
        return panel != null ? panel.baseUrl() : System.getProperty("pelmedor.panel.url");
    }

    /** The M3U playlist URL of a panel account, in the form the app parses credentials from. */
    public static String playlistUrl(String username, String password) {
        return panelUrl() + "/get.php?username=" + username + "&password=" + password + "&type=m3u_plus&output=ts";
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("portal   " + System.getProperty("pelmedor.portal.url"));
        System.out.println("tmdb     " + System.getProperty("pelmedor.tmdb.url"));
        System.out.println("football " + System.getProperty("pelmedor.football.url"));
        System.out.println("panel    " + panelUrl());
        for (JsonElement element : StandIn.readData("panel.json").getAsJsonArray("accounts")) {
            String username = StandIn.str(element.getAsJsonObject(), "username", "");
            String password = StandIn.str(element.getAsJsonObject(), "password", "");
            System.out.println("  " + PanelStandIn.status(element.getAsJsonObject()) + "\t" + playlistUrl(username, password));
        }
        System.out.println("Ctrl-C stops them.");
        Thread.currentThread().join();
    }
}

package stubs;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

/**
 * Surefire's run listener: starts the stand-ins once, before the first test creates the
 * application, and stops them when the run ends.
 */
public final class StandInsListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        StandIns.start();
    }

    @Override
    public void testRunFinished(Result result) {
        StandIns.stop();
    }
}

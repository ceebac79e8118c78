// Launcher of the server stand-ins of stubs/servers (toolkit, admin, GPS tracking, Vodia) on 127.0.0.1: starts them,
// points the app's System properties at them and joins localize to the tracking frames; main runs them and prints where.
package servers;

import java.io.IOException;

public class StandIns {
    public final ToolkitServer toolkit;
    public final AdminServer admin;
    public final TrackingServer tracking;
    public final VodiaServer vodia;

    private StandIns() throws IOException {
        toolkit = new ToolkitServer(0).start();
        admin = new AdminServer(0);
        admin.start();
        tracking = new TrackingServer(0).start();
        vodia = new VodiaServer(0).start();
        toolkit.lastFrame = tracking::lastFrame;
    }

    // Call before the app's classes that read the addresses are loaded
    public static StandIns start() throws IOException {
        StandIns s = new StandIns();
        s.toolkit.useInApp();
        s.admin.useInApp();
        s.tracking.useInApp();
        s.vodia.useInApp();
        return s;
    }

    public void stop() {
        toolkit.stop();
        admin.stop();
        tracking.stop();
        vodia.stop();
    }

    public static void main(String[] args) throws IOException {
        StandIns s = start();
        System.out.println("toolkit  " + s.toolkit.getUrl());
        System.out.println("admin    " + s.admin.getUrl());
        System.out.println("tracking 127.0.0.1:" + s.tracking.getPort());
        System.out.println("vodia    " + s.vodia.getEndpoint());
    }
}

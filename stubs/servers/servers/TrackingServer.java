// Stand-in for the GPS tracking receiver of datas/SendFramesGps: a TCP socket on 127.0.0.1 that reads and keeps
// the frame lines the app writes; the toolkit stand-in's localize answers from the last frame of a phone.
package servers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TrackingServer {

    // phidDevice,phidTech,battery,date,lon,lat,alt,bearing,speed,accuracy;agentId,svcRef,reportId,status,nbSat,rptRef,rondeRef
    public static class Frame {
        public final String line, phidDevice, phidTech;
        public final int battery, agentId, serviceRef, reportId, status, nbSatellites, reportRef, roundRef;
        public final long date;
        public final double longitude, latitude, altitude, bearing, speed, accuracy;

        Frame(String line) {
            this.line = line;
            String[] parts = line.split(";", -1);
            String[] a = parts[0].split(",", -1), b = parts[1].split(",", -1);
            phidDevice = a[0];
            phidTech = a[1];
            battery = Integer.parseInt(a[2]);
            date = Long.parseLong(a[3]);
            longitude = Double.parseDouble(a[4]);
            latitude = Double.parseDouble(a[5]);
            altitude = Double.parseDouble(a[6]);
            bearing = Double.parseDouble(a[7]);
            speed = Double.parseDouble(a[8]);
            accuracy = Double.parseDouble(a[9]);
            agentId = Integer.parseInt(b[0]);
            serviceRef = Integer.parseInt(b[1]);
            reportId = Integer.parseInt(b[2]);
            status = Integer.parseInt(b[3]);
            nbSatellites = Integer.parseInt(b[4]);
            reportRef = Integer.parseInt(b[5]);
            roundRef = Integer.parseInt(b[6]);
        }
    }

    private final List<Frame> frames = new CopyOnWriteArrayList<>();
    private ServerSocket serverSocket;
    private Thread acceptThread;
    private int port;

    public TrackingServer(int port) {
        this.port = port;
    }

    public synchronized TrackingServer start() throws IOException {
        if (serverSocket != null) return this;
        ServerSocket ss = new ServerSocket();
        ss.setReuseAddress(true);
        ss.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        port = ss.getLocalPort();
        serverSocket = ss;
        acceptThread = new Thread(() -> acceptLoop(ss), "tracking-server");
        acceptThread.setDaemon(true);
        acceptThread.start();
        return this;
    }

    public synchronized void stop() {
        if (serverSocket == null) return;
        try {
            serverSocket.close();
            acceptThread.join(5000);
        } catch (IOException | InterruptedException ignored) {
        }
        serverSocket = null;
    }

    public boolean isRunning() {
        return serverSocket != null;
    }

    public int getPort() {
        return port;
    }

    public List<Frame> getFrames() {
        return frames;
    }

    public Frame lastFrame(String phoneId) {
        for (int i = frames.size() - 1; i >= 0; i--) {
            Frame f = frames.get(i);
            if (f.phidTech.equals(phoneId) || f.phidDevice.equals(phoneId)) return f;
        }
        return null;
    }

    public void useInApp() {
        System.setProperty("supervisionagent.tracking.host", "127.0.0.1");
        System.setProperty("supervisionagent.tracking.port", String.valueOf(port));
    }

    private void acceptLoop(ServerSocket ss) {
        while (!ss.isClosed()) {
            try (Socket s = ss.accept();
                 BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    if (line.isEmpty()) continue;
                    try {
                        frames.add(new Frame(line));
                    } catch (RuntimeException e) {
                        System.out.println("[TrackingServer] unreadable frame: " + line);
                    }
                }
            } catch (IOException e) {
                if (!ss.isClosed()) e.printStackTrace();
            }
        }
    }
}

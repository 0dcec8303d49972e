package zpSDK.zpSDK;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.graphics.Paint;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the Bluetooth printer SDK's printer. It connects only to paired devices
 * (BluetoothAdapter bonded devices) and, instead of printing, writes each page's commands (kind,
 * position in mm, parameters, content) to one text file per job in the folder named by the system
 * property zpsdk.output.dir (default java.io.tmpdir). The file ends with "end of job" after c().
 */
public class a {

    public static boolean f;

    private static final Map<String, a> connected = new HashMap<>();
    private static final AtomicInteger jobs = new AtomicInteger();

    private final String address;
    private final StringBuilder page = new StringBuilder();
    private File out;

    private a(String address) {
        this.address = address;
    }

    /** Connects to the printer at address (kept until a() or b(address)). */
    public static synchronized a a(String address) throws MachineException {
        a printer = connected.get(address);
        if (printer == null) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            Set<BluetoothDevice> bonded = adapter == null ? null : adapter.getBondedDevices();
            boolean paired = false;
            if (bonded != null) {
                for (BluetoothDevice device : bonded) {
                    paired |= device.getAddress().equals(address);
                }
            }
            if (!paired) {
                throw new MachineException("not a paired device: " + address);
            }
            printer = new a(address);
            connected.put(address, printer);
        }
        return printer;
    }

    /** Drops every connection. */
    public static synchronized void a() {
        connected.clear();
    }

    /** Drops the connection to address. */
    public static synchronized void b(String address) {
        connected.remove(address);
    }

    /** Starts a job with pages of width x height mm. */
    public synchronized boolean a(double width, double height) {
        String dir = System.getProperty("zpsdk.output.dir", System.getProperty("java.io.tmpdir"));
        out = new File(dir, "zpsdk-" + address.replace(':', '_') + "-" + System.currentTimeMillis() + "-" + jobs.incrementAndGet() + ".txt");
        page.setLength(0);
        write("printer " + address + " page " + (float) width + " x " + (float) height + "\n");
        return true;
    }

    public void a(double x, double y, String text, String font, double size, int rotate, boolean b1, boolean b2, boolean b3) {
        put("text", x, y, font + " " + (float) size + " rotate " + rotate + " " + b1 + "," + b2 + "," + b3, text);
    }

    public void a(double x, double y, String text, String font, double size, int rotate, boolean b1, boolean b2, boolean b3, Paint.Align align) {
        put("text", x, y, font + " " + (float) size + " rotate " + rotate + " " + b1 + "," + b2 + "," + b3 + " " + align, text);
    }

    public void a(double x, double y, String data, zpSDK_2.BARCODE_TYPE type, double height, int moduleWidth, int rotate) {
        put("barcode", x, y, type + " height " + (float) height + " module " + moduleWidth + " rotate " + rotate, data);
    }

    public void a(double x0, double y0, double x1, double y1, int width) {
        put("line", x0, y0, "to " + (float) x1 + "," + (float) y1 + " width " + width, "");
    }

    public void a(double x0, double y0, double x1, double y1, int width, boolean flag) {
        put("line", x0, y0, "to " + (float) x1 + "," + (float) y1 + " width " + width + " " + flag, "");
    }

    public void a(Bitmap image, double x, double y) {
        put("image", x, y, image.getWidth() + " x " + image.getHeight(), "");
    }

    /** Page-end step before e() and d(); nothing to record. */
    public void a(boolean b) {
    }

    public void e() {
    }

    /** Prints the page: appends its commands to the job's file. */
    public synchronized void d() {
        write(page.append("-- page end\n").toString());
        page.setLength(0);
    }

    /** Ends the job. */
    public synchronized void c() {
        write("end of job\n");
    }

    private synchronized void put(String kind, double x, double y, String params, String content) {
        page.append(kind).append(" @").append((float) x).append(',').append((float) y).append(' ').append(params).append(": ").append(content).append('\n');
    }

    private void write(String text) {
        try {
            out.getParentFile().mkdirs();
            Files.write(out.toPath(), text.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

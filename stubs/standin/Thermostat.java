// A plain stand-in for the radiator thermostat (a device), not the real thing. It plugs into
// Robolectric's Bluetooth shadows, so the app's Bluetooth code talks to it unchanged.
package standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import de.eq3.ble.android.R;
import de.eq3.ble.android.api.bluetooth.ExpectedCode;
import de.eq3.ble.android.api.util.Constants;

import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * One thermostat in Bluetooth range: it advertises its name, the TRV service and its serial
 * number, accepts connections (see {@link Link}), keeps its state in the public fields below,
 * applies each command written to it and answers from that state. Nothing in it runs by time:
 * boost does not run out and no weekly profile switches the set point; only a vacation ends once
 * its end has passed.
 */
public class Thermostat {

    /** Company id of the manufacturer specific data that carries the serial number (0xFFFF: for tests). */
    private static final int MANUFACTURER_ID = 0xFFFF;

    public final String address;
    public final String serial;

    public double setPoint = 20.0;
    /** 0 automatic, 1 manual; a vacation that has not ended is reported as 2. */
    public int mode = 0;
    public boolean boost;
    public boolean locked;
    public double offset;
    public double comfort = 21.0;
    public double eco = 17.0;
    public double windowOpenTemperature = 12.0;
    public int windowOpenMinutes = 15;
    /** End of the vacation, null when none was set. */
    public Calendar vacationEnd;
    /** The time the app last set, null until then: a connected thermostat without it asks for it. */
    public Calendar clock;
    public int appMajor = 1;
    public int appMinor = 20;
    public int chipMajor = 4;
    public int chipMinor = 2;
    public final WeekProfile profile = new WeekProfile();
    /** Its side of the firmware updates. */
    public final Firmware firmware = new Firmware(this);

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final BluetoothDevice device;
    private final List<Link> links = new ArrayList<>();
    private final ShadowBluetoothLeScanner scanner;
    private final ScanResult scanResult;
    private boolean reachable = true;

    private Thermostat(Context context, String address, String serial) {
        this.address = address;
        this.serial = serial;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        this.context = context;
        device = adapter.getRemoteDevice(address);
        ShadowBluetoothDevice shadowDevice = shadowOf(device);
        shadowDevice.setName(context.getString(R.string.device_name));
        shadowDevice.setCreatedBond(true);
        shadowDevice.setGattConnectionInterceptor(gatt -> links.add(new Link(this, gatt)));

        // The scanner exists only while LE is on; ask for it as a host whose LE scan is always on.
        ShadowBluetoothAdapter shadowAdapter = shadowOf(adapter);
        boolean scanAlwaysAvailable = adapter.isBleScanAlwaysAvailable();
        shadowAdapter.setBleScanAlwaysAvailable(true);
        scanner = shadowOf(adapter.getBluetoothLeScanner());
        shadowAdapter.setBleScanAlwaysAvailable(scanAlwaysAvailable);
        // The signal strength is fixed at -60 in this stub, so every scan reports the same RSSI,
        // whereas a real device's advertisements vary with distance.
        scanResult = new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), -60, SystemClock.elapsedRealtimeNanos());
        scanner.addScanResult(scanResult);

        // The host lists the devices bonded now: those listed before, and this one while bonded.
        Set<BluetoothDevice> listedBefore = adapter.getBondedDevices();
        shadowAdapter.setBondedDevices(new AbstractSet<BluetoothDevice>() {
            @Override
            public Iterator<BluetoothDevice> iterator() {
                return bonded().iterator();
            }

            @Override
            public int size() {
                return bonded().size();
            }

            private Set<BluetoothDevice> bonded() {
                Set<BluetoothDevice> bonded = new HashSet<>(listedBefore);
                if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    bonded.add(device);
                }
                return bonded;
            }
        });
    }

    /**
     * Puts a thermostat in range: scans started from now on find it, and it accepts connections.
     *
     * @param address its Bluetooth address, the device id in the app's cache
     * @param serial  its serial number, e.g. "OEQ1234567"
     */
    public static Thermostat inRange(Context context, String address, String serial) {
        return new Thermostat(context, address, serial);
    }

    /** Takes the thermostat out of range: connections drop, scans miss it, connects go unanswered. */
    public void outOfRange() {
        reachable = false;
        // the shadow has no way to withdraw a scan result but its own set
        ReflectionHelpers.<Set<ScanResult>>getField(scanner, "scanResults").remove(scanResult);
        for (Link link : new ArrayList<>(links)) {
            link.drop();
        }
    }

    /** Brings it back: the next scan finds it and the next connect is answered. */
    public void backInRange() {
        reachable = true;
        scanner.addScanResult(scanResult);
    }

    boolean isReachable() {
        return reachable;
    }

    void post(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * An app has connected: a thermostat with chip firmware 4.2 or later that is not bonded asks
     * for a bond, and the host bonds it, announcing each step as a Bluetooth stack does. An older
     * one shows its pairing code on its display, for the user to type into the app.
     */
    void connected() {
        if (device.getBondState() == BluetoothDevice.BOND_NONE && (chipMajor > 4 || chipMajor == 4 && chipMinor >= 2)) {
            bondState(BluetoothDevice.BOND_BONDING);
            bondState(BluetoothDevice.BOND_BONDED);
        } else if (device.getBondState() == BluetoothDevice.BOND_NONE) {
            System.out.println("Thermostat " + address + " shows the code " + ExpectedCode.from(serial.getBytes(StandardCharsets.US_ASCII)).value);
        }
    }

    private void bondState(int state) {
        post(() -> {
            Intent intent = new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                    .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                    .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, device.getBondState())
                    .putExtra(BluetoothDevice.EXTRA_BOND_STATE, state);
            shadowOf(device).setBondState(state);
            context.sendBroadcast(intent);
        });
    }

    void closed(Link link) {
        links.remove(link);
    }

    /** Restarts, as after a chip firmware update: every connection drops. */
    void restart() {
        for (Link link : new ArrayList<>(links)) {
            link.drop();
        }
    }

    /** Sends a notification to every app connected to it, as the device does. */
    public void send(byte[] data) {
        for (Link link : new ArrayList<>(links)) {
            link.notifyApp(data);
        }
    }

    /** The advertisement: flags, the TRV service UUID and the serial number as manufacturer data. */
    private byte[] advertisement() {
        byte[] serialBytes = serial.getBytes(StandardCharsets.US_ASCII);
        UUID service = Constants.TRV_SERVICE_UUID;
        ByteBuffer buffer = ByteBuffer.allocate(3 + 18 + 4 + serialBytes.length).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(new byte[]{2, 0x01, 0x06});
        buffer.put((byte) 17).put((byte) 0x07).putLong(service.getLeastSignificantBits()).putLong(service.getMostSignificantBits());
        buffer.put((byte) (3 + serialBytes.length)).put((byte) 0xFF).putShort((short) MANUFACTURER_ID).put(serialBytes);
        return buffer.array();
    }

    /** Bytes 2 and 3 of the upgrade service's app info are the chip firmware version. */
    byte[] appInfo() {
        return new byte[]{0, 0, (byte) chipMajor, (byte) chipMinor};
    }

    /** An app has read the notification descriptor: it listens now, so ask for the time if unknown. */
    void listening() {
        if (clock == null) {
            send(new byte[]{0x04});
        }
    }

    /**
     * Applies a command written to the control characteristic and answers it. Profile (0x10, 0x20)
     * and firmware (0xA0, 0xA1) commands are handled by classes of their own, one case each.
     */
    void write(byte[] command) {
        switch (command[0] & 0xff) {
            case 0x10: case 0x20: send(profile.apply(command)); return;
            case 0x00:
                send(new byte[]{0x01, (byte) appMajor, (byte) appMinor});
                return;
            case 0x03:
                clock = Calendar.getInstance();
                clock.set(2000 + command[1], command[2] - 1, command[3], command[4], command[5], command[6]);
                break;
            case 0x11:
                comfort = half(command[1]);
                eco = half(command[2]);
                break;
            case 0x13:
                offset = (command[1] - 7) / 2.0;
                break;
            case 0x14:
                windowOpenTemperature = half(command[1]);
                windowOpenMinutes = command[2] * 5;
                break;
            case 0x40:
                mode = command[1];
                vacationEnd = null;
                break;
            case 0x41:
                setPoint = half(command[1]);
                mode = 1;
                vacationEnd = null;
                break;
            case 0x42:
                setPoint = half(command[1]);
                vacationEnd = Calendar.getInstance();
                vacationEnd.clear();
                vacationEnd.set(2000 + command[3], command[5] - 1, command[2], command[4] / 2, command[4] % 2 * 30);
                break;
            case 0x43:
                setPoint = comfort;
                break;
            case 0x44:
                setPoint = eco;
                break;
            case 0x45:
                boost = command[1] == 1;
                break;
            case 0x80:
                locked = command[1] == 1;
                break;
            case 0xA0:
            case 0xA1:
                firmware.write(command);
                return;
            default:
                // unknown commands go unanswered
                return;
        }
        send(status());
    }

    /**
     * The status: 0x02 0x01, flags (mode bits, 0x04 boost, 0x10 locked), valve (not modelled), 0x04,
     * set point, vacation end (day, year - 2000, half hours, month; zeros without one), window-open
     * temperature and duration / 5, comfort, eco, offset centred on 7. Temperatures in half degrees.
     */
    byte[] status() {
        boolean onVacation = vacationEnd != null && vacationEnd.after(Calendar.getInstance());
        int flags = (onVacation ? 2 : mode) | (boost ? 0x04 : 0) | (locked ? 0x10 : 0);
        Calendar end = vacationEnd;
        return new byte[]{
                0x02, 0x01, (byte) flags, 0, 0x04, halves(setPoint),
                (byte) (end == null ? 0 : end.get(Calendar.DAY_OF_MONTH)),
                (byte) (end == null ? 0 : end.get(Calendar.YEAR) - 2000),
                (byte) (end == null ? 0 : end.get(Calendar.HOUR_OF_DAY) * 2 + end.get(Calendar.MINUTE) / 30),
                (byte) (end == null ? 0 : end.get(Calendar.MONTH) + 1),
                halves(windowOpenTemperature), (byte) (windowOpenMinutes / 5),
                halves(comfort), halves(eco), (byte) (Math.round(offset * 2) + 7)
        };
    }

    private static double half(byte value) {
        return (value & 0xff) / 2.0;
    }

    private static byte halves(double temperature) {
        return (byte) Math.round(temperature * 2);
    }
}

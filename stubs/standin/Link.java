// A plain stand-in for the radiator thermostat (a device), not the real thing: one app's GATT
// connection to the stand-in thermostat.
package standin;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import de.eq3.ble.android.api.util.Constants;

import org.robolectric.shadows.ShadowBluetoothGatt;

import static org.robolectric.Shadows.shadowOf;

/**
 * Sits between Robolectric's BluetoothGatt and the app's callback: offers the thermostat's
 * services, hands each write of the control characteristic to the thermostat, and delivers every
 * callback to the app later through the main looper, as a Bluetooth stack does.
 */
class Link extends BluetoothGattCallback {

    private final Thermostat thermostat;
    private final BluetoothGatt gatt;
    private final ShadowBluetoothGatt shadow;
    private final BluetoothGattCallback app;
    private final BluetoothGattCharacteristic notification;

    Link(Thermostat thermostat, BluetoothGatt gatt) {
        this.thermostat = thermostat;
        this.gatt = gatt;
        shadow = shadowOf(gatt);
        app = shadow.getGattCallback();
        shadow.setGattCallback(this);

        BluetoothGattService trv = new BluetoothGattService(Constants.TRV_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        trv.addCharacteristic(new BluetoothGattCharacteristic(Constants.TRV_CHARACTERISTIC_CONTROL_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        notification = new BluetoothGattCharacteristic(Constants.TRV_CHARACTERISTIC_NOTIFICATION_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        BluetoothGattDescriptor config = new BluetoothGattDescriptor(Constants.CLIENT_CONFIG_DESCRIPTOR_UUID,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE);
        config.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        notification.addDescriptor(config);
        trv.addCharacteristic(notification);

        BluetoothGattService upgrade = new BluetoothGattService(Constants.UUID_UPGRADE_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        upgrade.addCharacteristic(new BluetoothGattCharacteristic(Constants.UUID_UPGRADE_APP_INFO,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ) {
            @Override
            public byte[] getValue() {
                return thermostat.appInfo();
            }
        });
        upgrade.addCharacteristic(new BluetoothGattCharacteristic(Constants.UUID_UPGRADE_DATA,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadow.addDiscoverableService(trv);
        shadow.addDiscoverableService(upgrade);

        thermostat.post(() -> {
            if (thermostat.isReachable()) {
                shadow.notifyConnection(thermostat.address);
                thermostat.connected();
            }
        });
    }

    /** The thermostat went out of range: the connection drops. */
    void drop() {
        thermostat.post(() -> shadow.notifyDisconnection(thermostat.address));
    }

    void notifyApp(byte[] data) {
        thermostat.post(() -> {
            if (shadow.isConnected()) {
                notification.setValue(data);
                app.onCharacteristicChanged(gatt, notification, data);
            }
        });
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothGatt.STATE_DISCONNECTED) {
            thermostat.closed(this);
        }
        // In this stub the app's GATT callbacks always reach it on the main looper; Android's
        // BluetoothGatt calls them on a binder thread unless a handler was passed to connectGatt.
        thermostat.post(() -> app.onConnectionStateChange(gatt, status, newState));
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        thermostat.post(() -> app.onServicesDiscovered(gatt, status));
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status, byte[] value) {
        thermostat.post(() -> app.onDescriptorRead(gatt, descriptor, status, value));
        thermostat.listening();
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        thermostat.post(() -> app.onDescriptorWrite(gatt, descriptor, status));
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
        thermostat.post(() -> app.onCharacteristicRead(gatt, characteristic, value, status));
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        byte[] command = characteristic.getValue().clone();
        thermostat.post(() -> {
            if (shadow.isConnected()) {
                app.onCharacteristicWrite(gatt, characteristic, status);
            }
        });
        if (Constants.TRV_CHARACTERISTIC_CONTROL_UUID.equals(characteristic.getUuid())) {
            thermostat.write(command);
        } else if (Constants.UUID_UPGRADE_DATA.equals(characteristic.getUuid())) {
            thermostat.firmware.chipData(command);
        }
    }
}

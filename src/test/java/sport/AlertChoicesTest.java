/*
 * Checks that the countdown vibrates the phone only after the first alert choice is ticked in the
 * settings form. MicroEmulator's device is swapped for a proxy that records the argument of each
 * vibrate call and passes every call on to the real device. A one-lap countdown runs once with the
 * default choices and once after ticking choice 0 and pressing Ok. The real device is put back in
 * finally, so the next test starts on it.
 */
package sport;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.microemu.device.Device;
import org.microemu.device.DeviceFactory;

/**
 * MicroEmulator hands Display.vibrate to its device, so the test watches the device. Its
 * flashBacklight does nothing and tells nobody, so no test here can see the Flash choice.
 */
public class AlertChoicesTest extends PhoneTestCase {

    @Test
    public void lastSecondsVibrateOnlyWhenVibreurIsChosen() throws Exception {
        final Device device = DeviceFactory.getDevice();
        final List<Object> vibrations = Collections.synchronizedList(new ArrayList<Object>());
        // Only calls named vibrate are recorded. method.invoke forwards every call, so the
        // emulator keeps working while it is watched.
        DeviceFactory.setDevice((Device) Proxy.newProxyInstance(Device.class.getClassLoader(),
                new Class<?>[] {Device.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getName().equals("vibrate")) {
                            vibrations.add(args[0]);
                        }
                        return method.invoke(device, args);
                    }
                }));
        try {
            fill("1", "1", "1");
            countdown(5000);
            assertEquals(0, vibrations.size());
            openConfig();
            midlet.getCgAlert().setSelectedIndex(0, true);
            okConfig();
            countdown(5000);
            // With work 1, rest 1 and laps 1, the run makes exactly two vibrate calls, each
            // passing 250.
            assertEquals(Arrays.<Object>asList(250, 250), vibrations);
        } finally {
            DeviceFactory.setDevice(device);
        }
    }
}

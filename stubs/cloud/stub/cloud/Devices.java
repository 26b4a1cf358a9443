/*
 * Stand-in lock cloud: gateways (smart centers) and locks; it plays them, publishing their MQTT answers.
 */
package stub.cloud;

final class Devices {

    private Devices() {
    }

    static void register(LockCloud cloud) {
    }
}

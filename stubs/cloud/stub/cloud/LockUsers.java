/*
 * Stand-in lock cloud: lock users and their passwords, fingerprints and cards; it plays the lock, publishing its answers.
 */
package stub.cloud;

final class LockUsers {

    private LockUsers() {
    }

    static void register(LockCloud cloud) {
    }
}

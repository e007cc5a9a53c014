/* Part of the backend replacement (see StubServer): registers every domain's endpoints. */
package stubserver;

final class Endpoints {

    private Endpoints() {
    }

    static void register(StubServer s) {
        Account.register(s);
        Config.register(s);
    }
}

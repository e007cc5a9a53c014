/* Part of the backend replacement (see StubServer): registers every domain's endpoints. */
package stubserver;

final class Endpoints {

    private Endpoints() {
    }

    static void register(StubServer s) {
        Account.register(s);
        Profile.register(s);
        MapNear.register(s);
        Trends.register(s);
        Friends.register(s);
        Messages.register(s);
        Money.register(s);
        Config.register(s);
    }
}

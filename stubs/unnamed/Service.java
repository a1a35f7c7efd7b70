// Stand-in for Firebase's LibraryVersion (package-private in firebase-common): the name and version
// of a library, which TaskFactory publishes as a component.
package unnamed;

final class Service {
    private final String name;
    private final String version;

    private Service(String name, String version) {
        this.name = name;
        this.version = version;
    }

    static Service of(String name, String version) {
        return new Service(name, version);
    }
}

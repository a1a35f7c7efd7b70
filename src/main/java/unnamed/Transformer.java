package unnamed;

public interface Transformer<T> {
    T transform(ServiceLocator locator);
}

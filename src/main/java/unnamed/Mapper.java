/*
 * Generic transform from F to T that also redeclares equals from Object.
 */
package unnamed;

public interface Mapper<F, T> {

    T apply(F from);

    @Override
    boolean equals(Object object);
}

package unnamed;

/** The source of an ad that AdConfig3 carries; nothing in the program reads more of it than its identity. */
public final class AdSource {
}

package unnamed;

/** How an image request uses the caches: DEFAULT reads and writes the memory and disk caches. */
public enum LoadOption {
    DEFAULT
}

package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import coil.fetch.Fetcher;
import coil.map.Mapper;
import coil.request.Options;
import kotlin.Pair;

/**
 * The image loader's parts, each list in the order it is tried: interceptors, mappers (data to
 * other data), keyers (data to a cache key), fetcher factories and decoders. The mapper, keyer
 * and fetcher entries pair the part with the data type it takes.
 */
public final class Components {
    public final List<ImageInterceptor> interceptors;
    public final List<Pair<Mapper<?, ?>, Class<?>>> mappers;
    public final List<Pair<CacheKeyProvider, Class<?>>> keyers;
    public final List<Pair<LoaderFactory, Class<?>>> fetchers;
    public final List<BitmapDecoder> decoders;

    public Components(List<ImageInterceptor> interceptors, List<Pair<Mapper<?, ?>, Class<?>>> mappers, List<Pair<CacheKeyProvider, Class<?>>> keyers, List<Pair<LoaderFactory, Class<?>>> fetchers, List<BitmapDecoder> decoders) {
        this.interceptors = interceptors;
        this.mappers = mappers;
        this.keyers = keyers;
        this.fetchers = fetchers;
        this.decoders = decoders;
    }

    /** No parts of the caller's own: the loader adds its built-in ones. */
    public Components() {
        this(Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList());
    }

    /** Runs data through every mapper that takes its type, in order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object map(Object data, Options options) {
        Object mapped = data;
        for (Pair<Mapper<?, ?>, Class<?>> entry : mappers) {
            if (entry.getSecond().isInstance(mapped)) {
                Object result = ((Mapper) entry.getFirst()).map(mapped, options);
                if (result != null) {
                    mapped = result;
                }
            }
        }
        return mapped;
    }

    /** The first key a keyer for the data's type gives, or null. */
    public String key(Object data, Options options) {
        for (Pair<CacheKeyProvider, Class<?>> entry : keyers) {
            if (entry.getSecond().isInstance(data)) {
                String key = entry.getFirst().toCacheKey(data, options);
                if (key != null) {
                    return key;
                }
            }
        }
        return null;
    }

    /** The fetchers of every factory that takes the data, in order. */
    public List<Fetcher> newFetchers(Object data, Options options) {
        List<Fetcher> result = new ArrayList<>();
        for (Pair<LoaderFactory, Class<?>> entry : fetchers) {
            if (entry.getSecond().isInstance(data)) {
                Fetcher fetcher = entry.getFirst().createPresenterInstance(data, options);
                if (fetcher != null) {
                    result.add(fetcher);
                }
            }
        }
        return result;
    }

    /**
     * Collects parts in mutable lists; the add methods append.
     */
    public static final class Builder {
        public List<ImageInterceptor> interceptors = new ArrayList<>();
        public List<Pair<Mapper<?, ?>, Class<?>>> mappers = new ArrayList<>();
        public List<Pair<CacheKeyProvider, Class<?>>> keyers = new ArrayList<>();
        public List<Pair<LoaderFactory, Class<?>>> fetchers = new ArrayList<>();
        public List<BitmapDecoder> decoders = new ArrayList<>();

        public Builder addMapper(Mapper<?, ?> mapper, Class<?> type) {
            mappers.add(new Pair<>(mapper, type));
            return this;
        }

        public Builder addFetcher(LoaderFactory factory, Class<?> type) {
            fetchers.add(new Pair<>(factory, type));
            return this;
        }

        public Components build() {
            return new Components(new ArrayList<>(interceptors), new ArrayList<>(mappers), new ArrayList<>(keyers), new ArrayList<>(fetchers), new ArrayList<>(decoders));
        }
    }
}

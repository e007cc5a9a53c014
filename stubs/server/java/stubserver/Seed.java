/* Part of the backend replacement (see StubServer): the seed catalogues, read from stubserver/seed.json. */
package stubserver;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class Seed {

    /** Catalogue name -> its entries (cities, labels, topics, gifts, recharge packages, VIP plans, prices...). */
    final Map<String, Object> catalogues;

    private Seed(Map<String, Object> catalogues) {
        this.catalogues = catalogues;
    }

    static Seed load() throws IOException {
        try (InputStream in = Seed.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) {
                throw new IOException("stubserver/seed.json is not on the class path");
            }
            return new Seed(StubServer.MAPPER.readValue(in, new TypeReference<Map<String, Object>>() {
            }));
        }
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> list(String name) {
        return (List<Map<String, Object>>) catalogues.get(name);
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> map(String name) {
        return (Map<String, Object>) catalogues.get(name);
    }
}

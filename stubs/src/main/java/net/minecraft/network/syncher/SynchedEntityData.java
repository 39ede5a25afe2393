// Stand-in for Minecraft's SynchedEntityData (stubs/, not the real game): an entity's synced values by accessor
// id. Client and integrated server share one process here, so a client reads the values the server set.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> NEXT_ID = new HashMap<>();
    private final Map<Integer, Object> values = new HashMap<>();

    /** defineId: ids count up per entity class */
    public static <T> EntityDataAccessor<T> m_135353_(Class<?> entityClass, EntityDataSerializer<T> serializer) {
        return new EntityDataAccessor<>(NEXT_ID.merge(entityClass, 1, Integer::sum) - 1, serializer);
    }

    /** define */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.putIfAbsent(key.id(), value) != null) throw new IllegalArgumentException("Duplicate id value for " + key.id());
    }

    /** get */
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.id())) throw new IllegalArgumentException("Unknown data id " + key.id());
        return (T) values.get(key.id());
    }

    /** set */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        m_135370_(key);
        values.put(key.id(), value);
    }
}

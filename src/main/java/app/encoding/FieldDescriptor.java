/*
 * Identifies a data field by its name plus a map of properties keyed by class. Equality and
 * hashing cover both parts, so two descriptors with the same name but different properties are
 * distinct map keys.
 */
package app.encoding;

import java.util.Collections;
import java.util.Map;

/** A specification of a data field. */
public final  class FieldDescriptor {
  public final String name;
  public final Map<Class<?>, Object> properties;

  public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
    this.name = name;
    this.properties = properties;
  }

  /** Creates a {@code FieldDescriptor} with no additional properties. */
  public static FieldDescriptor of(String name) {
    // Uses the shared empty map, so descriptors made here equal each other whenever their names
    // match.
    return new FieldDescriptor(name, Collections.<Class<?>, Object>emptyMap());
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FieldDescriptor)) {
      return false;
    }
    FieldDescriptor that = (FieldDescriptor) o;
    return this.name.equals(that.name) && this.properties.equals(that.properties);
  }

  @Override
  public int hashCode() {
    return (name.hashCode() * 31) + properties.hashCode();
  }

  @Override
  public String toString() {
    return "FieldDescriptor{" + "name=" + name + ", properties=" + properties.values() + "}";
  }
}

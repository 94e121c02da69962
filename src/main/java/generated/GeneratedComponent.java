package generated;

/**
 * Marks a component of the hand-written graph as one of Hilt's generated components.
 */
public interface GeneratedComponent extends dagger.hilt.internal.GeneratedComponent {}
